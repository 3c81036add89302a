/*
 * Request object for the repulseDeliverGoodsByOrderId endpoint, naming one orderId, its detailId
 * and a repulseReason text; the reply wraps a ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req3RepulseDeliverGoodsByOrderId(
        var detailId: String = "",
        var orderId: String = "",
        var repulseReason: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/consignor/repulseDeliverGoodsByOrderId")
