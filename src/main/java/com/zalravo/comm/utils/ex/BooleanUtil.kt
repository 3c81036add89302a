/*
 * Runs a block on true or non-true Booleans and returns the receiver for chaining.
 */
@file:JvmName("BooleanUtil")
@file:JvmMultifileClass

package com.zalravo.comm.utils.ex

inline operator fun Boolean.invoke(block: () -> Unit): Boolean? {
    if (this == true) block()
    return this
}

inline fun Boolean?.yes(block: () -> Unit): Boolean? {
    if (this == true) block()
    return this
}

inline fun Boolean?.no(block: () -> Unit): Boolean? {
    // Null counts as not true, so the block also runs for null, unlike yes.
    if (this != true) block()
    return this
}
