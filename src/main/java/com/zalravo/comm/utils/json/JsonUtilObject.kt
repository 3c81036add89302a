/*
 * Forwards each call unchanged to the matching JSON extension function; @JvmStatic lets Java call
 * them without INSTANCE.
 */
package com.zalravo.comm.utils.json

/**
 * JsonUtil.xxx(...) 调用方式（Kotlin 与 Java 通用），实现见 JsonUtil.kt 扩展函数
 */
object JsonUtil {

    @JvmStatic
    fun toJson(any: Any?): String = any.toJson()

    @JvmStatic
    fun <T> toJsonObject(json: String?, parseClass: Class<T>): T? = json.toJsonObject(parseClass)

    @JvmStatic
    fun <T> toJsonArray(json: String?, parseClass: Class<T>): List<T>? = json.toJsonArray(parseClass)
}
