/*
 * Asks the querySettledDetail path for one settlement by orderId, which defaults to an empty
 * string; the reply is a BaseRsp holding RspSettleDetail.
 */
package com.zalravo.plugin.wisdom.req.settle

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleDetail

class ReqSettleDetail : BaseNewRequest<BaseRsp<RspSettleDetail>>("pps-cal-platform/pps-app/settlement/consignor/querySettledDetail") {
    var orderId: String = ""
}
