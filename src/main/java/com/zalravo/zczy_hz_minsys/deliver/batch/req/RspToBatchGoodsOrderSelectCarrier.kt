/*
 * Pairs a PageList of RspToBatchGoodsOrderSelectCarrierItem entries with three mutable string
 * fields, each defaulting to an empty string.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.PageList

data class RspToBatchGoodsOrderSelectCarrier(
    var whetherWaybillShowCarrierInfo: String = "",
    var runningCount: String = "",
    var guaranteeLeft: String = ""
) : PageList<RspToBatchGoodsOrderSelectCarrierItem>()
