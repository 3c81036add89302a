package com.zalravo.zczy_hz_minsys.libcomm.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 判断用户是否被冻结
 */
data class RspCheckUserIsFreeze(var freezeFlag: String = ""): ResultData()
