/*
 * Holds an order's identifier and model, both defaulting to empty strings.
 */
package com.zalravo.zczy_hz_minsys.order.detail

data class WaybillBean(
     var orderId: String = "",
     var orderModel: String = "",
)
