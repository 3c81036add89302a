/*
 * Request for the consignor's express detail of one order, identified by both order id and detail
 * id.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqConsignorExpressDetailForMobile(
    var orderId: String = "",
    var detailId: String = ""
) : BaseNewRequest<BaseRsp<RspConsignorExpressDetailForMobile>>("oms-app/order/express/consignorExpressDetailForMobile ")
