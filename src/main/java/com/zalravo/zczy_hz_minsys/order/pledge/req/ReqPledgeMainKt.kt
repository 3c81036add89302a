/*
 * Display helpers for RspPledgeMain rows: amount text, a state color, a state label, and carrier
 * and plate captions. Empty fields fall back to 0 or -- instead of blank text.
 */
@file:JvmName("ReqPledgeMainKt")

package com.zalravo.zczy_hz_minsys.order.pledge.req

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R

fun RspPledgeMain.showReceiptMoney(): Double {
    return if (TextUtils.isEmpty(receiptMoney)) {
        0.0
    } else {
        StringUtil.toDoubleRoundDown(receiptMoney,2)
    }
}

fun RspPledgeMain.showReceiptMoneyV1(): String {
    // Unlike showReceiptMoney, this shows the raw string, so "12.345" appears unrounded.
    return if (receiptMoney.isEmpty()) "押金总额：0元" else "押金总额：${receiptMoney}元"
}

fun RspPledgeMain.showConsignorDeposit(): String {
    return if (consignorDeposit.isEmpty()) "货主扣款：0元" else "货主扣款：${consignorDeposit}元"
}

/**
 * Returns a resolved color value from ContextCompat, not a resource id: states "5" and "2" each
 * get their own color, and every other state shares a third.
 */
fun RspPledgeMain.showColorResId(context: Context): Int {
    return when (applyState) {
        "5" -> ContextCompat.getColor(context, R.color.color_64C06C)
        "2" -> ContextCompat.getColor(context, R.color.color_FF602E)
        else -> ContextCompat.getColor(context, R.color.color_F5A623)
    }
}

fun RspPledgeMain.showApplyState(): String {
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

fun RspPledgeMain.getCyfStr(): String {
    return if (TextUtils.isEmpty(carrierName)) {
        "承运方：--"
    } else {
        "承运方：" + carrierName
    }
}


fun RspPledgeMain.getVehicleStr(): String {
    return if (TextUtils.isEmpty(vehicleNum)) {
        "车牌号：--"
    } else {
        "车牌号：" + vehicleNum
    }
}
