/*
 * Holds one order's change history: apply time, result and change records.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.req

data class RspQueryChangeHistoryItem(
       var orderId: String = "",
       var applyTime: String = "",
       var changeResult: String = "",
       var recordList: List<OrderChangeRecordItem> = emptyList()
)
