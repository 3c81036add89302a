package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
    查询订单政策
 */
data class Req17QueryOrderPolicyInfo(
    var giftMoney: String = "",//礼金金额（国补金额）
    var cargoNameStr: String = "",//货物名称
    var cargoMoney: String = "",//货物金额
    var policyType: String = "1",//补贴方式 1：自动计算
    var totalMoney: String,
    var changePolicyToCarrier: String = "",
    var weight: String = "",
    var despatchPro: String? = null,
    var despatchCity: String? = null,
    var despatchDis: String? = null,
    var despatchPlace: String? = null,
    var despatchCoordinateX: String? = null,
    var despatchCoordinateY: String? = null,
    var deliverPro: String? = null,
    var deliverCity: String? = null,
    var deliverDis: String? = null,
    var deliverPlace: String? = null,
    var deliverCoordinateX: String? = null,
    var deliverCoordinateY: String? = null,
)  : BaseNewRequest<BaseRsp<RspQueryOrderPolicyInfo>>("oms-app/order/addOuterCommonOrder/queryOrderPolicyInfo")
