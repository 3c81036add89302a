/*
 * Paged request to mms-app/tips/tipsInfoNew; its RspTipsInfoNew items are the same type the
 * history request returns, so isReaded applies to both.
 */
package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType

/**
 * Defaults fetch page 1 of 10 items of UserMessageType.系统消息, with readType 2 and sysType "0".
 */
data class ReqTipsInfoNew(
    /** 当前页码 */
    var nowPage: Int = 1,
    /** 每页显示数量 */
    var pageSize: Int = 10,
    /** 消息类型 */
    var informType: Int = UserMessageType.系统消息.type,
    /** 按已读状态筛选 */
    var readType: Int = 2,
    /** 系统类型 */
    var sysType: String = "0"
) : BaseNewRequest<BaseRsp<PageList<RspTipsInfoNew>>>("mms-app/tips/tipsInfoNew")
