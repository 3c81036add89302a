package com.zalravo.zczy_hz_minsys.libcomm.event.order

/**
 * 运单异常事件
 */
data class EventWaybillException(val name: String)
