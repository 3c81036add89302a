package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 单笔指定承运商-查询单笔订单已指定的承运商
 */
data class ReqQueryAlreadyHasCarrier(
    var hugeOrderId: String = ""
) : BaseNewRequest<BaseRsp<RspQueryAlreadyHasCarrier?>>("oms-app/hugeOrder/consignor/queryAlreadyHasCarrier")
