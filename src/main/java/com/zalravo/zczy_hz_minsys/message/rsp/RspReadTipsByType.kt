package com.zalravo.zczy_hz_minsys.message.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 按类型读取消息结果
 */
class RspReadTipsByType : ResultData()
