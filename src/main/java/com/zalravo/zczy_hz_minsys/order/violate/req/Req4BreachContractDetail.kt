package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * @param breachNumber 违约编号
 */
data class Req4BreachContractDetail(var breachNumber: String = "") :
    BaseNewRequest<BaseRsp<RspBreachContractItem>>("mms-app/order/breach/breachContractDetail")
