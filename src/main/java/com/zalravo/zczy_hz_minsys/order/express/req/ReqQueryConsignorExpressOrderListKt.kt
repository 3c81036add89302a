/*
 * Extension functions turn a RspCarrierExpressData into display text for the express order list:
 * start and end places, goods summary, carrier line and sign-state label, plus flags for the
 * re-entry button and item clicks.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import android.text.TextUtils

/**
 * 获取始发地
 *
 */
fun RspCarrierExpressData.formatStartAddress() = buildString {
    // When the city is "市辖区", the province is shown in its place, so province P, city "市辖区",
    // district D gives "P D".
    append(if (despatchCity == "市辖区") despatchPro else despatchCity)
    if (isNotEmpty())append(" ")
    append(despatchDis)
}

/**
 * 获取目的地
 *
 */
fun RspCarrierExpressData.formatEndAddress() = buildString {
    append(if (deliverCity == "市辖区") deliverPro else deliverCity)
    if (isNotEmpty())append(" ")
    append(deliverDis)
}

/**
 * 获取货物信息
 *
 */
fun RspCarrierExpressData.formatGoodsInfo() = buildString {
    // Each shown part gets a leading " | ", so cargo "C", type "不限", length "L" builds " | C | L".
    if (allCargoName.isNotEmpty()){
        append(" | ")
        append(allCargoName)
    }
    if (vehicleType.isNotEmpty()&&vehicleType!="不限"){
        append(" | ")
        append(vehicleType)
    }
    if (vehicleLength.isNotEmpty()&&vehicleLength!="不限"){
        append(" | ")
        append(vehicleLength)
    }
    if (isNotEmpty()){
        // Removes the first three characters, the leading " | ", only when some part was added,
        // leaving "C | L".
        delete(0,3)
    }

}

/**
 * 承运方信息
 */
fun RspCarrierExpressData.formatDriverInfo() = if (bigCarrierCompanyName.isEmpty()&&plateNumber.isEmpty()) "" else if (bigCarrierCompanyName.isEmpty()) "承运方：${plateNumber}" else if (plateNumber.isEmpty()) "承运方：${bigCarrierCompanyName}" else "承运方：${bigCarrierCompanyName} | ${plateNumber}"

/**
 * String 类型的签收状态
 */
fun RspCarrierExpressData.signStateStr() =
    when (signState) {
        "0" -> "未签收"
        "1" -> "已签收"
        "3" -> "待录入"
        "4" -> "已打回"
        else -> ""
    }

/**
 * 是否显示重新录入按钮
 */
fun RspCarrierExpressData.isShowCarrierReInput() = TextUtils.equals("4", signState)

/**
 * 是否可点击item  目的：只有待录入状态，才不可以跳转到详情
 */
fun RspCarrierExpressData.isClickItem() = !TextUtils.equals(signState, "3")
