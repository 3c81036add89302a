/*
 * Derives money strings for a senior consignor order from its orderInfo and cargo list. The driver
 * and owner amounts turn a percentage settle rate into a factor of 1 + rate/100.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex

import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.getAllWeight
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.NumberUtils

fun ReqAddOrderForSeniorConsignor.formatRealTotalMoney(): String {
    // Order model "1" gives an empty total. Otherwise freight type "0" returns totalAmount
    // unchanged, and "1" treats totalAmount as a unit price multiplied by the summed cargo weight.
    val ret = if (this.orderInfo.orderModel == "1") {
        ""
    } else when (this.orderInfo.freightType) {
        "0" -> {
            this.orderInfo.totalAmount
        }
        "1" -> {
            // Weight keeps 3 decimals and price keeps 4, so a weight of 2.5 at a price of 10 gives
            // 25.0 before the final 4-decimal formatting.
            val weight = StringUtil.toDoubleRoundDown(this.cargoList.getAllWeight(), 3)
            val price = StringUtil.toDoubleRoundDown(this.orderInfo.totalAmount, 4)
            val realTotalMoney = NumUtil.mulEgnorNull(weight, price).toString()
            StringUtil.toDoubleRoundDownString(realTotalMoney, 4)

        }
        else -> {
            ""
        }
    }
    return ret
}
fun ReqAddOrderForSeniorConsignor.formatDriverMoney(settleRate: String): String {
    val scal = 4
    return if (this.orderInfo.freightType == "1") {
        // A settleRate of "6" gives 1.06, so a totalAmount of 106 becomes 100; the branches differ
        // only in how the quotient is formatted.
        val srate = NumUtil.divEgnorNull(settleRate.toDoubleOrNull(), 100.0, 10) + 1
        StringUtil.toDoubleRoundDownString(
            NumUtil.divEgnorNull(this.orderInfo.totalAmount.toDoubleOrNull(), srate,scal).toString(), scal
        )
    } else {
        val srate = NumUtil.divEgnorNull(settleRate.toDoubleOrNull(), 100.0, 10) + 1
        NumberUtils.subZeroAndDot(NumUtil.divEgnorNull(this.orderInfo.totalAmount.toDoubleOrNull(), srate,scal).toString())
    }
}
fun ReqAddOrderForSeniorConsignor.formatOwnerMoney(settleRate: String): String {
    val df = java.text.DecimalFormat("#.####")
    df.roundingMode = java.math.RoundingMode.CEILING
    return if (this.orderInfo.freightType == "1") {
        val srate = NumUtil.divEgnorNull(settleRate.toDoubleOrNull(), 100.0, 10) + 1
        NumberUtils.subZeroAndDot(df.format(
            NumUtil.mulEgnorNull(this.orderInfo.consignorNoTaxMoney.toDouble(), srate)
        ).toString())
    } else {
        val srate = NumUtil.divEgnorNull(settleRate.toDoubleOrNull(), 100.0, 10) + 1
        NumberUtils.subZeroAndDot(df.format(
            NumUtil.mulEgnorNull(this.orderInfo.consignorNoTaxMoney.toDouble(), srate)
        ).toString())
    }
}
