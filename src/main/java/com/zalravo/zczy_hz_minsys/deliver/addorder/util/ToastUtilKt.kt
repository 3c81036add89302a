/*
 * The JvmName makes the top-level toast() reachable from Java as ToastUtilKt.toast, and it only
 * forwards to ToastUtil.showToast.
 */
@file:JvmName("ToastUtilKt")

package com.zalravo.zczy_hz_minsys.deliver.addorder.util

fun toast(msg :String) {
    ToastUtil.showToast(msg)
}
