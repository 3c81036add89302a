/*
 * Requests one order's evaluation details by orderId; EvaluateModel.lookEvaluation posts the
 * BaseRsp<EvaluationDetails> reply under "onEvalutionDetails".
 */
package com.zalravo.zczy_hz_minsys.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.evaluate.bean.EvaluationDetails

class ReqLookEvaluate constructor(
        var orderId: String = "",
) : BaseNewRequest<BaseRsp<EvaluationDetails>>("oms-app/order/evaluation/toEvaluationPage")
