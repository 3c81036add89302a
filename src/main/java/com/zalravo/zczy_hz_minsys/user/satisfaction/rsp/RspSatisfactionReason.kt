/*
 * Reason option pairing display text with a numeric code, both prefilled by default.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.rsp

data class RspSatisfactionReason(
    var evaluateReason: String = "服务态度好",
    var evaluateCode: Int = 6,
)
