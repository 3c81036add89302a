package com.zalravo.plugin.wisdom.moreaccount.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

// 可调账户查询
class ReqWisdomAppropriateMoney(
    var subsidiaryId: String = "",
    var businessType: String = ""
) : BaseNewRequest<BaseRsp<PageArrayList<RspWisdomAppropriateMoney>>>("pps-cal-platform/pps-app/accountConsignor/queryTransferAccountBooks")
