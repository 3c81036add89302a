package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo

fun ReqJumpToMobileSeniorConsignorUpdateHugeOrder.setJumpData(data: JumpNewGoodsData): ReqJumpToMobileSeniorConsignorUpdateHugeOrder {
    hugeOrderId = data.orderId
    val operation: String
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
    this.operation = operation
    return this
}

fun RspJumpToMobileSeniorConsignorUpdateHugeOrder.formatOrderAddressInfo() = OrderAddressInfo(
        despatchCompany = despatchInfo.consCompanyName,
        despatchContacts = despatchInfo.consName,
        despatchMobile = despatchInfo.consMobile,
        despatchOtherMobile = despatchInfo.spareMobile,
        despatchProvinceCode = despatchInfo.consProvince,
        despatchCityCode = despatchInfo.consCity,
        despatchRegionCode = despatchInfo.consArea,
        despatchAddress = despatchInfo.consDetailAddr,

        despatchTlat = despatchInfo.consCoordinateX,
        despatchTlng = despatchInfo.consCoordinateY,

        deliveryCompany = deliveryInfo.consCompanyName,
        deliveryContacts = deliveryInfo.consName,
        deliveryMobile = deliveryInfo.consMobile,
        deliveryOtherMobile = deliveryInfo.spareMobile,
        deliveryProvinceCode = deliveryInfo.consProvince,
        deliveryCityCode = deliveryInfo.consCity,
        deliveryRegionCode = deliveryInfo.consArea,
        deliveryAddress = deliveryInfo.consDetailAddr,

        deliveryTlat = deliveryInfo.consCoordinateX,
        deliveryTlng = deliveryInfo.consCoordinateY,
)
