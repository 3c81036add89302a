/*
 * Builds a DeliverReceiptData from an edit-receipt request by copying its nine recipient and
 * address fields; childUserId is not carried over.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt.req

import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData

/**
 * Arguments are passed by name, so their order here need not match DeliverReceiptData's
 * constructor.
 */
fun ReqEditReceipt.toDeliverReceiptData()= DeliverReceiptData(
        id = this.id,
        receiptName = this.receiptName,
        receiptMobile = this.receiptMobile,
        defaultType = this.defaultType,
        receiptTitle = this.receiptTitle,
        receiptProvince = this.receiptProvince,
        receiptCity = this.receiptCity,
        receiptArea = this.receiptArea,
        receiptDetailAddr = this.receiptDetailAddr
)
