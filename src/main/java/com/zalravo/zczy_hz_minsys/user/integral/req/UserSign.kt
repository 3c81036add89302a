/*
 * Holds a sign-in response as nullable strings that default to empty, extending ResultData.
 */
package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.ResultData

data class UserSign(
    var signIntegral: String? = "",// 签到积分
    var surprise: String? = "",
    var consequentSignDays: String? = ""// 连续签到天数
) : ResultData()
