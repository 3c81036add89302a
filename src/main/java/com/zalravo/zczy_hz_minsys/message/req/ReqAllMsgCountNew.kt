package com.zalravo.zczy_hz_minsys.message.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

// 全局消息统计接口
class ReqAllMsgCountNew : BaseNewRequest<BaseRsp<RspAllMsgCountNew>>("mms-app/tips/getAllMsgCountNew")
