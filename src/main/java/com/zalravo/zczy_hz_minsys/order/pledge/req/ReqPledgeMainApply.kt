package com.zalravo.zczy_hz_minsys.order.pledge.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 申请押金追回
 */
class ReqPledgeMainApply(var orderId: String = "",var claimReason: String = "",var consignorMoney: String = "") : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/deposit/depositApply")
