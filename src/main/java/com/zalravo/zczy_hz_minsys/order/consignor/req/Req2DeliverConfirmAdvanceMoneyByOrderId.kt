/*
 * Request object for the deliverConfirmAdvanceMoneyByOrderId endpoint, carrying order ids and
 * transport detail ids as single strings; the reply wraps a ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req2DeliverConfirmAdvanceMoneyByOrderId(
        var detailIds: String = "",//订单运输详情id集合
        var orderIds: String = "" //订单Id列表
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/consignor/deliverConfirmAdvanceMoneyByOrderId")
