/*
 * Mutable holder of picture strings and remark text, both empty by default.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean

data class OrderChangeEnclosureData(
    var pictures: MutableList<String> = mutableListOf(),
    var remarks: String = ""
)
