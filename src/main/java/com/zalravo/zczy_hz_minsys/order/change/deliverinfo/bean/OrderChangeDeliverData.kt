/*
 * Mutable holder for the delivery side of an order change: company, contact, area, address and
 * coordinates, all defaulting to empty.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean

import com.zalravo.comm.data.entity.ECityAddress

data class OrderChangeDeliverData(
    var deliverCompanyName: String = "",
    var deliverName: String = "",
    var deliverMobile: String = "",
    var deliverArea: ECityAddress = ECityAddress(),
    var deliverPlace: String = "",
    var deliverCoordinateX: String = "", // 经度
    var deliverCoordinateY: String = ""  // 纬度
)
