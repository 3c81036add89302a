/*
 * Exposes the String?.isTrue() check as a plain function and a property.
 */
@file:JvmName("StringUtilEx")

package com.zalravo.comm.utils.ex

/**
 * isTrue 的另外两种写法：isTrue(s) 与 s.isTrue
 */
@JvmName("isTrueOf")
fun isTrue(s: String?): Boolean = s.isTrue()

val String?.isTrue: Boolean
    get() = this.isTrue()
