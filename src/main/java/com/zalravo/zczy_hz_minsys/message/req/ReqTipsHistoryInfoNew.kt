/*
 * Paged request to mms-app/tips/tipsHistoryInfo, answered by a BaseRsp wrapping a PageList of
 * RspTipsInfoNew items.
 */
package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * Defaults ask for the first page of ten, with empty year and month and informType 0.
 */
data class ReqTipsHistoryInfoNew(
    /** 当前页码 */
    var nowPage: Int = 1,
    /** 每页显示数量 */
    var pageSize: Int = 10,
    /** 查询出某年的历史的消息 */
    var year: String = "",
    /** 查询出某月的历史的消息 */
    var month: String = "",
    /** 消息类型 */
    var informType: Int = 0
) : BaseNewRequest<BaseRsp<PageList<RspTipsInfoNew>>>("mms-app/tips/tipsHistoryInfo")
