package com.zalravo.zczy_hz_minsys.libcomm.event

/**
 * 刷新各个状态的单据列表
 */
data class EventRefreshWaybillList(
    var queryType: String = ""
)
