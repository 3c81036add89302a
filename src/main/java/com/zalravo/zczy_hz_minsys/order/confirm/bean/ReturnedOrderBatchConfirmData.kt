/*
 * Carries a batch confirmation's success count as a string.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

data class ReturnedOrderBatchConfirmData(
    val successCount: String
)
