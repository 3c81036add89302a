/*
 * Mutable holder for policy and guarantee values, all kept as strings.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

data class OrderPolicyInfo(
    var rate: String = "",
    var guaranteeGive: String = "",
    var guaranteeLeft: String = "",
    var guaranteeGiveFlag: String = "",
    var guaranteeFee: String = "",
    var policyTimes: String = "",
    var cargoValueOverLimit:String = "1",
    var deductibleDesc:String? = null
)
