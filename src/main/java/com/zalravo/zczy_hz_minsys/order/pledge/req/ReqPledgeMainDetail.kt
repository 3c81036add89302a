package com.zalravo.zczy_hz_minsys.order.pledge.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 查询押金详情
 */
class ReqPledgeMainDetail(var orderId: String) : BaseNewRequest<BaseRsp<RspPledgeMainDetail>>("oms-app/consignor/deposit/selectDepositDetails")
