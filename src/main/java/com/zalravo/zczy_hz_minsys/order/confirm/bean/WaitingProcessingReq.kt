package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * @description: 待处理消息
 */
data class WaitingProcessingReq(
    val detailIds: String // (string):托运单号ID
) : BaseNewRequest<BaseRsp<ResultData>>(
    "oms-app/order/receipt/consignorBatchToReceiptDealConfirm"
)
