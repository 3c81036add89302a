/*
 * Request for a user's order info, with childUserId defaulting to empty and typed to
 * RspQueryUserOrderInfoForMobile.
 */
package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQueryUserOrderInfoForMobile(
    var childUserId: String = ""
) :
    BaseNewRequest<BaseRsp<RspQueryUserOrderInfoForMobile>>("/oms-app/order/common/queryUserOrderInfoForMobile")
