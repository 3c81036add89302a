/*
 * Has no fields of its own; only its path and the RspCheckProtocol response type set it apart.
 */
package com.zalravo.plugin.wisdom.req.bank

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.BaseWisdomRequest
import com.zalravo.plugin.wisdom.rsp.bank.RspCheckProtocol

class ReqCheckProtocol : BaseWisdomRequest<BaseRsp<RspCheckProtocol>>("pps-cal-platform/pps-app/account/checkIsSignAgreement")
