package com.zalravo.zczy_hz_minsys.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.evaluate.bean.EvaluationBean

/**
 * 查询评价列表
 * 已评价 待评价列表
 */
class ReqEvaluationList constructor(
        var nowPage: String = "",
        var pageSize: String = "",
        @JvmField
        var isEvaluation: String = "",
        var remark: String = "",
) : BaseNewRequest<BaseRsp<PageList<EvaluationBean>>>("oms-app/order/evaluation/toEvaluationList")
