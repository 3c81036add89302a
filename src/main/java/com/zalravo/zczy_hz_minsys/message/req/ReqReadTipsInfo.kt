package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

// 单条消息已读
data class ReqReadTipsInfo(
    var informId: String = ""      // 消息ID
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/tips/readTipsInfo")
