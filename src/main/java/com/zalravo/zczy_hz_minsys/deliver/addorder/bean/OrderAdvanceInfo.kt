/*
 * Mutable holder for three advance-payment values, each an empty string by default.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

data class OrderAdvanceInfo(
    var advanceFlag: String = "",
    var advanceRatio: String = "",
    var advanceSettleNumber: String = ""
)
