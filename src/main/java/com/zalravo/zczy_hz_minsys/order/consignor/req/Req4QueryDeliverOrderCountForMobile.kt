/*
 * Request object for the queryDeliverOrderCountForMobile endpoint, filtered by advanceState, which
 * is empty by default; the reply wraps Rsp4QueryDeliverOrderCountForMobile.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class Req4QueryDeliverOrderCountForMobile(var advanceState: String = "") : BaseNewRequest<BaseRsp<Rsp4QueryDeliverOrderCountForMobile>>("oms-app/order/consignor/queryDeliverOrderCountForMobile")
