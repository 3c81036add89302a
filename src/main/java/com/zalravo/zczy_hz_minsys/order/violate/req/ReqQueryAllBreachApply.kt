package com.zalravo.zczy_hz_minsys.order.violate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * @param nowPage  当前页
 * @param pageSize  页大小
 * @param orderId  订单id
 */
class ReqQueryAllBreachApply(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var orderId: String = "",
) : BaseNewRequest<BaseRsp<PageList<RspBreachApplyItem>>>("mms-app/order/breach/queryAllBreachApply")
