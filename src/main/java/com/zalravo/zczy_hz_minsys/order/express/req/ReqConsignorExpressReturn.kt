package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 货主打回回单
 */
data class ReqConsignorExpressReturn(
    var detailId: String = "",
    var orderId: String = "",
    var expressId: String = "",
    var returnReason: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/express/consignorExpressReturn")
