/*
 * Queries exception-order examine info by orderId and exceptionType, both nullable and empty by
 * default, replying with RspExceptionTypeByOrderId.
 */
package com.zalravo.zczy_hz_minsys.order.model

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqExceptionTypeByOrderId(
    var orderId: String? = "",
    var exceptionType: String? = ""
) : BaseNewRequest<BaseRsp<RspExceptionTypeByOrderId>>("oms-app/order/receipt/queryExceptionOrderExamineInfoByOrderId")
