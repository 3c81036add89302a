/*
 * Holds the order details returned by the problem-feedback order list query, such as cargo,
 * freight, consignor and dispatch and delivery places, as a ResultData subtype.
 */
package com.zalravo.zczy_hz_minsys.tickling.req

import com.zalravo.comm.http.entity.ResultData

/**
 * All fields are mutable Strings with empty defaults, so the class can be built with no arguments;
 * money is text too, not a number.
 */
data class RspQueryPromblemFeedbackOrderList(
    /* 订单编号 */
    var orderId: String = "",
    /* 货品种类 */
    var cargoCategory: String = "",
    var orderModel: String = "",
    var freightType: String = "",
    var invoiceFlag: String = "",
    var consignorCompany: String = "",
    var despatchCity: String = "",
    var despatchPlace: String = "",
    var deliverCity: String = "",
    var deliverPlace: String = "",
    var goodsDescription: String = "",
    var money: String = "",
    var despatchDis: String = "",
    var deliverDis: String = "",
    var despatchPro: String = "",
    var deliverPro: String = ""
) : ResultData()
