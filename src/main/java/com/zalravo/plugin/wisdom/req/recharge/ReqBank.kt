/*
 * Describes an applyRecharge request whose reply is typed as a BaseRsp holding RspBank.
 */
package com.zalravo.plugin.wisdom.req.recharge

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.home.RspBank

class ReqBank  : BaseWisdomRequest<BaseRsp<RspBank>>("pps-cal-platform/pps-app/account/recharge/applyRecharge") {

    var businessType: String? = null

    var subsidiaryId: String? = null

    var transactionType: String? = null

    /**
     * Unlike the three nullable fields, payment and channelType start as empty strings and cannot
     * be null.
     */
    var payment: String = ""

    var channelType: String = ""
}
