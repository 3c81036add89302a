/*
 * Masks identifiers for display. An 11-character mobile number keeps three leading and four
 * trailing characters, and an 18-character ID number keeps its first and last. Input of any other
 * length, or empty input, yields an empty string.
 */
package com.zalravo.zczy_hz_minsys.libcomm.utils

import android.text.TextUtils

/**
 * 公共Util类
 */
object LibCommUtils {

    fun hidePartMobile(mobile: String): String {
        val mobiles = StringBuilder()
        if (TextUtils.isEmpty(mobile)) {
            return mobiles.toString()
        }
        val length = mobile.length
        // For example, "12345678901" becomes "123****8901", because four stars replace the middle
        // four characters.
        if (length == 11) {
            mobiles.append(mobile.substring(0, 3))
            for (i in 1..4) {
                mobiles.append("*")
            }
            mobiles.append(mobile.substring(length - 4))
        }
        return mobiles.toString()
    }

    fun hideIdCard(idCard: String): String {
        val idCardNo = StringBuilder()
        if (TextUtils.isEmpty(idCard)) {
            return idCardNo.toString()
        }
        val length = idCard.length
        // Appending length - 2 stars keeps the output 18 long: one kept character, sixteen stars,
        // then one kept character.
        if (length == 18) {
            idCardNo.append(idCard.substring(0, 1))
            for (i in 0 until length - 2) {
                idCardNo.append("*")
            }
            idCardNo.append(idCard.substring(length - 1))
        }
        return idCardNo.toString()
    }

}
