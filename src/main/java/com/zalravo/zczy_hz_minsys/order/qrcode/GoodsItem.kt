/*
 * Holds one goods order's shipper, freight price, cargo and route fields as strings, and joins the
 * despatch or deliver parts into single address lines.
 */
package com.zalravo.zczy_hz_minsys.order.qrcode

/**
 * Every field defaults to an empty string, so a partly filled instance still formats without null
 * checks; being a data class, equality and copy cover all listed fields.
 */
data class GoodsItem(
    var hugeOrderId: String = "",
    //货主信誉认证状态
    var consignorState: String = "",
    //货主信誉
    var orderFranType: String = "",
    //货主主体类型
    var publishUserType: String = "",
    // 货主code
    var consignorUserId: String = "",
    // 货主姓名
    var consignorUserName: String = "",
    //货主企业名称
    var consignorCompany: String = "",
    // 实际运费单价
    var pbCarrierUnitMoney: String = "",
    //含税运费单价
    var pbCarrierMoney: String = "",
    //发货单位
    var consignorChildName: String = "",

    //订单模式
    var orderModel: String = "",
    //发货形式
    var freightType: String = "",

    //开票形式
    var invoiceFlag: String = "",
    //货物名称
    var allCargoName: String = "",
    // 发货地省
    var despatchPro: String = "",
    // 发货地市
    var despatchCity: String = "",
    // 发货地区
    var despatchDis: String = "",
    // 提货地址
    var despatchPlace: String = "",
    // 收货地省
    var deliverPro: String = "",
    // 收货地市
    var deliverCity: String = "",
    // 收货地区
    var deliverDis: String = "",
    // 送货地址
    var deliverPlace: String = "",
    //待发总数
    var remainWeight: String = "",
    //货物总重
    var weight: String = "",
    //货物等级
    var cargoCategory: String = ""
) {
    /**
     * Joins province, city, district and place with no separator, e.g. "A", "B", "C", "D" gives
     * "ABCD"; empty parts just vanish.
     */
    fun formatStartAddress(): String =
        despatchPro+despatchCity+despatchDis+despatchPlace
    /**
     * Same joining as the start address, applied to the delivery fields in the same order.
     */
    fun formatEndAddress(): String =
        deliverPro+deliverCity+deliverDis+deliverPlace
}
