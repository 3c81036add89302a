/*
 * Extension helpers that turn one carrier bid item into the labels, icons and styled price text of
 * a bid row. Each helper reads only that item's fields, and falls back to a default icon or a
 * placeholder when a code is unrecognised or a value is empty.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.req

import android.graphics.Color
import android.support.annotation.DrawableRes
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.zalravo.comm.utils.ex.toDoubleRoundDownString
import com.zalravo.zczy_hz_minsys.deliver.R

fun RspQueryCarrierBiddingOrderItem.formatExpectNumEncode(): CharSequence{
    return "报价人："+this.carrierUserMobile
}

fun RspQueryCarrierBiddingOrderItem.formatCarrierPlateNum(): CharSequence{
    return "车牌号："+this.carrierPlateNum
}

/**
 * Carrier types 15 and 16 share one icon, and any other unlisted code gets the first icon.
 */
fun RspQueryCarrierBiddingOrderItem.formatCarrierUserTypeIcon(): Int {
    return when(carrierUserType){
        "2"->R.drawable.order_carrier_ic_log_2
        "3"->R.drawable.order_carrier_ic_log_3
        "10"->R.drawable.order_carrier_ic_log_4
        "15","16"->R.drawable.order_carrier_ic_log_5
        "30"->R.drawable.order_carrier_ic_log_7
        else-> R.drawable.order_carrier_ic_log_1
    }
}

fun RspQueryCarrierBiddingOrderItem.formatCreditScore(): CharSequence{
    return "核桃信用："  + (if(creditScore.isEmpty()) "--" else creditScore) + "分"
}

/**
 * An empty arrival time yields an empty label rather than a bare unit; for example, "5" becomes
 * the label text followed by 5 and the hours unit.
 */
fun RspQueryCarrierBiddingOrderItem.formatArriveTime(): CharSequence{
    return if(arrivalTimeNumber.isEmpty()){
        ""
    }else{
        "预计到场时长："+arrivalTimeNumber+"小时"
    }
}

@DrawableRes
fun RspQueryCarrierBiddingOrderItem.formatCreditScoreImg(): Int {
    return when(this.creditGrade){
        "信用一般"->R.drawable.credit_score_1_1
        "信用优秀"->R.drawable.credit_score_3_1
        "信用极好"->R.drawable.credit_score_4_1
        "信用良好"->R.drawable.credit_score_2_1
        else->R.drawable.credit_score_1_1
    }
}

fun RspQueryCarrierBiddingOrderItem.formatMoney(): CharSequence{
    val unitDisplay = if(cargoCategory=="1"){
        "吨"
    }else{
        "方"
    }
    // The builder holds a visible 报, then a fully transparent 报 that keeps its width but is not
    // seen, then 价：. The label is therefore four characters wide, like 报价人：.
    val spannableStringBuilder = SpannableStringBuilder("报")
    val start = SpannableString("报")
    start.setSpan(ForegroundColorSpan(Color.parseColor("#00000000")), 0, start.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append(start)
    spannableStringBuilder.append("价：")

    // Freight type 0 shows the whole price in 元. Any other type shows the unit price per 吨 when
    // cargoCategory is 1, and per 方 otherwise, both in an opaque highlight colour.
    val middle = if (freightType=="0") {
        SpannableString(consignorDisplayMoney.toDoubleRoundDownString() + "元")
    } else {
        SpannableString(consignorDisplayUnitMoney.toDoubleRoundDownString() + "元/$unitDisplay")
    }

    middle.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF602E")), 0, middle.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannableStringBuilder.append(middle)
    return spannableStringBuilder
}

@DrawableRes
fun RspQueryCarrierBiddingOrderItem.formatMoneyImg(): Int {
    return when(freightType){
        "0"->R.drawable.baochejia
        else->R.drawable.danjia
    }
}

@DrawableRes
fun RspQueryCarrierBiddingOrderItem.formatPassImg(): Int {
    return when(validityFlag){
        "1"->R.drawable.deliver_choose_fail
        else->R.drawable.deliver_choose_fail
    }
}
