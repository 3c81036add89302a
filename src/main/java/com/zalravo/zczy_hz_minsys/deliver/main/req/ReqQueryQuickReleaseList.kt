/*
 * Requests the quick-release list and formats each item's start and end addresses as a city
 * followed by a district. A space separates them only when the first part is non-empty.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 即时发-列表
 */
class ReqQueryQuickReleaseList: BaseNewRequest<BaseRsp<PageList<RspQueryQuickReleaseItem>>>("oms-app/display/queryQuickReleaseList")

/**
 * 格式化起点地址
 */
fun RspQueryQuickReleaseItem.formatStartAddress(): String {
    val sb = StringBuilder()
    /**
     * When the city is 市辖区, the province name is used in its place.
     */
    sb.append(if (despatchCity == "市辖区") despatchPro else despatchCity)
    if (sb.isNotEmpty()) sb.append(" ")
    sb.append(despatchDis)
    return sb.toString()
}

/**
 * 格式化终点地址
 */
fun RspQueryQuickReleaseItem.formatEndAddress(): String {
    val sb = StringBuilder()
    sb.append(if (deliverCity == "市辖区") deliverPro else deliverCity)
    if (sb.isNotEmpty()) sb.append(" ")
    sb.append(deliverDis)
    return sb.toString()
}
