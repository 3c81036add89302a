package com.zalravo.zczy_hz_minsys.libcomm

/**
 * 社区地址选择结果
 */
data class TDeliverLocationData(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var address: String = "",
    var area: String = "",
    var areaCode: String = ""
)
