/*
 * Fills a Req22QueryPolicyTipsFlagByCargoName in place from an order's despatch and deliver
 * address fields plus a cargo name string, and returns the same object so the call can be chained
 * straight into sending the request.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderAddressInfo

fun Req22QueryPolicyTipsFlagByCargoName.setData(orderAddressInfo: OrderAddressInfo, mCargoNameStr: String): Req22QueryPolicyTipsFlagByCargoName {
    this.despatchPro = orderAddressInfo.despatchPro
    this.despatchCity = orderAddressInfo.despatchCity
    this.despatchDis = orderAddressInfo.despatchDis
    this.despatchPlace = orderAddressInfo.despatchPlace
    this.despatchCoordinateX = orderAddressInfo.despatchCoordinateX
    this.despatchCoordinateY = orderAddressInfo.despatchCoordinateY
    this.deliverPro = orderAddressInfo.deliverPro
    this.deliverCity = orderAddressInfo.deliverCity
    this.deliverDis = orderAddressInfo.deliverDis
    this.deliverPlace = orderAddressInfo.deliverPlace
    this.deliverCoordinateX = orderAddressInfo.deliverCoordinateX
    this.deliverCoordinateY = orderAddressInfo.deliverCoordinateY
    this.cargoNameStr = mCargoNameStr
    // Returns the receiver itself, not a copy, so any earlier field values are overwritten.
    return this
}
