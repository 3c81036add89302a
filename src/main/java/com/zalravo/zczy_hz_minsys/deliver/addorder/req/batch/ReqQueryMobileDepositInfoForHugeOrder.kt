package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQueryMobileDepositInfoForHugeOrder(
    var orderModel: String = "",
    var cargoCategory: String = "",
    // 总价
    var totalMoney: String = "",
    // 单价
    var unitMoney: String = "",
    var policyFlag: String = "",
    var guaranteeLeft: String? = null,
    var despatchStart: String? = null,
    var despatchPro: String = "",
    var despatchCity: String = "",
    var despatchDis: String = "",
    var despatchPlace: String = "",
    var despatchCoordinateX: String = "",
    var despatchCoordinateY: String = "",
    var deliverPro: String = "",
    var deliverCity: String = "",
    var deliverDis: String = "",
    var deliverPlace: String = "",
    var deliverCoordinateX: String = "",
    var deliverCoordinateY: String = "",
    var specifyFlag: String = "",
    var weight: String = "",
    var giftMoney: String = "",
    var cargoNameStr: String = "",
    var cargoMoney: String = "",
    var policyTimes: String = ""
) : BaseNewRequest<BaseRsp<RspQueryMobileDepositInfoForHugeOrder>>("oms-app/order/addConsignorHugeOrder/queryMobileDepositInfoForHugeOrder")
