package com.zalravo.zczy_hz_minsys.message.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 处理通知结果
 */
class RspHandleInform : ResultData()
