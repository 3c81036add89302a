/*
 * Fills a Req16CheckAdvanceInfo from a ReqAddOrderForSeniorConsignor order.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.getAllWeight
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor

/**
 * Changes the receiver in place; the twelve address fields are copied by matching name from
 * data.orderAddressInfo, so any new address field needs its own line here.
 */
fun Req16CheckAdvanceInfo.setReqAddOrderForSeniorConsignor(data: ReqAddOrderForSeniorConsignor) {
    this.despatchPro = data.orderAddressInfo.despatchPro
    this.despatchCity = data.orderAddressInfo.despatchCity
    this.despatchDis = data.orderAddressInfo.despatchDis
    this.despatchPlace = data.orderAddressInfo.despatchPlace
    this.despatchCoordinateX = data.orderAddressInfo.despatchCoordinateX
    this.despatchCoordinateY = data.orderAddressInfo.despatchCoordinateY
    this.deliverPro = data.orderAddressInfo.deliverPro
    this.deliverCity = data.orderAddressInfo.deliverCity
    this.deliverDis = data.orderAddressInfo.deliverDis
    this.deliverPlace = data.orderAddressInfo.deliverPlace
    this.deliverCoordinateX = data.orderAddressInfo.deliverCoordinateX
    this.deliverCoordinateY = data.orderAddressInfo.deliverCoordinateY
    // Weight is the only value computed rather than copied, taken from getAllWeight over the cargo
    // list.
    this.weight = data.cargoList.getAllWeight()
}
