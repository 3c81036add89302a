/*
 * Extension functions that turn raw string fields of RspBatchGoodsOrderItem into display text for
 * a list row. Each function reads only the item's own fields and keeps no state, so they can be
 * called in any order.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.req

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

fun RspBatchGoodsOrderItem.formatFreightType(): String {
    // Any freightType other than "1", empty included, gets the 包车价 label.
    return if (freightType == "1") "单价" else "包车价"
}

fun RspBatchGoodsOrderItem.formatVehicleWeight(): String {
    // Unknown categories get no unit here, whereas formatWeight falls back to 吨.
    var unitType = when (cargoCategory) {
        "1" -> "吨"
        "2" -> "方"
        else -> ""
    }
    // Blank weight with category "1" gives "单车 0吨".
    return if (vehicleWeight.isBlank()) "单车 0${unitType}" else "单车 $vehicleWeight${unitType}"
}

fun RspBatchGoodsOrderItem.formatStartAddress(): String {
    val builder = StringBuilder()
    // When the city is the literal 市辖区, the province is shown instead.
    if (despatchCity != "市辖区") {
        builder.append(despatchCity)
    } else {
        builder.append(despatchPro)
    }
    // The space is added only when something was written before it, so an empty prefix leaves just
    // the district.
    if (builder.isNotEmpty()) {
        builder.append(" ")
    }
    builder.append(despatchDis)
    return builder.toString()
}

fun RspBatchGoodsOrderItem.formatEndAddress(): String {
    val builder = StringBuilder()
    if (deliverCity != "市辖区") {
        builder.append(deliverCity)
    } else {
        builder.append(deliverPro)
    }
    if (builder.isNotEmpty()) {
        builder.append(" ")
    }
    builder.append(deliverDis)
    return builder.toString()
}
// 格式化重量信息
fun RspBatchGoodsOrderItem.formatWeight(): CharSequence {
    val unit = if (cargoCategory == "2") "方" else "吨"
    // 处理空安全和类型转换
    val remainWeight = remainWeight.toDoubleOrNull() ?: 0.0
    // Parsing and reprinting turns "12" into "12.0"; unparsable input shows "0".
    val weight = weight.toDoubleOrNull()?.toString() ?: "0"

    val builder = SpannableStringBuilder()

    // 添加"还剩 "文本
    builder.append("还剩 ")

    // 创建剩余重量数字的Span
    val remainWeightSpannable = SpannableString("$remainWeight")
    // The bound is inclusive: 30.0 is orange, 30.5 is gray.
    if (remainWeight <= 30) {
        // 小于等于30时使用橙色
        remainWeightSpannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF602E")),
            0,
            remainWeightSpannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    } else {
        // 否则使用灰色
        remainWeightSpannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            0,
            remainWeightSpannable.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    builder.append(remainWeightSpannable)

    // 添加剩余内容
    builder.append(" $unit / 总量 $weight $unit")

    // For remainWeight "25", weight "100" and category "1", the result is "还剩 25.0 吨 / 总量 100.0
    // 吨", with 25.0 in orange.
    return builder
}
