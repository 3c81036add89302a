package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 发货方-订单确认-提交不通过
 *
 * @Field repulseReason 不通过申请
 * @Field orderId 订单号
 * @Field detailId 回单明细主键
 */
data class ReturnedOrderDeniedReasonReq(
    val orderId: String,
    val detailId: String,
    val repulseReason: String
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/receipt/consignorReceiptRepulse")
