/*
 * Bridges the edit or republish page and its initialization request: setJumpData copies the page's
 * jump data onto the request and picks the operation string, and formatOrderAddressInfo flattens
 * the response's despatch and delivery contacts into one OrderAddressInfo.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo

fun ReqJumpToMobileSeniorConsignorUpdateOrder.setJumpData(data: JumpNewGoodsData)
        : ReqJumpToMobileSeniorConsignorUpdateOrder {
    orderId = data.orderId
    specifyFlag = data.specifyFlag
    // Only the edit and republish page states map to an operation string, and any other state
    // sends an empty one.
    operation = when (data.pageState) {
        JumpNewGoodsData.PageState.编辑 -> {
            "update"
        }

        JumpNewGoodsData.PageState.重新发布 -> {
            "republish"
        }

        else -> {
            ""
        }
    }
    // Returns the receiver so the call can be chained.
    return this
}

fun RspJumpToMobileSeniorConsignorUpdateOrder.formatOrderAddressInfo(): OrderAddressInfo {
    // The arguments are positional: eleven despatch fields, then the same eleven delivery fields,
    // so their order decides which OrderAddressInfo field gets each value.
    return OrderAddressInfo(
        despatchInfo.consignorId,
        despatchInfo.consCompanyName,
        despatchInfo.consName,
        despatchInfo.consMobile,
        despatchInfo.spareMobile,
        despatchInfo.consProvince,
        despatchInfo.consCity,
        despatchInfo.consArea,
        despatchInfo.consDetailAddr,
        despatchInfo.consCoordinateX,
        despatchInfo.consCoordinateY,
        deliveryInfo.consignorId,
        deliveryInfo.consCompanyName,
        deliveryInfo.consName,
        deliveryInfo.consMobile,
        deliveryInfo.spareMobile,
        deliveryInfo.consProvince,
        deliveryInfo.consCity,
        deliveryInfo.consArea,
        deliveryInfo.consDetailAddr,
        deliveryInfo.consCoordinateX,
        deliveryInfo.consCoordinateY
    )
}
