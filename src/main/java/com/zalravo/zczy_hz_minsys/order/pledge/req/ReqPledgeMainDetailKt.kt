/*
 * Text and visibility helpers for RspPledgeMainDetail: a visibility flag from a string's
 * emptiness, a label from applyState, and carrier and plate captions that fall back to -- when
 * empty.
 */
@file:JvmName("ReqPledgeMainDetailKt")

package com.zalravo.zczy_hz_minsys.order.pledge.req

import android.text.TextUtils
import android.view.View

/**
 * An empty string gives View.GONE and any other View.VISIBLE, so the result can drive a view's
 * visibility directly.
 */
fun isEmptyStr(str: String): Int {
    return if (TextUtils.isEmpty(str)) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun RspPledgeMainDetail.showApplyState(): String {
    // Codes "0" to "5" map to labels; any other value gives an empty string.
    return when (applyState) {
        "0" -> "待申请"
        "1" -> "平台介入中"
        "2" -> "已驳回"
        "3" -> "待承运方同意"
        "4" -> "待结算"
        "5" -> "已追回"
        else -> ""
    }
}


/**
 * 如果承运方是空的，承运方就为--
 */
fun RspPledgeMainDetail.getCyfStr(): String {
    return if (TextUtils.isEmpty(carrierName)) {
        "承运方：--"
    } else {
        "承运方：" + carrierName
    }
}

/**
 * 如果车辆是空的，车牌号为--
 */
fun RspPledgeMainDetail.getVehicleStr(): String {
    return if (TextUtils.isEmpty(vehicleNum)) {
        "车牌号：--"
    } else {
        "车牌号：" + vehicleNum
    }
}
