package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor, and any field
 * not set stays an empty string or empty list. The generated equals and copy cover only these
 * properties, not inherited ResultData state.
 */
data class RspQueryNeedChangeWaybillInfo(
    var cargoList: List<OrderCargo> = emptyList(),
    var despatchCompanyName: String = "",//发货方名称
    var despatchName: String = "",//发货人
    var despatchMobile: String = "",//手机号码
    var despatchPro: String = "",//发货省
    var despatchProCode: String = "",//发货人省代码
    var despatchCity: String = "",//发货市
    var despatchCityCode: String = "",//发货人市代码
    var despatchDis: String = "",//发货区
    var despatchDisCode: String = "",//发货人区代码
    var despatchPlace: String = "",//发货详细地址
    var despatchCoordinateX: String = "",//始发地X
    var despatchCoordinateY: String = "",//始发地Y
    var deliverCompanyName: String = "",//收货方名称
    var deliverName: String = "",//收货人
    var deliverMobile: String = "",//收货人手机号
    var deliverPro: String = "",//收货省
    var deliverProCode: String = "",//收货人省代码
    var deliverCity: String = "",//收货市
    var deliverCityCode: String = "",//收货人市代码
    var deliverDis: String = "",//收货区
    var deliverDisCode: String = "",//收货人区代码
    var deliverPlace: String = "",//收货人详细地址
    var deliverCoordinateX: String = "",//目的地X
    var deliverCoordinateY: String = "",//目的地Y
) : ResultData()
