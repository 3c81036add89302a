/*
 * Helpers for request signing, date formatting and phone masking. The signing timestamp is the
 * given milliseconds as text. The nonce is always six digits, from 100000 to 999999. Dates are
 * formatted as yyyy-MM or yyyy-MM-dd.
 */
package com.zalravo.plugin.wisdom.util

import java.text.SimpleDateFormat
import java.util.*

object WisdomUtils {

    /**
     * 签名时间戳(服务器时间,毫秒)
     */
    fun getTimeStr(time: Long): String = time.toString()

    /**
     * 签名随机数(6位)
     */
    fun randomNum(): String = (100000 + Random().nextInt(900000)).toString()

    /**
     * 当前月份 yyyy-MM
     */
    fun getCurrentMonth(): String = getMonthTime(Date())

    /**
     * 当前日期 yyyy-MM-dd
     */
    fun getCurrentDay(): String = getDayTime(Date())

    // Creates a new SimpleDateFormat on every call, so no formatter instance is shared between
    // threads.
    fun getMonthTime(date: Date): String = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date)

    fun getDayTime(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)

    /**
     * 手机号中间四位隐藏
     */
    fun hidePartMobile(mobile: String?): String {
        // A null mobile, or one shorter than 11 characters, is returned unmasked; null becomes an
        // empty string.
        if (mobile == null || mobile.length < 11) {
            return mobile ?: ""
        }
        // Keeps the first three characters and everything from index 7 on. For example,
        // 13812345678 becomes 138****5678, and longer input keeps its whole tail.
        return mobile.substring(0, 3) + "****" + mobile.substring(7)
    }
}
