package com.zalravo.zczy_hz_minsys.order.express.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

//确定签收
data class ReqEnsureExpressSign(
    var poundOrderNum: String = ""
) : BaseNewRequest<BaseRsp<RespEnsureExpressSign>>("oms-app/order/express/consignorPoundSign")
