/*
 * Mutable cargo name and id pair, each an empty string by default.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

data class OrderCargo(
    var cargoName: String = "",
    var cargoId: String = ""
)
