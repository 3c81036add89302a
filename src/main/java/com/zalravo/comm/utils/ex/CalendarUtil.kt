/*
 * Formats a nullable Calendar's time with a SimpleDateFormat pattern in the default locale,
 * returning an empty string for null.
 */
@file:JvmName("CalendarUtilEx")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

import java.text.SimpleDateFormat
import java.util.Calendar

fun Calendar?.getDefTime(formatStr: String): String {
    if (null == this) {
        return ""
    }
    val sdf = SimpleDateFormat(formatStr)
    val str = sdf.format(this.getTime())
    return str
}
