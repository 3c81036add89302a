package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 修改运单信息(发运单) 保存
 */
class ReqChangeWaybillInfoSave(
    var orderId: String = "", //改单单号
    var cargoList: List<OrderCargo> = listOf(),
    var despatchCompanyName: String = "",
    var despatchName: String = "",
    var despatchMobile: String = "",
    var despatchPro: String = "",
    var despatchProCode: String = "",
    var despatchCity: String = "",
    var despatchCityCode: String = "",
    var despatchDis: String = "",
    var despatchDisCode: String = "",
    var despatchPlace: String = "",
    var despatchCoordinateX: String = "",
    var despatchCoordinateY: String = "",

    var deliverCompanyName: String = "",
    var deliverName: String = "",
    var deliverMobile: String = "",
    var deliverPro: String = "",
    var deliverProCode: String = "",
    var deliverCity: String = "",
    var deliverCityCode: String = "",
    var deliverDis: String = "",
    var deliverDisCode: String = "",
    var deliverPlace: String = "",
    var deliverCoordinateX: String = "",
    var deliverCoordinateY: String = "",

    var currentNode: String = "",
    var remarks: String = "",
    var pictures: List<String> = ArrayList()

) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/changeApp/changeWaybillInfoSave")
