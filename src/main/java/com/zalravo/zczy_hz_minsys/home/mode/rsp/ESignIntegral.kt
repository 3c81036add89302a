package com.zalravo.zczy_hz_minsys.home.mode.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * 签到领取积分
 */
data class ESignIntegral(var integral: String = "") : ResultData()
