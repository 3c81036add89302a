/*
 * Builds the applicant's display name by appending a parenthesized user-type label to the name.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req

/**
 * 格式化申请人名称
 */
fun RspQueryBreachApplyDetail.formatApplyUserName(): String {
    return with(StringBuilder(applyUserName)){
        // Codes "1" to "16" each add a label; any other code adds nothing, leaving the bare name.
        append(when (applyUserType) {
            "1" -> "(已认证货主)"
            "2" -> "(个体司机)"
            "3" -> "(已认证物流企业)"
            "4" -> "(已认证个体船舶会员)"
            "5" -> "(已认证单位船舶会员)"
            "6" -> "(待认证货主)"
            "7" -> "(待认证个体司机)"
            "8" -> "(待认证船舶会员)"
            "9" -> "(已认证经纪人)"
            "10" -> "(已认证车队老板)"
            "11" -> "(待认证物流企业)"
            "12" -> "(待认证车队老板)"
            "13" -> "(已认证加盟商)"
            "14" -> "(待认证加盟商)"
            "15" -> "(个体编外)"
            "16" -> "(企业编外)"
            else -> ""
        })
        // with returns this string as the function's result.
        toString()
    }
}
