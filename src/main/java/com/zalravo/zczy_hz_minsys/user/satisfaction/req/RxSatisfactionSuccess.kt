package com.zalravo.zczy_hz_minsys.user.satisfaction.req

/**
 * 评价成功
 */
data class RxSatisfactionSuccess(var success : Boolean)
