package com.zalravo.zczy_hz_minsys.order.transport.bean

//在途轨迹
data class PathInTransitBean(
    var address: String = "",
    var time: String = ""
)
