package com.zalravo.zczy_hz_minsys.order.pledge.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 质押主详情
 */
data class RspPledgeMainDetail(
    /** 订单编号 */
    val orderId: String = "",
    /** 车牌号 */
    val vehicleNum: String = "",
    /** 承运人名称 */
    val carrierName: String = "",
    /** 承运人电话 */
    val carrierMobile: String = "",
    /** 装货城市 */
    val despatchCity: String = "",
    /** 卸货城市 */
    val deliverCity: String = "",
    /** 货物名称 */
    val allCargoName: String = "",
    /** 申请状态 */
    val applyState: String = "",
    /** 回单金额 */
    val receiptMoney: String = "",
    /** 货主押金 */
    val consignorDeposit: String = "",
    /** 申诉原因 */
    val claimReason: String = ""
) : ResultData()
