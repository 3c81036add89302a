package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * 起始地址
 */
fun DeliverMyOrderListData.formatStartAddress(): String {
    val sb = StringBuilder()
    if (despatchCity != "市辖区") {
        sb.append(despatchCity)
    } else {
        sb.append(despatchPro)
    }
    if (sb.isNotEmpty()) {
        sb.append(" ")
    }
    sb.append(despatchDis)
    return sb.toString()
}

/**
 * 目的地地址
 */
fun DeliverMyOrderListData.formatEndAddress(): String {
    val sb = StringBuilder()
    if (deliverCity != "市辖区") {
        sb.append(deliverCity)
    } else {
        sb.append(deliverPro)
    }
    if (sb.isNotEmpty()) {
        sb.append(" ")
    }
    sb.append(deliverDis)

    return sb.toString()
}
