/*
 * Declares the feedback detail request keyed by feedbackId and labels the detail's state with the
 * same three codes as the list.
 */
package com.zalravo.zczy_hz_minsys.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 问题单详情
 */
data class Req3ProblemFeedbackDetail(var feedbackId: String = ""): BaseNewRequest<BaseRsp<RspProblemFeedbackDetail>>("wo-app/problemFeedback/problemFeedbackDetail")

fun RspProblemFeedbackDetail.formatState(): String{
    return when (state) {
        "1" -> "已提交"
        "2" -> "处理中"
        "3" -> "已完成"
        else -> ""
    }
}
