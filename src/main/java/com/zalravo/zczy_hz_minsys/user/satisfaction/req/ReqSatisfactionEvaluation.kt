/*
 * Request for one page of the evaluation list. Unless the caller sets them, it asks for page 1
 * with 10 items per page and an empty evaluateFlag.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluation

data class ReqSatisfactionEvaluation(
    var evaluateFlag: String = "",
    var nowPage: Int = 1,
    var pageSize: Int = 10
) : BaseNewRequest<BaseRsp<PageList<RspSatisfactionEvaluation>>>("wo-app/consultationEvaluate/listEvaluate")
