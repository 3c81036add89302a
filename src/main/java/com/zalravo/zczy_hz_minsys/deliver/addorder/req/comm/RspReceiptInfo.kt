/*
 * Holds one receipt record: owner ids, recipient name, phone and address parts, default flags,
 * title and amount values.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

/**
 * Every field has a default, so the class can be built with no arguments.
 */
public  data class RspReceiptInfo(
    var receiptId: String = "",
    var userId: String = "",
    var childUserId: String = "",

    var customerId: String = "",

    var receiptName: String = "",

    var receiptMobile: String = "",

    var receiptProvince: String = "",

    var receiptCity: String = "",

    var receiptArea: String = "",

    var receiptDetailAddr: String = "",

    var defaultType: String = "",

    var childDefaultType: String = "",

    var receiptTitle: String = "",

    var receiptMoney: String = "",
    var receiptMoneyList: List<String> = emptyList()
)
