/*
 * Request for an order's pound list by order id, answered with RespBoundDetail.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqBoundDetail(
    var orderId: String = ""
) : BaseNewRequest<BaseRsp<RespBoundDetail>>("oms-app/order/express/queryConsignorOrderPoundList")
