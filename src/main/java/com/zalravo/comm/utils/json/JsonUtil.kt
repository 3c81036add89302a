/*
 * Kotlin extensions that serialize any value to a JSON string with Gson and parse JSON strings
 * back into one object or a typed list. Each call builds a fresh Gson, prints and swallows any
 * exception, and signals failure with an empty string or null.
 */
@file:JvmName("JsonUtilEx")
@file:JvmMultifileClass

package com.zalravo.comm.utils.json

import android.support.annotation.Nullable
import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Returns an empty string both for a null receiver and when Gson throws.
 */
fun Any?.toJson(): String {
    if (this == null) return ""
    var jsonStr = ""
    try {
        jsonStr = Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return jsonStr
}

@Nullable
fun <T> String?.toJsonObject(parseClass: Class<T>): T? {
    if (this == null) return null
    var t: T? = null
    try {
        t = Gson().fromJson(this, parseClass)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return t

}

fun <T> String?.toJsonArray(parseClass: Class<T>): List<T>? {
    if (this == null) return null
    var t: List<T>? = null
    try {
        // List<parseClass>, so Gson builds elements of the requested class
        val listType = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(parseClass))
        t = Gson().fromJson<List<T>>(this, listType)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return t
}
