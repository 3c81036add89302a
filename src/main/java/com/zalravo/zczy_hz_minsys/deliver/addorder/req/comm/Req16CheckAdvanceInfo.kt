/*
 * Carries origin and destination address parts, their coordinates and a weight as a request bound
 * to the checkAdvanceInfo path under oms-app/order/addOuterCommonOrder, with a reply typed
 * BaseRsp<RspCheckAdvanceInfo>.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Every field is a mutable String that defaults to empty, so an instance can be built bare and
 * then filled field by field.
 */
data class Req16CheckAdvanceInfo(
    /** 起运省 **/
    var despatchPro: String = "",
    /** 起运市 **/
    var despatchCity: String = "",
    /** 起运区 **/
    var despatchDis: String = "",
    /** 起运地址 **/
    var despatchPlace: String = "",
    /** 起运经度 **/
    var despatchCoordinateX: String = "",
    /** 起运纬度 **/
    var despatchCoordinateY: String = "",
    /** 目的地所属省 **/
    var deliverPro: String = "",
    /** 目的地所属市 **/
    var deliverCity: String = "",
    /** 目的地所属区 **/
    var deliverDis: String = "",
    /** 目的地 **/
    var deliverPlace: String = "",
    /** 目的地经度 **/
    var deliverCoordinateX: String = "",
    /** 目的地纬度 **/
    var deliverCoordinateY: String = "",

    var weight: String = ""
) : BaseNewRequest<BaseRsp<RspCheckAdvanceInfo>>("oms-app/order/addOuterCommonOrder/checkAdvanceInfo")
