/*
 * Extension functions turn one RspToBatchGoodsOrderSelectCarrierItem into the labels, colour spans
 * and drawable ids that a carrier row shows. Each function reads only that item's own fields and
 * keeps no state, so they can be called in any order. Text results are typed as CharSequence, so
 * styled spans and plain strings share one return type.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import android.graphics.Color
import android.support.annotation.DrawableRes
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import com.zalravo.zczy_hz_minsys.deliver.R

// 报价人手机号
fun RspToBatchGoodsOrderSelectCarrierItem.formatExpectNum(): CharSequence {
    return "报价人：$carrierUserMobile"
}

// 报价人手机号
fun RspToBatchGoodsOrderSelectCarrierItem.formatExpectNumEncode(): CharSequence {
    return "报价人：$carrierUserMobile"
}

// 车牌号
fun RspToBatchGoodsOrderSelectCarrierItem.formatCarrierPlateNum(): CharSequence {
    return "车牌号：$carrierPlateNum"
}

// 核桃信用
fun RspToBatchGoodsOrderSelectCarrierItem.formatCreditScore(): CharSequence {
    // An empty score shows "--" in place of a number; for example "" gives "--" and "85" gives 85
    // before the unit.
    val creditScore = if (creditScore.isEmpty()) "--" else creditScore
    return "核桃信用：${creditScore}分"
}

@DrawableRes
fun RspToBatchGoodsOrderSelectCarrierItem.formatCreditScoreImg(): Int {
    // creditGrade is matched as an exact string, and any unmatched value, including empty, falls
    // back to the same icon as "信用一般".
    return when (creditGrade) {
        "信用一般" -> R.drawable.credit_score_1_1
        "信用优秀" -> R.drawable.credit_score_3_1
        "信用极好" -> R.drawable.credit_score_4_1
        "信用良好" -> R.drawable.credit_score_2_1
        else -> R.drawable.credit_score_1_1
    }
}

fun RspToBatchGoodsOrderSelectCarrierItem.formatCarrierUserTypeIcon(): Int {
    // Codes are compared as strings, "15" and "16" share one icon, and any other value, including
    // empty, gets the default icon.
    return when (carrierUserType) {
        "2" -> R.drawable.order_carrier_ic_log_2
        "3" -> R.drawable.order_carrier_ic_log_3
        "10" -> R.drawable.order_carrier_ic_log_4
        "15", "16" -> R.drawable.order_carrier_ic_log_5
        "30" -> R.drawable.order_carrier_ic_log_7
        else -> R.drawable.order_carrier_ic_log_1
    }
}

// 报价单价，透明的"报"字用于对齐
fun RspToBatchGoodsOrderSelectCarrierItem.formatMoney(): CharSequence {
    // Only cargoCategory "1" prices per 吨, and any other value, including empty, prices per 方.
    val unit = if (cargoCategory == "1") "吨" else "方"
    return SpannableStringBuilder("报").apply {
        append(SpannableString("报").apply {
            // #00000000 has zero alpha, so this second 报 takes up width but draws nothing.
            setSpan(ForegroundColorSpan(Color.parseColor("#00000000")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
        append("价：")
        // consignorUnitMoney is inserted unformatted, so "120" with category "1" shows 120元/吨 in
        // orange.
        append(SpannableString("${consignorUnitMoney}元/$unit").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FFFF602E")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }
}

@DrawableRes
fun RspToBatchGoodsOrderSelectCarrierItem.formatMoneyImg(): Int {
    return R.drawable.danjia
}

@DrawableRes
fun RspToBatchGoodsOrderSelectCarrierItem.formatPassImg(): Int {
    return when {
        // alreadyDelist is checked first, so a delisted item shows the pass icon even when expiry
        // is also "1".
        alreadyDelist == "1" -> R.drawable.deliver_choose_pass
        expiry == "1" -> R.drawable.deliver_choose_fail
        else -> R.drawable.deliver_choose_fail
    }
}

// 承载重量
fun RspToBatchGoodsOrderSelectCarrierItem.formatWeight(): CharSequence {
    return SpannableStringBuilder().apply {
        append("承载重量：")
        // The weight is always labelled in 吨, whatever cargoCategory holds, unlike formatMoney.
        append(SpannableString("${expectWeight}吨").apply {
            setSpan(ForegroundColorSpan(Color.parseColor("#FFFF602E")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        })
    }
}
