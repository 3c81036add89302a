/*
 * Null images, or ones lacking path, imageId and netUrl, count as empty.
 */
@file:JvmName("EImageKt")

package com.zalravo.comm.data.entity

/**
 * @des 扩展方法
 */

fun EImage?.isEmpty(): Boolean {
    if (this == null || path.isEmpty() && imageId.isEmpty() && netUrl.isEmpty()) {
        return true
    }
    return false
}
