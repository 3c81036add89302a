/*
 * Declares the paged feedback-list request (page 1 and 10 rows by default) and turns a list item's
 * state code into a display label.
 */
package com.zalravo.zczy_hz_minsys.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 分页查询问题反馈列表
 */
data class Req1QueryProblemFeedbackPage(var nowPage: Int = 1, var pageSize: Int = 10): BaseNewRequest<BaseRsp<PageList<RspProblemListData>>>("wo-app/problemFeedback/queryProblemFeedbackPage")

fun RspProblemListData.formatState(): String{
    /**
     * Any code other than 1, 2 or 3 gives an empty label.
     */
    return when(state){
        "1" -> "已提交"
        "2" -> "处理中"
        "3" -> "已完成"
        else -> ""
    }
}
