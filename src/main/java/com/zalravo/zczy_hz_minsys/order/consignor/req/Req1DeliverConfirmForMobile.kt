/*
 * Builds the paged request sent to the deliverConfirmForMobile endpoint, filtered by search text
 * and advanceState, and adds display formatters to each returned
 * Rsp1QueryConsignorOrderStateOfMobile row. Defaults ask for page 1 of 10 rows with sort "0". The
 * formatters only read row fields, so they can be called in any order.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

data class Req1DeliverConfirmForMobile(var search: String = "",
                                       var advanceState: String = "",
                                       var nowPage: Int = 1,
                                       var pageSize: Int = 10,
                                       var sort: String = "0") : BaseNewRequest<BaseRsp<PageList<Rsp1QueryConsignorOrderStateOfMobile>>>("oms-app/order/consignor/deliverConfirmForMobile")

fun Rsp1QueryConsignorOrderStateOfMobile.formatStartAddress(): String {
    val sb = StringBuilder()
    sb.append(despatchCity)
    /**
     * The space goes in only when a city was appended, so an empty city yields the district alone.
     */
    if (sb.isNotEmpty()) {
        sb.append(" ")
    }
    sb.append(despatchDis)
    return sb.toString()
}

fun Rsp1QueryConsignorOrderStateOfMobile.formatEndAddress(): String {
    val sb = StringBuilder()
    sb.append(deliverCity)
    if (sb.isNotEmpty()) {
        sb.append(" ")
    }
    sb.append(deliverDis)
    return sb.toString()
}

fun Rsp1QueryConsignorOrderStateOfMobile.formatDeliverWeight(): String {
    // A cargoCategory of "2" selects the 方 unit; any other value, including empty, selects 吨.
    val unit = if (cargoCategory == "2") "方" else "吨"
    return "${deliverWeightStr}${unit}"
}

fun Rsp1QueryConsignorOrderStateOfMobile.formatDriverInfo(): String {
    return when {
        // The branches cover both empty, either one empty, or both present, so each label appears
        // only when its value exists.
        driverUserName.isEmpty() && plateNumber.isEmpty() -> ""
        driverUserName.isEmpty() -> {
            // Plates longer than three characters get a space after the first two, so "AB12345"
            // becomes "AB 12345"; shorter ones stay as they are.
            val formatPlateNumber = if (plateNumber.length > 3) "${plateNumber.substring(0, 2)} ${plateNumber.substring(2)}" else plateNumber
            "车牌号：$formatPlateNumber"
        }
        plateNumber.isEmpty() -> {
            "承运方：$driverUserName"
        }
        else -> {
            val formatPlateNumber = if (plateNumber.length > 3) "${plateNumber.substring(0, 2)} ${plateNumber.substring(2)}" else plateNumber
            "承运方：$driverUserName | 车牌号：$formatPlateNumber"
        }
    }
}
