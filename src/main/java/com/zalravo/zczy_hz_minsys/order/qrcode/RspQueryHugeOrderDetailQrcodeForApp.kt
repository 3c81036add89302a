/*
 * Reply data for the QR code query: the QR image address and optional goods info.
 */
package com.zalravo.zczy_hz_minsys.order.qrcode

import com.zalravo.comm.http.entity.ResultData

data class RspQueryHugeOrderDetailQrcodeForApp(
        var qrCodeUrl: String = "",//运单二维码地址
        var hugeOrderInfo: GoodsItem? = null
) : ResultData()
