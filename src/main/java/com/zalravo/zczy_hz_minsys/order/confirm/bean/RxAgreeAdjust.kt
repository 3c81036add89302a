/*
 * Data class with one mutable success flag, false by default, compared by value.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class RxAgreeAdjust(var success: Boolean = false)
