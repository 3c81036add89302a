/*
 * Consignor amounts with and without rate, plus slip load, for one detail, all kept as strings.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class MoneyNew(
    val detailId: String,
    var consignorRateMoney: String,
    var consignorNoRateMoney: String,
    var slipLoad: String,
    val lastUptTime: String? = ""
)
