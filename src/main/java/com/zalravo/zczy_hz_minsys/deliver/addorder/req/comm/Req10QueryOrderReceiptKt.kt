/*
 * Joins a receipt's province, city, area and detail address into one string, with no separators.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import android.text.SpannableStringBuilder

fun RspReceiptInfo.formatAddress(): String {
    return SpannableStringBuilder().apply {
        append(receiptProvince)
        append(receiptCity)
        append(receiptArea)
        append(receiptDetailAddr)
    }.toString()

}
