/*
 * Holds a search type, zero by default, and an order id to search.
 */
package com.zalravo.zczy_hz_minsys.order.violate.event

data class EventSearchViolate(
    //默认为0
    var searchType:Int=0,
    var searchOrderId: String = ""
)
