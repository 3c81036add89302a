/*
 * Extends ResultData with an optional batch result and showAutoSettle text.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

data class ReturnedOrderBatchConfirmRes(
    val data: ReturnedOrderBatchConfirmData?,
    val showAutoSettle: String
) : ResultData()
