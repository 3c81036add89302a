package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Only cargoNameStr is non-null; every origin and destination field defaults to null and is marked
 * optional (否). Coordinates are strings, with X as longitude and Y as latitude.
 */
data class Req22QueryPolicyTipsFlagByCargoName(
    var cargoNameStr: String="",
    var despatchPro: String? = null,//始发地省份代码 否
    var despatchCity: String? = null,//始发地城市代码 否
    var despatchDis: String? = null,//始发地区域代码 否
    var despatchPlace: String? = null,//始发地详细地址 否
    var despatchCoordinateX: String? = null,//始发地经度 否
    var despatchCoordinateY: String? = null,//始发地纬度 否
    var deliverPro: String? = null,//目的地省份代码 否
    var deliverCity: String? = null,//目的地城市代码 否
    var deliverDis: String? = null,//目的地区域代码 否
    var deliverPlace: String? = null,//目的地详细地址 否
    var deliverCoordinateX: String? = null,//目的地经度 否
    var deliverCoordinateY: String? = null,//目的地纬度 否
) : BaseNewRequest<BaseRsp<RspQueryPolicyTipsFlagByCargoName>>(
    "oms-app/order/addOuterCommonOrder/queryPolicyTipsFlagByCargoName"
)
