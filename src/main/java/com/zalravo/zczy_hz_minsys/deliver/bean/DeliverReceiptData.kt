/*
 * Holds one delivery receipt address as mutable strings, all defaulting to empty, so a missing
 * value reads as an empty string rather than null.
 */
package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * checkComplete tests which of these fields are filled, and defaultType is read through
 * StringUtil.isTrue.
 */
data class DeliverReceiptData(
    var id: String = "",
    var userId: String = "",
    var childUserId: String = "",
    var customerId: String = "",
    /**
     * 收货人姓名
     */
    var receiptName: String = "",
    /**
     * 收货人电话
     */
    var receiptMobile: String = "",
    /**
     * 加密后的收货人电话
     */
    var encryptedReceiptMobile: String = "",
    /**
     * 收货省
     */
    var receiptProvince: String = "",
    /**
     * 收货市
     */
    var receiptCity: String = "",
    /**
     * 收货区县
     */
    var receiptArea: String = "",
    /**
     * 详细地址
     */
    var receiptDetailAddr: String = "",
    /**
     * 默认标记，以字符串形式表示的布尔值
     */
    var defaultType: String = "",
    /**
     * 收货标题
     */
    var receiptTitle: String = ""
)
