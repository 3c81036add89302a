package com.zalravo.zczy_hz_minsys.libcomm.event.deliver

/**
 * 通知草稿修改类型
 */
data class EventChangeDrafts(

    var orderType: String = "",

    var comeType: Int = 0
)
