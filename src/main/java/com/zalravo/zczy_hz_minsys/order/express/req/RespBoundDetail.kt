/*
 * Response for a weigh-ticket detail query: order id, sign state and rows of RootArrayData.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData

data class RespBoundDetail(
    // 订单编号
    val orderId: Long? = null,
    // 签收状态
    val orderSignState: Int? = null,
    // 磅单所需要数据
    val rootArray: List<RootArrayData>? = null,

): ResultData()
