/*
 * Joins an iterable into a comma-separated string, using either each item's toString or a
 * caller-supplied mapping block.
 */
@file:JvmName("CollectionUtilEx")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

fun <T> Iterable<T>.toCommaString(): String {
    val stringBuffer = StringBuffer()
    forEach() { item ->
        stringBuffer.append(",")
        stringBuffer.append(item.toString())
    }
    // A comma is written before every item, so dropping the first character turns ",1,2" into
    // "1,2"; an empty iterable stays empty.
    if (stringBuffer.isNotEmpty()) {
        stringBuffer.deleteCharAt(0)
    }
    return stringBuffer.toString()
}

inline fun <T> Iterable<T>.toCommaString(block: T.() -> String): String {
    val stringBuffer = StringBuffer()
    forEach() { item ->
        stringBuffer.append(",")
        stringBuffer.append(block(item))
    }
    if (stringBuffer.isNotEmpty()) {
        stringBuffer.deleteCharAt(0)
    }
    return stringBuffer.toString()
}
