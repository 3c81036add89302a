/*
 * Response for a batch carrier selection that lists the successful orders, an empty list by
 * default.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.ResultData

data class RspBatchGoodsOrderSelectCarrier(
    var sucOrders: List<String> = emptyList()//成功的订单列表
) : ResultData()
