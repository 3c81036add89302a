/*
 * Request sending a sign reason with one order id or several before express signing; the reply
 * carries only the base result.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

class ReqOrderExpressReason(
    var signReason: String? = null,
    var orderId: String? = "",
    var orderIds: String? = ""
) :
    BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/express/consignorBeforeSignExpress")
