/*
 * setJumpData copies the order id, page state and specify flag from JumpNewGoodsData into the
 * request, and formatOrderAddressInfo turns the reply's despatchInfo and deliveryInfo into the
 * OrderAddressInfo bean that the add-order request carries.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo

/**
 * Mutates the receiver in place and returns it, so the call can be chained onto the constructor.
 */
fun ReqJumpToMobileSeniorConsignorUpdateHugeOrder.setJumpData(data: JumpNewGoodsData): ReqJumpToMobileSeniorConsignorUpdateHugeOrder {
    hugeOrderId = data.orderId
    val operation: String
    // Only 编辑 and 重新发布 map to an operation code; for example 重新发布 yields "republish".
    when (data.pageState) {
        JumpNewGoodsData.PageState.编辑 -> {
            operation = "update"
        }
        JumpNewGoodsData.PageState.重新发布 -> {
            operation = "republish"
        }
        else -> {
            operation = ""
        }
    }
    specifyFlag = data.specifyFlag
    // The this. prefix is required because the local val shadows the property; without it the line
    // would reassign the val and not compile.
    this.operation = operation
    return this
}

/**
 * despatchInfo feeds the despatch fields and deliveryInfo the deliver fields; province, city and
 * area go to Pro, City and Dis, spareMobile to the backup mobile.
 */
fun RspJumpToMobileSeniorConsignorUpdateHugeOrder.formatOrderAddressInfo() = OrderAddressInfo(
        despatchCompanyName = despatchInfo.consCompanyName,
        despatchName = despatchInfo.consName,
        despatchMobile = despatchInfo.consMobile,
        despatchBackupMobile = despatchInfo.spareMobile,
        despatchPro = despatchInfo.consProvince,
        despatchCity = despatchInfo.consCity,
        despatchDis = despatchInfo.consArea,
        despatchPlace = despatchInfo.consDetailAddr,

        despatchCoordinateX = despatchInfo.consCoordinateX,
        despatchCoordinateY = despatchInfo.consCoordinateY,

        deliverCompanyName = deliveryInfo.consCompanyName,
        deliverName = deliveryInfo.consName,
        deliverMobile = deliveryInfo.consMobile,
        deliverBackupMobile = deliveryInfo.spareMobile,
        deliverPro = deliveryInfo.consProvince,
        deliverCity = deliveryInfo.consCity,
        deliverDis = deliveryInfo.consArea,
        deliverPlace = deliveryInfo.consDetailAddr,

        deliverCoordinateX = deliveryInfo.consCoordinateX,
        deliverCoordinateY = deliveryInfo.consCoordinateY,
)
