/*
 * Request for one page of overdue orders, sent to the queryOrderOverDueList path; by default it
 * asks for page 1 with 10 items.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

data class ReqQueryOrderOverDueList(
    /** 1 代表待处理订单 2 已处理订单 */
    var dealType: String,
    var nowPage: Int = 1,
    var pageSize: Int = 10
) : BaseNewRequest<BaseRsp<PageList<OrderOverDueItem>>>("oms-app/order/overDueApp/queryOrderOverDueList")
