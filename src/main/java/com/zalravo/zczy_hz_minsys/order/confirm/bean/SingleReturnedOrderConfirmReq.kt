package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 货主单条回单确认请求
 */
data class SingleReturnedOrderConfirmReq(
    val orderId: String,
    val detailId: String,
    var consignorRateMoney: String,
    var consignorNoRateMoney: String,
    var slipLoad: String,
    var deductionDetail: String? = null,
    var consignorDeliverWeight: String = "",
    var consignorDeliverWeightUrl: String = "",
    val consignorSmartDeficitTonUseRateType: String = "",
    val consignorSmartDeficitTonUseFlag: String = "",
    val releaseLossConsignorRateMoney: String? = null,
    val consigorExplain: String = "",
    val deliverWeight: String = "",
    val receiveWeight: String = "",
    val lastUptTime: String? = ""
) : BaseNewRequest<BaseRsp<ReturnedOrderBatchConfirmRes>>("oms-app/order/receipt/consignorSingleConfirm")
