/*
 * Data class extending ResultData that holds a single optional code string.
 */
package com.zalravo.zczy_hz_minsys.user.login.entity

import com.zalravo.comm.http.entity.ResultData

data class WxLoginStatus(var code: String? = "") : ResultData()
