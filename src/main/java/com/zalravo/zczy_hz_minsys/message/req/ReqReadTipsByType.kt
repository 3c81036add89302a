package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.message.rsp.RspReadTipsByType

// 按类型读取消息
data class ReqReadTipsByType(
    var informType: String = "",
    var year: String = "",
    var month: String = "",
    var sysType: String = "0",
    var msgType: String = "1",
    var allRead: String = "0"
) : BaseNewRequest<BaseRsp<RspReadTipsByType>>("mms-app/tips/readTipsByType")
