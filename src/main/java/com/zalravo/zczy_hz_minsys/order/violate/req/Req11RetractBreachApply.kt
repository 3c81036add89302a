package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 撤回违约申请
 */
data class Req11RetractBreachApply(var orderId: String = "", var breachApplyId: String = "") : BaseNewRequest<BaseRsp<ResultData>>("mms-app/order/breach/retractBreachApply")
