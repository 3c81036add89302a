package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * @param breachMoney  违约金额
 * @param breachApplyId  申请id
 * @param decide  处理决定
 */
data class Req5DecideBreach(
        var breachApplyId: String = "",
        var breachMoney: String = "",
        var orderId: String = "",    // 订单编号
        var decide: String = "",
        var isStop: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/order/breach/decideBreach")
