/*
 * One page of batch confirm detail items.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.PageList

/**
 * Adds ifUpdateWeight on top of PageList paging.
 */
data class BatchConfirmPageList(
    var ifUpdateWeight: String
) : PageList<BatchConfirmItemDetailBean>()
