/*
 * Response data for a consignor's express shipment detail, extending ResultData; the tracking
 * entries are held as a list of RspExpressDetailItem.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field has an empty default, which gives the class a no-argument constructor.
 */
data class RspConsignorExpressDetailForMobile(
    var orderId: String = "",
    var expressCompanyName: String = "",//快递公司名称
    var sendType: String = "",//发货方式
    var state: String = "",//状态
    var plateNumber: String = "",//应急车牌
    var expressNum: String = "",//快递单号
    var signState: String = "",//签收状态
    var repulseReason: String = "",//拒签标签
    var signReason: String = "",//签收备注
    var expressInfo: List<RspExpressDetailItem> = listOf()//快递信息
) :ResultData()
