package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询货主回单确认提示信息
 */
data class SingleReturnedOrderConfirmMsgReq(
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
    var releaseLossConsignorRateMoney: String? = null,
    val lastUptTime: String? = "",
    val deliverWeight: String? = "",
    val receiveWeight: String? = ""

) : BaseNewRequest<BaseRsp<SingleReturnedOrderConfirmMsgRes>>("oms-app/order/receipt/queryConsignorSingleReceiptMsg")
