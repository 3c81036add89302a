/*
 * Request to sign for the consignor's express items, sending their detail ids as one string.
 */
package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqConsignorExpressSign(
    var detailIds: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/express/consignorExpressSign")
