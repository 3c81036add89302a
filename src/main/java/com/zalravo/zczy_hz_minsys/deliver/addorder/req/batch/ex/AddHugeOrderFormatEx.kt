/*
 * Derives display text and money values for a huge-order request from its string fields, parsing
 * them with round-down at fixed scales. The total and unit money functions branch on freightType.
 * The value "1" means a price per weight, and any other value means a price per vehicle spread
 * over vehicleWeight.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex

import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import java.math.BigDecimal

fun ReqAddHugeOrderForSeniorConsignor.formatMoreInfo(): String {
    val msg = StringBuilder()
    if (hugeOrderInfo.selfComment.isNotEmpty()) {
        msg.append(hugeOrderInfo.selfComment).append(" ")
    }
    msg.append(hugeOrderInfo.prompt)
    // Text longer than 30 characters is cut to its first 29 characters.
    return if (msg.length > 30) msg.substring(0, 29) else msg.toString()
}

fun ReqAddHugeOrderForSeniorConsignor.formatRealTotalMoney(): String {
    var result = ""
    if (hugeOrderInfo.freightType == "1") {
        // 保留4位小数
        val weight = StringUtil.toDoubleRoundDown(hugeCargoInfo.weight, 3)
        val amount = StringUtil.toDoubleRoundDown(hugeOrderInfo.totalAmount, 4)
        // Weight is truncated to 3 places and price to 4, then the product is truncated to 4. For
        // example, 10.5 × 12.3456 gives 129.6288.
        result = StringUtil.toDoubleRoundDownString(NumUtil.mulEgnorNull(weight, amount).toString(), 4)
    } else {
        // 保留10位小数
        val weight = StringUtil.toDoubleRoundDown(hugeCargoInfo.weight, 3)
        val vehicleWeight = StringUtil.toDoubleRoundDown(hugeOrderInfo.vehicleWeight, 3)
        val money = StringUtil.toDoubleRoundDown(hugeOrderInfo.totalAmount, 4)
        // If any input is zero, the result is "0.0" and no division happens. Otherwise a
        // totalAmount of 3000 with vehicleWeight 30 and weight 10 gives 1000.0, rounded half up at
        // 10 places.
        result = if (weight == 0.0 || vehicleWeight == 0.0 || money == 0.0) "0.0"
        else BigDecimal((money / vehicleWeight * weight).toString())
            .setScale(10, BigDecimal.ROUND_HALF_UP)
            .toDouble().toString()
    }
    return result
}

fun ReqAddHugeOrderForSeniorConsignor.formatRealUnitMoney(): Double {
    return if (hugeOrderInfo.freightType == "1") {
        StringUtil.toDoubleRoundDown(hugeOrderInfo.totalAmount, 4)
    } else {
        val vehicleWeight = StringUtil.toDoubleRoundDown(hugeOrderInfo.vehicleWeight, 3)
        NumUtil.div(StringUtil.toDoubleRoundDown(hugeOrderInfo.totalAmount, 4), vehicleWeight, 10)
    }
}

/**
 * 计算货值
 */
fun ReqAddHugeOrderForSeniorConsignor.formatCargoMoney(): String {
    // Both operands keep 10 decimal places, and the product is truncated to 10 places again.
    val weight = StringUtil.toDoubleRoundDown(hugeCargoInfo.weight, 10)
    val cargoMoney = StringUtil.toDoubleRoundDown(hugeOrderInfo.cargoUnitMoney, 10)
    val result = NumUtil.mulEgnorNull(weight, cargoMoney).toString()
    return StringUtil.toDoubleRoundDownString(result, 10)
}
