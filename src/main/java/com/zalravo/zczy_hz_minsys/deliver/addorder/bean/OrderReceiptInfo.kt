package com.zalravo.zczy_hz_minsys.deliver.addorder.bean

/**
 * 收货地址信息
 */
data class OrderReceiptInfo(
    var receiptMoney: String = "",//跟单费用
    var receiptLabel: String = "",//标签
    var receiptName: String = "",//收货人姓名
    var receiptMobile: String = "",//收货人联系方式
    //收货地址信息
    var receiptPro: String = "",//收货地址省
    var receiptCity: String = "",//收货地址市
    var receiptDis: String = "",//收货地址区/县
    var receiptPlace: String = ""//收货地址详细地址
)
