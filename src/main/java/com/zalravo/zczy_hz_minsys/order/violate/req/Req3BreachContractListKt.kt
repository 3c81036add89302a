/*
 * Turns the settlement and complained-party type codes into Chinese display labels.
 */
package com.zalravo.zczy_hz_minsys.order.violate.req

/**
 * 格式化是否结算
 */
fun  RspBreachContractItem.formatIsSettle(): String{
    // Any code besides "1" or "0" gives an empty label.
    return when(isSettle){
        "1"->"已结算"
        "0"->"未结算"
        else -> ""
    }
}

/**
 * 格式化被投诉人类型
 */
fun RspBreachContractItem.formatBeComplaintUserType(): String = when(beComplaintUserType){
    "1"->"货主"
    "2"->"承运方"
    else-> ""
}
