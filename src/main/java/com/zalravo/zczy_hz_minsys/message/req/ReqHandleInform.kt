package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.message.rsp.RspHandleInform

// 处理通知
data class ReqHandleInform(
    var informId: String,
    var dealState: String,
    var businessId: String = "",
    var checkedCYR: String = "",
    var operateType: String
) : BaseNewRequest<BaseRsp<RspHandleInform>>("mms-app/tips/handleInform")
