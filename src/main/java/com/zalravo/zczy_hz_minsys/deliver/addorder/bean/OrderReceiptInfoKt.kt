/*
 * Extension helpers over OrderReceiptInfo: one joins the four address parts into a single string,
 * and the other tests whether the receipt details are all blank.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

import android.text.SpannableStringBuilder

/**
 * 地址格式化
 */
fun OrderReceiptInfo.formatAddress(): String {
    // The parts are appended with no separator, so province "A", city "B", district "C" and place
    // "D" give "ABCD".
    val address = SpannableStringBuilder()
    address.append(receiptPro)
    address.append(receiptCity)
    address.append(receiptDis)
    address.append(receiptPlace)
    return address.toString()
}

/**
 * 地址信息是否为空
 */
fun OrderReceiptInfo.isAddressEmpty(): Boolean {
    // receiptMoney is not part of the check, so an info with only a fee set still counts as empty.
    return if (receiptLabel.isEmpty() && receiptName.isEmpty() && receiptMobile.isEmpty() && receiptPro.isEmpty() && receiptCity.isEmpty() && receiptDis.isEmpty() && receiptPlace.isEmpty()) {
        true
    } else {
        false
    }
}
