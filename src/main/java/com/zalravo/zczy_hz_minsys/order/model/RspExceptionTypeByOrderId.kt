/*
 * Reply carrying an order's monitorId and examineState, both nullable and empty by default.
 */
package com.zalravo.zczy_hz_minsys.order.model

import com.zalravo.comm.http.entity.ResultData

data class RspExceptionTypeByOrderId(
    var monitorId: String? = "",
    var examineState: String? = ""
) : ResultData()
