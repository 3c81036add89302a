/*
 * Fills a deposit-info query from the add-order request and the order's common info. Most fields
 * are copied straight from the request's order, address and cargo data. A few are derived: the
 * designated-carrier flag, the total money, the total weight, a comma-joined cargo name string and
 * the policy type. Gift money is the only value taken from the common info, and the receiver is
 * returned so the call can be chained.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.getAllWeight
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatRealTotalMoney

fun ReqQueryMobileDepositInfoForOrder.setDataV2(
    mData2: ReqAddOrderForSeniorConsignor,
    orderCommonInfo: Rsp23QueryMobileOrderCommonInfo
): ReqQueryMobileDepositInfoForOrder {
    //判断指定车辆值
    val lIsDesignCarrier = if (mData2?.appointCarrierInfo?.appointCarrierUserIdListStr.isNullOrEmpty()) {
        "0"
    } else {
        "1"
    }

    orderModel = mData2.orderInfo.orderModel
    // The flag is "1" only when appointCarrierUserIdListStr has text, and a null or empty value
    // gives "0".
    isDesignCarrier = lIsDesignCarrier
    totalMoney = mData2.formatRealTotalMoney()

    //总重量
    weight = mData2.cargoList.getAllWeight()

    //保险状态
    policyFlag = mData2.orderInfo.policyFlag
    despatchStart = mData2.orderInfo.despatchStart

    //发货地
    despatchPro = mData2.orderAddressInfo.despatchPro
    despatchCity = mData2.orderAddressInfo.despatchCity
    despatchDis = mData2.orderAddressInfo.despatchDis
    despatchPlace = mData2.orderAddressInfo.despatchPlace
    despatchCoordinateX = mData2.orderAddressInfo.despatchCoordinateX
    despatchCoordinateY = mData2.orderAddressInfo.despatchCoordinateY
    //收货地
    deliverPro = mData2.orderAddressInfo.deliverPro
    deliverCity = mData2.orderAddressInfo.deliverCity
    deliverDis = mData2.orderAddressInfo.deliverDis
    deliverPlace = mData2.orderAddressInfo.deliverPlace
    deliverCoordinateX = mData2.orderAddressInfo.deliverCoordinateX
    deliverCoordinateY = mData2.orderAddressInfo.deliverCoordinateY

    giftMoney = orderCommonInfo.giftMoney

    cargoNameStr = CollectionUtil.toCommaString(mData2.cargoList) {
        it.cargoName
    }

    //货物金额
    cargoMoney = mData2.orderInfo.cargoMoney

    // For example, policyFlag "0" with changePolicyToCarrier "1" gives "5", policyFlag "0" with
    // any other value gives "0", and any other policyFlag, even an empty one, gives "1".
    policyType = when (mData2.orderInfo.policyFlag) {
        "0" -> {
            when (mData2.orderInfo.changePolicyToCarrier) {
                "1" -> {
                    "5"
                }

                else -> {
                    "0"
                }
            }
        }

        else -> {
            "1"
        }
    }

    // Returns the same receiver that was filled in, not a copy.
    return this
}
