/*
 * Pattern constants, plus helpers that format a nullable Date or wrap a Date in a default
 * Calendar.
 */
@file:JvmName("DateUtilEx")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

const val YYYY_MM = "yyyy-MM"
const val YYYY_MM_DD = "yyyy-MM-dd"
const val YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm"
const val HH = "HH"
const val HH_MM = "HH:mm"


fun Date?.getFormatTime(formatStr: String): String {
    if (null == this) {
        return ""
    }
    var str = ""
    // An invalid pattern makes SimpleDateFormat throw; the exception is printed and an empty
    // string is returned.
    try {
        var sdf = SimpleDateFormat(formatStr)
        str = sdf.format(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return str
}

fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}
