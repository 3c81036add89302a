/*
 * Holds one consignor order's state as flat mutable fields plus a list of delivery images; every
 * parameter has a default, so both classes can be built with no arguments.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

/**
 * Money, ratio and weight values are all Strings, so any arithmetic must parse them first.
 */
data class Rsp1QueryConsignorOrderStateOfMobile(
    var orderId: String = "",
    var orderModel: String = "",
    var detailId: String = "",
    var advanceState: String = "",
    var plateNumber: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var driverMobile: String = "",
    var driverUserName: String = "",
    var advanceRatio: String = "",
    var consignorAdvanceMoney: String = "",
    var deliverWeightStr: String = "",
    var pbConsignorMoneyStr: String = "",
    var pbConsignorUnitMoney: String = "",
    var repulseReason: String = "",
    var cargoCategory: String = "",
    var deliverImageList: List<DeliverImageList> = listOf()
) {
    /**
     * Data class equality compares all three fields, so the outer class's equals compares
     * deliverImageList element by element.
     */
    data class DeliverImageList(
        var id: String = "",
        var imageUrl: String = "",
        var createdTime: String = ""
    )
}
