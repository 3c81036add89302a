/*
 * Holds a unit price and the settings for rounding off lost tonnage at unloading, inside and
 * outside an allowed loss range.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

/**
 * All fields have defaults, so it can be built with no arguments; strings are nullable but start
 * empty, including the range bounds.
 */
data class SmallKuiDunCalcData(
    // 单价
    var unitPrice: Double = 0.0,
    // 卸货抹零规则
    var releaseLossTonType: String? = "",
    // 允许范围内抹零方式
    var releaseLossTonRangeInSidePerConfFlag: String? = "",
    // 范围内抹零吨数计算方式
    var releaseLossTonAllowRangeInsideReduceType: String? = "",
    // 允许范围外抹零方式
    var releaseLossTonRangeOutSidePerConfFlag: String? = "",
    // 范围外抹零吨数计算方式
    var releaseLossTonAllowRangeOutsideReduceType: String? = "",
    // 范围内固定吨数抹零金额
    var releaseLossTonAllowRangeInsideReduceFixedMoney: Double = 0.0,
    // 范围内抹零规则
    var releaseLossTonAllowLossRangeType: String? = "",
    // 允许亏吨范围 开始
    var releaseLossTonAllowLossRangeStart: String? = "",
    // 允许亏吨范围 结束
    var releaseLossTonAllowLossRangeEnd: String? = ""
)
