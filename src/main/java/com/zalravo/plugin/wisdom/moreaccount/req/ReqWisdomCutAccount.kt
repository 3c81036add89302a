package com.zalravo.plugin.wisdom.moreaccount.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

//收款账户查询
class ReqWisdomCutAccount(
    var subsidiaryId: String = "",
    var businessType: String = ""
) : BaseNewRequest<BaseRsp<PageArrayList<RspWisdomCutAccount>>>("pps-cal-platform/pps-app/accountConsignor/queryOtherAccounts")
