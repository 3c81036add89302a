package com.zalravo.zczy_hz_minsys.order.express.bean

/**
 * 是否显示扫码签收（1 显示）
 */
data class EExpressScan(var ltConsignor: Int = 0)
