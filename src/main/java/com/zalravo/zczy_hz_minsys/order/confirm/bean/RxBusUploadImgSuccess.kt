/*
 * Data class with one mutable success flag, false unless set, compared by value.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class RxBusUploadImgSuccess(var success: Boolean = false)
