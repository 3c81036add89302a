/*
 * Declares the paged order lookup by order id and formats a returned order's start place, end
 * place and freight type for display.
 */
package com.zalravo.zczy_hz_minsys.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 根据运单号获取运单列表
 */
data class ReqQueryPromblemFeedbackOrderList(var currentPage: Int = 1, var pageSize: Int = 10, var orderId: String = ""):
    BaseNewRequest<BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>>("wo-app/problemFeedback/queryPromblemFeedbackOrderList")

fun RspQueryPromblemFeedbackOrderList.formatStartAddress(): String{
    val builder = StringBuilder()
    /**
     * When the city is 市辖区, the province is shown in its place; for example, province A, city 市辖区
     * and district B give "A B".
     */
    if(despatchCity != "市辖区"){
        builder.append(despatchCity)
    } else {
        builder.append(despatchPro)
    }
    /**
     * The space is added only if a city or province came first, so an empty one leaves just the
     * district.
     */
    if(builder.isNotEmpty()){
        builder.append(" ")
    }
    builder.append(despatchDis)
    return builder.toString()
}

fun RspQueryPromblemFeedbackOrderList.formatEndAddress(): String{
    val builder = StringBuilder()
    if(deliverCity != "市辖区"){
        builder.append(deliverCity)
    } else {
        builder.append(deliverPro)
    }
    if(builder.isNotEmpty()){
        builder.append(" ")
    }
    builder.append(deliverDis)
    return builder.toString()
}

fun RspQueryPromblemFeedbackOrderList.formatFreightType(): String{
    return when(freightType){
        "0" -> "包车价"
        "1" -> "单价"
        else -> ""
    }
}
