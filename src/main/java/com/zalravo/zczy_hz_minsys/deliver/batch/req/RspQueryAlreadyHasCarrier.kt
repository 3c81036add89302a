package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo

/**
 * 承运商已经参与
 */
data class RspQueryAlreadyHasCarrier(
    var hugeOrderAppointBeanList: List<AppointCarrierInfo>? = null,//指定承运商信息
    var joinCarrierList: List<AppointCarrierInfo>? = null,//指定车队
    var carrierIfPresent: String = "",//0:未设置 1：已设置 指定承运商开关
    var carrierArrayIfPresent: String = "",//0:未设置 1：已设置 指定车队开关
    var joinCarrierIfPresent: String = "",//0:未设置 1：已设置 指定搁置承运商开关
    var carrierMax: String = "",//tips：整车指定承运商最多输入{b}家承运
    var groupMax: String = "",//"tips：整车指定车队最多输入{a}家车队"
    var staffMax: String = ""//指定搁置承运商最多输入{s}家承运
) : ResultData() {

}
