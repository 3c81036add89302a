/*
 * Describes a payment check for a card, answered with an RspCheckBankInfo.
 */
package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest

/**
 * All four fields default to empty strings, so an unset field is still non-null.
 */
class ReqCheckBankInfo(
        var cardNumber: String = "",
        var bankno: String = "",
        var signAgreement: String = "",
        var realName: String = ""
) : BaseWisdomRequest<BaseRsp<RspCheckBankInfo>>("pps-cal-platform/pps-app/account/bankCard/verifyPayment")
