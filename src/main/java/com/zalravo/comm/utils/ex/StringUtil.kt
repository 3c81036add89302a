/*
 * Parses and normalises strings: flag values, decimals truncated to a scale, dates, phone numbers
 * and comma-separated lists. The extension functions hold the logic, and the StringUtil object
 * forwards to them. JvmStatic, plus JvmOverloads for the default scale, lets Java call them as
 * static methods.
 */
package com.zalravo.comm.utils.ex

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 字符串工具：StringUtil.xxx(s) 与扩展函数 s.xxx() 两种写法都可用
 */
object StringUtil {

    @JvmStatic
    fun isTrue(s: String?): Boolean = s.isTrue()

    @JvmStatic
    @JvmOverloads
    fun toDoubleRoundDown(s: String?, scale: Int = 2): Double = s.toDoubleRoundDown(scale)

    @JvmStatic
    @JvmOverloads
    fun toDoubleRoundDownString(s: String?, scale: Int = 2): String = s.toDoubleRoundDownString(scale)

    @JvmStatic
    fun toCalendar(s: String?, pattern: String): Calendar? = s.toCalendar(pattern)

    @JvmStatic
    fun formatPhoneNum(s: String?): String = s.formatPhoneNum()

    @JvmStatic
    fun toCommaList(s: String?): List<String> = s.toCommaList()
}

/**
 * 标记位是否为真（"1" 或 "true"）
 */
fun String?.isTrue(): Boolean {
    // Trims the input and matches true in any case: " TRUE " and "1" give true, while "yes" and
    // null give false.
    return this != null && (this.trim() == "1" || this.trim().equals("true", true))
}

/**
 * 转 double，按 scale 位小数向下截取，非数字为 0
 */
fun String?.toDoubleRoundDown(scale: Int = 2): Double {
    // DOWN truncates toward zero: "3.149" gives 3.14 and "-3.149" gives -3.14. Null or non-numeric
    // text gives 0.0.
    val d = this?.trim()?.toBigDecimalOrNull() ?: return 0.0
    return d.setScale(scale, RoundingMode.DOWN).toDouble()
}

/**
 * 按 scale 位小数向下截取后的字符串，非数字按 0
 */
fun String?.toDoubleRoundDownString(scale: Int = 2): String {
    val d = this?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    // toPlainString keeps the scale and avoids exponent form, so "5" at scale 2 gives "5.00".
    return d.setScale(scale, RoundingMode.DOWN).toPlainString()
}

/**
 * 按格式转 Calendar，失败返回 null
 */
fun String?.toCalendar(pattern: String): Calendar? {
    if (this.isNullOrEmpty()) return null
    return try {
        // Makes a new formatter per call in the default locale. A parse exception and a null
        // result both give null.
        val date = SimpleDateFormat(pattern).parse(this) ?: return null
        Calendar.getInstance().apply { time = date }
    } catch (e: Exception) {
        null
    }
}

/**
 * 通讯录号码格式化：去掉空格、横线与 +86 前缀
 */
fun String?.formatPhoneNum(): String {
    if (this == null) return ""
    var phone = this.replace(" ", "").replace("-", "")
    // Removes one prefix after dropping spaces and dashes: "+86 123-4567" becomes "1234567".
    if (phone.startsWith("+86")) {
        phone = phone.substring(3)
    } else if (phone.startsWith("0086")) {
        phone = phone.substring(4)
    }
    return phone
}

/**
 * 逗号分隔字符串转列表（保留空项，并列的几个列表按下标对齐）
 */
fun String?.toCommaList(): List<String> {
    if (this.isNullOrEmpty()) return emptyList()
    // Empty items stay, so "a,,b" gives three entries with an empty middle one.
    return this.split(",")
}
