/*
 * Request that cancels one consignor order, keyed by orderId, answered with a BaseRsp wrapping
 * ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req1CancelConsignorOrder(
    var orderId: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/consignor/cancelConsignorOrder")
