/*
 * Extension functions fill a ReqChangeWaybillInfoSave from separate cargo, despatch, receiving and
 * attachment data, then copy the collected fields into a ReqCheckChangeShortbargeFlag. The setters
 * must run before the conversion, since it reads only the fields as they stand at that moment.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req

import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeDeliverData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeDespatchData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean.OrderChangeEnclosureData

fun ReqChangeWaybillInfoSave.setCargoInfo(cargoInfo: List<OrderCargo>) {
    cargoList = cargoInfo
}
fun ReqChangeWaybillInfoSave.setDeliverInfo(data: OrderChangeDespatchData) {
    despatchCompanyName = data.despatchCompanyName
    despatchName = data.despatchName
    despatchMobile = data.despatchMobile
    // A missing province, city or district level turns both its name and its code into an empty
    // string, so a partly chosen area still fills all six fields. For example, a province with a
    // null city gives a despatchCity and a despatchCityCode of "".
    despatchPro = data.despatchArea.pro?.areaName?:""
    despatchProCode = data.despatchArea.pro?.areaCode?:""
    despatchCity = data.despatchArea.city?.areaName?:""
    despatchCityCode = data.despatchArea.city?.areaCode?:""
    despatchDis = data.despatchArea.area?.areaName?:""
    despatchDisCode = data.despatchArea.area?.areaCode?:""
    despatchPlace = data.despatchPlace
    despatchCoordinateX = data.despatchCoordinateX
    despatchCoordinateY = data.despatchCoordinateY
}
fun ReqChangeWaybillInfoSave.setReceiveInfo(data: OrderChangeDeliverData) {
    deliverCompanyName = data.deliverCompanyName
    deliverName = data.deliverName
    deliverMobile = data.deliverMobile
    // The receiving side uses the same empty-string fallback for each missing area level.
    deliverPro = data.deliverArea.pro?.areaName?:""
    deliverProCode = data.deliverArea.pro?.areaCode?:""
    deliverCity = data.deliverArea.city?.areaName?:""
    deliverCityCode = data.deliverArea.city?.areaCode?:""
    deliverDis = data.deliverArea.area?.areaName?:""
    deliverDisCode = data.deliverArea.area?.areaCode?:""
    deliverPlace = data.deliverPlace
    deliverCoordinateX = data.deliverCoordinateX
    deliverCoordinateY = data.deliverCoordinateY
}
fun ReqChangeWaybillInfoSave.setEnclosure(data: OrderChangeEnclosureData) {
    pictures = data.pictures
    remarks = data.remarks
}
/**
 * Arguments are passed by position, so they must follow the constructor's parameter order. A swap
 * between string fields such as the name and code pairs would still compile.
 */
fun ReqChangeWaybillInfoSave.toReqCheckChangeShortbargeFlag(): ReqCheckChangeShortbargeFlag {
    return ReqCheckChangeShortbargeFlag(
        orderId,
        cargoList,
        despatchCompanyName, despatchName, despatchMobile, despatchPro, despatchProCode,
        despatchCity, despatchCityCode,
        despatchDis, despatchDisCode,
        despatchPlace,
        despatchCoordinateX, despatchCoordinateY,
        deliverCompanyName, deliverName, deliverMobile,
        deliverPro, deliverProCode, deliverCity, deliverCityCode, deliverDis, deliverDisCode,
        deliverPlace,
        deliverCoordinateX, deliverCoordinateY,
        currentNode, remarks, pictures)
}
