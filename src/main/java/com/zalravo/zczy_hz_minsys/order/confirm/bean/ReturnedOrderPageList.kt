/*
 * Extends PageList with string fields: ifDmInitiate defaulting to "1", the rest empty.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.PageList

class ReturnedOrderPageList<E> : PageList<E>() {
    val ifDmInitiate: String = "1"
    val ifChildBackReceipt: String = ""
    val totalStatus5Size: String = ""
    val totalToDealSize: String = ""
    val totalUnReceiptSize: String = ""
}
