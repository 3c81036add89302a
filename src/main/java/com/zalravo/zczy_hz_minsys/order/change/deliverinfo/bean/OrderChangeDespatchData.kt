/*
 * Mutable holder for the despatch side of an order change: company, contact, area, address and
 * coordinates, all defaulting to empty.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.bean

import com.zalravo.comm.data.entity.ECityAddress

data class OrderChangeDespatchData(
    var despatchCompanyName: String = "",
    var despatchName: String = "",
    var despatchMobile: String = "",
    var despatchArea: ECityAddress = ECityAddress(),
    var despatchPlace: String = "",
    var despatchCoordinateX: String = "", // 经度
    var despatchCoordinateY: String = ""  // 纬度

)
