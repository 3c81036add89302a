/*
 * Tag text paired with a mutable selection flag, which starts false.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

data class SelectedTagBean(
    val tag: String,
    var selected:Boolean = false
)
