package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field is nullable, so callers must handle missing values. Both money amounts are kept as
 * strings. It extends ResultData so BaseRsp can carry it as the payload.
 */
data class AgreeAdjustDetailBean(
    val adjustReason: String?,//原因
    val orgBackMoney: String?,//原回单金额
    val consignorCheckMoney: String?,//调整后回单金额
    val consignorUserId: String?,//货主id
    val deliver: String?,//装车地
    val despatch: String?,//卸车地
    val detailId: String?,//运单明细id
    val orderId: String?,//运单id
    val cargoName: String?,//货品名称
    val vehicleType: String?,//车辆类型
    val vehicleLength: String?,//车长
    val slipLoad: String?,//吨位
    val type: String?
): ResultData()
