package com.zalravo.zczy_hz_minsys.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluationDetail

/**
 * 查询评价详情
 */
data class ReqSatisfactionEvaluationDetail(
    var evaluateId: String = ""
)  : BaseNewRequest<BaseRsp<RspSatisfactionEvaluationDetail>>("wo-app/consultationEvaluate/viewEvaluate")
