/*
 * Holds the order fields a caller sets before sending, and ties them to one fixed path string and
 * to a reply typed as BaseRsp wrapping RspQueryMobileDepositInfoForOrder.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Every field is a mutable String, so amounts, counts and coordinates stay as text and nothing
 * here parses or checks them; all default to empty except despatchStart, which is nullable and
 * starts as null, and policyType, which starts at "1".
 */
data class ReqQueryMobileDepositInfoForOrder(
        var orderModel :String = "",
        var isDesignCarrier :String = "",
        var totalMoney: String = "",
        var policyFlag: String = "",
        var despatchStart: String? = null,   //出发地 .
        var despatchPro: String = "",       // 发货省 .
        var despatchCity: String = "",     //   发货市.
        var despatchDis: String = "",      //   发货市区.
        var despatchPlace: String = "",  // 发货地址.
        var despatchCoordinateX: String = "",  //  发货经度.
        var despatchCoordinateY: String = "",   // 发货纬度
        var deliverPro: String = "",  //  收货省
        var deliverCity: String = "",  //收货市
        var deliverDis: String = "",  //收货市区
        var deliverPlace: String = "",
        var deliverCoordinateX: String = "",
        var deliverCoordinateY: String = "",
        var batchPublishNum: String = "",  //运单数量
        var giftMoney: String = "", // 红包金额
        var cargoNameStr:String = "", //货物名称
        var cargoMoney: String = "", //货物价值
        var policyType: String = "1", // 购买保险
        var weight : String = "" //货物重量
) :BaseNewRequest<BaseRsp<RspQueryMobileDepositInfoForOrder>>("oms-app/order/addConsignorOrder/queryMobileDepositInfoForOrder")
