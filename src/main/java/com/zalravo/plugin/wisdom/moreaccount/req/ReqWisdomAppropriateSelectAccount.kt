package com.zalravo.plugin.wisdom.moreaccount.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

// 查询所有账户
class ReqWisdomAppropriateSelectAccount : BaseNewRequest<BaseRsp<PageArrayList<RspWisdomAppropriateSelectAccount1>>>("pps-cal-platform/pps-app/accountConsignor/queryAllAccounts")
