/*
 * Extension functions turn raw express fields into display text: state and sign-state codes map to
 * Chinese labels, and a track item's time string splits into date and clock parts.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.utils.ex.CalendarUtil
import com.zalravo.comm.utils.ex.StringUtil

// 0在途、1揽收、2疑难、3签收、4退签 5派件 6退回 7转单 10待清关  11清关中、12已清关、13清关异常 14 拒签
fun RspConsignorExpressDetailForMobile.showState(): String {
    // Codes 8 and 9 have no label, so they and any unknown code show as an empty string.
    return when (state) {
        "0" -> "在途"
        "1" -> "揽收"
        "2" -> "疑难"
        "3" -> "签收"
        "4" -> "退签"
        "5" -> "派件"
        "6" -> "退回"
        "7" -> "转单"
        "10" -> "待清关"
        "11" -> "清关中"
        "12" -> "已清关"
        "13" -> "清关异常"
        "14" -> "拒签"
        else -> ""
    }
}


fun RspExpressDetailItem.formatTime(): String {
    // When toCalendar yields null, an empty string is returned instead of null.
    val calendar = StringUtil.toCalendar(time, "yyyy-MM-dd HH:mm")
    return calendar?.let { CalendarUtil.getDefTime(it, "HH:mm") } ?: ""
}

fun RspExpressDetailItem.formatDate(): String {
    val calendar = StringUtil.toCalendar(time, "yyyy-MM-dd HH:mm")
    return calendar?.let { CalendarUtil.getDefTime(it, "yyyy-MM-dd") } ?: ""
}

fun RspConsignorExpressDetailForMobile.getSignStates(): String {

    // Codes 1 and 5 both show as signed.
    return when (signState) {
        "0" -> "未签收"
        "1" -> "已签收"
        "3" -> "待录入"
        "4" -> "已打回"
        "5" -> "已签收"
        else -> ""
    }

}
