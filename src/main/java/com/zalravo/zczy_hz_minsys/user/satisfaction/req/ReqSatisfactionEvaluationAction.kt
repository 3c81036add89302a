/*
 * Request that saves one consultation's evaluation. Level and reason default to 5 and 6, and the
 * message defaults to empty, when the caller does not set them.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqSatisfactionEvaluationAction(
    var consultationId: String = "",
    var evaluateLevel: Int = 5,
    var evaluateReason: Int = 6,
    var message: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("wo-app/consultationEvaluate/saveEvaluate")
