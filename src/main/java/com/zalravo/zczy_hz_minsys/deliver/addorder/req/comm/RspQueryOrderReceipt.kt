package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData

/**
 * 回单
 */
data class RspQueryOrderReceipt(
    var receiptInfo: RspReceiptInfo = RspReceiptInfo()
) : ResultData()
