/*
 * Formats a numeric string to newScale decimals with half-up rounding. Null or unparsable input
 * returns zero, formatted by the round-down helper.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import com.zalravo.comm.utils.ex.toDoubleRoundDownString
import java.math.BigDecimal

fun String?.toDoubleRoundString(newScale:Int = 2):String{
    return if (this != null && this.toDoubleOrNull() != null){
        // For example, "2.345" with the default scale of 2 gives "2.35".
        this.toDouble().toBigDecimal().setScale(newScale, BigDecimal.ROUND_HALF_UP).toString()
    }else{
        "0".toDoubleRoundDownString(newScale)

    }

}
/**
 * Lets Java call the function with an explicit value argument.
 */
@JvmName("toDoubleRoundStringOf")
fun toDoubleRoundString(value: String?, newScale: Int = 2): String = value.toDoubleRoundString(newScale)
