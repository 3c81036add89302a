/*
 * Static entry points for Java callers, each forwarding to the extension function of the same name
 * in this package.
 */
package com.zalravo.comm.utils.ex

import java.util.Calendar
import java.util.Date

/**
 * Xxx.method(...) 调用方式（Kotlin 与 Java 通用），实现见同包扩展函数
 */
object AnyUtil {
    @JvmStatic
    fun isNull(any: Any?): Boolean = any.isNull()

    @JvmStatic
    fun isNotNull(any: Any?): Boolean = any.isNotNull()
}

object CalendarUtil {
    @JvmStatic
    fun getDefTime(calendar: Calendar?, formatStr: String): String = calendar.getDefTime(formatStr)
}

object CollectionUtil {
    @JvmStatic
    fun <T> toCommaString(list: Iterable<T>): String = list.toCommaString()

    /**
     * The extension takes a lambda with a receiver, so block is wrapped to pass that receiver as
     * an ordinary argument.
     */
    @JvmStatic
    fun <T> toCommaString(list: Iterable<T>, block: (T) -> String): String = list.toCommaString { block(this) }
}

object DateUtil {
    @JvmStatic
    fun getFormatTime(date: Date?, formatStr: String): String = date.getFormatTime(formatStr)

    @JvmStatic
    fun toCalendar(date: Date): Calendar = date.toCalendar()
}
