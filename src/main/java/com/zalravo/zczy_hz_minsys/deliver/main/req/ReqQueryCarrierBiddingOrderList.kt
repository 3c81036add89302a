/*
 * Paged request for the carrier bids on one order. nowPage defaults to 1, and each page holds
 * pageSize entries, which is ten unless set.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

class ReqQueryCarrierBiddingOrderList(

        var orderId: String  = "",
        var nowPage: Int = 1,
        var pageSize: Int = 10

) : BaseNewRequest<BaseRsp<PageList<RspQueryCarrierBiddingOrderItem>>>("oms-app/order/consignor/queryCarrierBiddingOrderList")
