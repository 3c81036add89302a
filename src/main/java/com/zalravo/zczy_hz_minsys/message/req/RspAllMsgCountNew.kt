package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Message counts grouped by category.
 */
data class RspAllMsgCountNew(
    var auditNum: MessageListData? = null,
    var publishNum: MessageListData? = null,
    var delistingNum: MessageListData? = null,
    var receiptNum: MessageListData? = null,
    var bargainNum: MessageListData? = null,
    var prepaidNum: MessageListData? = null,
    var heavyNum: MessageListData? = null,
    var emergencyNum: MessageListData? = null,
    var abnormalNum: MessageListData? = null,
    var moneyNum: MessageListData? = null,
    var activityNum: MessageListData? = null,
    var changeNum: MessageListData? = null,
    var otherNum: MessageListData? = null,
    var systemNum: MessageListData? = null,
) : ResultData()
