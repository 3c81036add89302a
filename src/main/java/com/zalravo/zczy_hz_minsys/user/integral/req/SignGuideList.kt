/*
 * Wraps a sign-in cycle response: cycle-level string fields plus a list of per-day entries of type
 * E, extending ResultData.
 */
package com.zalravo.zczy_hz_minsys.user.integral.req

import com.zalravo.comm.http.entity.ResultData

data class SignGuideList<E>(
    var cycleDays: String? = "",
    var actualSignDay: String? = "",
    var activityId: String? = "",
    var luckyDrawTimes: String? = "",
    var signGuideList: List<E>? = null,
    var code: String? = ""
) : ResultData()
