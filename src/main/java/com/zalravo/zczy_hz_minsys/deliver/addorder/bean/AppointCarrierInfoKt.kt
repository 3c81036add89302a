/*
 * Extension helpers for carrier lists and single carriers: one joins user names with commas, the
 * other masks the middle of an 11-character mobile.
 */
@file:JvmName("AppointCarrierInfoKt")

package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * 指定承运人集合名字拼接
 */
fun Iterable<AppointCarrierInfo>.formatStr(): String {
    val sb = StringBuilder()
    for (appointCarrierInfo in this) {
        sb.append(",").append(appointCarrierInfo.userName)
    }
    // Drops the leading comma, so names A and B give "A,B".
    if (sb.isNotEmpty()) {
        //删除第一个
        sb.delete(0, 1)
    }
    return sb.toString()
}

/**
 * @describe 11位手机号中间四位用****隐藏
 */
fun AppointCarrierInfo.hidePhoneNum(): String? {
    val originalPhone = mobile
    val length = originalPhone.length
    return if (length == 11){
        // Replaces indices 3 through 6, so 12345678901 becomes 123****8901.
        originalPhone.replaceRange(length - 8, length - 4, "****")
    }else{
        originalPhone
    }
}
