/*
 * Joins each item's orderId with commas and no trailing comma, so ids A, B, C give "A,B,C" and an
 * empty list gives "".
 */
@file:JvmName("ReqPledgeMainApplyKt")

package com.zalravo.zczy_hz_minsys.order.pledge.req

fun ReqPledgeMainApply.getOrderIdStr(list: List<RspPledgeMain>): String {
    var string = ""
    for ((i, item) in list.withIndex()) {
        string = when (i) {
            list.size - 1 -> string + item.orderId
            else -> "$string${item.orderId},"
        }
    }
    return string
}
