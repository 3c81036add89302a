/*
 * Plain holder of time values; the dialogs shown read only validity.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

data class DeliverNewGoodsTimeData(
    var validity: String = "",
    var effectiveStartTime: String="",
    var effectiveEndTime: String=""
)
