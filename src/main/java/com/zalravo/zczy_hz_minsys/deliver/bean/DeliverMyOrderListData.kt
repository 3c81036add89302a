/*
 * Holds one order row of the order list as flat string fields, each defaulting to an empty string,
 * plus a nested DeliverOrderButtons object whose flags decide which actions the row offers. Two
 * extension functions build display addresses from the province, city and district fields. Each
 * uses the city unless it equals "市辖区", in which case the province takes its place. A space then
 * separates that from the district. Neither function changes the data.
 */
package com.zalravo.zczy_hz_minsys.deliver.bean

/**
 * Amounts, weights, ratios and flags are kept as strings, so callers must parse them before doing
 * arithmetic or comparisons.
 */
data class DeliverMyOrderListData(
    var orderId: String = "",
    var yardId: String = "",
    var consignorState: String = "",
    var consignorUserId: String = "",
    var consignorChildId: String = "",
    var consignorChildName: String = "",
    var orderModel: String = "",
    var freightType: String = "",
    var specifyFlag: String = "",
    var specifyCarriers: String = "",
    var republishFlag: String = "",
    var deleteFlag: String = "",
    var selfComment: String = "",
    var despatchStart: String = "",
    var despatchEnd: String = "",
    var validityTime: String = "",
    var expectTime: String = "",
    var totalAmount: String = "",
    var allCargoName: String = "",
    var cargoCategory: String = "",
    var weight: String = "",
    var advanceFlag: String = "",
    var advanceRatio: String = "",
    var receiptFlag: String = "",
    var pbConsignorMoney: String = "",
    var pbConsignorUnitMoney: String = "",
    var carrierUserId: String = "",
    var carrierUserName: String = "",
    var carrierCustomerName: String = "",
    var carrierMobile: String = "",
    var carrierUserType: String = "",
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var oilCardFlag: String = "",
    var sdOilCardFlag: String = "",
    var invoiceFlag: String = "",
    var orderQueryType: String = "",
    var queryType: String = "",
    var backStatus: String = "",
    var orderCurrentStateId: String = "",
    var orderCurrentState: String = "",
    var buttonDto: DeliverOrderButtons = DeliverOrderButtons(),
    var currentTime: String = "",
    var validityPeriod: String = "",
    var goodsDescription: String = "",
    var createdTimeStr: String = "",
    var expectPeriod: String = "",
    var despatchStartStr: String = "",
    var orderPresetFlag: String = "",
    var presetPeriod: String = "",
    var minIntervalHour: String = "",
    var pbConsignorPresetDisplayMoney: String = "",
    var pbConsignorPresetDisplayUnitMoney: String = "",
    var blockMoney: String = "",
)

/**
 * 起始地址
 */
fun DeliverMyOrderListData.formatStartAddress(): String {
    val sb = StringBuilder()
    // For example, despatchPro "上海市", despatchCity "市辖区" and despatchDis "浦东新区" give "上海市 浦东新区".
    if (despatchCity != "市辖区") {
        sb.append(despatchCity)
    } else {
        sb.append(despatchPro)
    }
    // The space is added only when a city or province was written, so an empty city with district
    // "A" gives just "A".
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
    // Uses the same rule as the start address, applied to the deliver fields; if all three are
    // empty the result is an empty string.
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
