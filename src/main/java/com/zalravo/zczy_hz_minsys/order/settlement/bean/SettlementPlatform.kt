/*
 * Upstream settlement party id and name, with a string latest-platform marker.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

data class SettlementPlatform(
    val upSettlePartId: String,
    val upSettlePartName: String,
    val isLatestPlatform: String
)
