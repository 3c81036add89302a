/*
 * Builds the request that asks the server for deposit information on a huge order, at the path
 * given in the superclass call. The data class holds the fields as text. The setData extension
 * fills them from a ReqAddHugeOrderForSeniorConsignor, reading its hugeOrderInfo, hugeCargoInfo
 * and hugeOrderAddressInfo sections. The three money values are not copied directly but computed
 * by the formatting helpers imported from the ex package.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatCargoMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatRealUnitMoney

/**
 * Every field defaults to an empty string, except guaranteeLeft and despatchStart, which default
 * to null. A fresh instance therefore carries blank values until setData runs. The response is
 * typed as BaseRsp wrapping RspQueryMobileDepositInfoForHugeOrder.
 */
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

/**
 * Because of apply, this returns the same request instance after mutating it, so a call like
 * ReqQueryMobileDepositInfoForHugeOrder().setData(order) yields the filled request ready to send.
 */
fun ReqQueryMobileDepositInfoForHugeOrder.setData(mData2: ReqAddHugeOrderForSeniorConsignor) = apply {
    orderModel = mData2.hugeOrderInfo.orderModel
    cargoCategory = mData2.hugeCargoInfo.cargoCategory
    totalMoney = mData2.formatRealTotalMoney()
    /**
     * The unit price helper's result is turned into text with toString, while the total money and
     * cargo money helpers are assigned as they are.
     */
    unitMoney = mData2.formatRealUnitMoney().toString()
    policyFlag = mData2.hugeOrderInfo.policyFlag
    // 装货开始时间
    despatchStart = mData2.hugeOrderInfo.despatchStart
    // 发货人信息
    despatchPro = mData2.hugeOrderAddressInfo.despatchPro
    despatchCity = mData2.hugeOrderAddressInfo.despatchCity
    despatchDis = mData2.hugeOrderAddressInfo.despatchDis
    despatchPlace = mData2.hugeOrderAddressInfo.despatchPlace
    despatchCoordinateX = mData2.hugeOrderAddressInfo.despatchCoordinateX
    despatchCoordinateY = mData2.hugeOrderAddressInfo.despatchCoordinateY
    deliverPro = mData2.hugeOrderAddressInfo.deliverPro
    deliverCity = mData2.hugeOrderAddressInfo.deliverCity
    deliverDis = mData2.hugeOrderAddressInfo.deliverDis
    deliverPlace = mData2.hugeOrderAddressInfo.deliverPlace
    deliverCoordinateX = mData2.hugeOrderAddressInfo.deliverCoordinateX
    deliverCoordinateY = mData2.hugeOrderAddressInfo.deliverCoordinateY
    specifyFlag = mData2.hugeOrderInfo.specifyFlag
    weight = mData2.hugeCargoInfo.weight
    giftMoney = mData2.hugeOrderInfo.giftMoney
    cargoNameStr = mData2.hugeCargoInfo.cargoName

    /**
     * Cargo money is derived by a helper from the whole order object, not read from a single
     * field.
     */
    cargoMoney = mData2.formatCargoMoney()
    policyTimes = mData2.hugeOrderInfo.policyTimes
}
