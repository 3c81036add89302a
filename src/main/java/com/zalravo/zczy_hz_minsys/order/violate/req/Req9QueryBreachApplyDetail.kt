package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * @param breachApplyId  申请id
 */
data class Req9QueryBreachApplyDetail(
        var breachApplyId: String = "",
) : BaseNewRequest<BaseRsp<RspQueryBreachApplyDetail>>("mms-app/order/breach/queryBreachApplyDetail")
