/*
 * Null checks on any receiver; the block variants run only when the receiver is null or non-null.
 */
@file:JvmName("AnyUtilEx")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

fun Any?.isNull(): Boolean {
    return this == null
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

inline fun <T> T?.isNull(block: () -> Unit) {
    if (isNull()) block()
}

inline fun <T> T?.isNotNull(block: T.() -> Unit) {
    if (this != null) block()
}
