package com.zalravo.zczy_hz_minsys.order.change.manage.req

/**
 * 货主订单详情-变更记录-子项
 */
data class OrderChangeRecordItem(
    var recordName: String = "",
    var oldRecord: String = "",
    var newRecord: String = "",
    var effectiveTime: String = ""
)
