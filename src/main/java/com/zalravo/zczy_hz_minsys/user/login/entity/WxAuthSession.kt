/*
 * Data class extending ResultData that carries openId, unionId, successLogin and loginInfo, all
 * optional.
 */
package com.zalravo.zczy_hz_minsys.user.login.entity

import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.ResultData

/**
 * Each string defaults to an empty string and loginInfo defaults to null.
 */
data class WxAuthSession(var openId: String? = "",
                         var unionId: String? = "",
                         var successLogin: String? = "",
                         var loginInfo: ELogin? = null) : ResultData()
