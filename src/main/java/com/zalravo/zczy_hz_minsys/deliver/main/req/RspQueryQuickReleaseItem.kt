package com.zalravo.zczy_hz_minsys.deliver.main.req

/**
 * 返回结果
 */
data class RspQueryQuickReleaseItem(
    var orderId: String = "",
    var specifyFlag: String = "",
    var orderModel: String = "",
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var goodsDescription: String = ""
)
