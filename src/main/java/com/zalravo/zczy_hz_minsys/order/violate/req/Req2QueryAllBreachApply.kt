/*
 * Maps a breach apply item's state code to its Chinese display label.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req

fun RspBreachApplyItem.formatBreachState() : String {
    // Any code not listed falls back to the same label as "5".
    return when (state) {
        "1" -> "违约申请中"
        "2" -> "平台介入"
        "3" -> "处理违约申请"
        "4" -> "违约处理失败"
        "5" -> "处理完成"
        "6" -> "违约申请已取消"
        else -> {
            "处理完成"
        }
    }
}
