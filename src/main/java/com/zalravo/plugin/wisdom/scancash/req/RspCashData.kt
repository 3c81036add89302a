/*
 * Holds cash deposit details, check state, expiry time and an auth token as a ResultData response.
 */
package com.zalravo.plugin.wisdom.scancash.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every parameter has a default, which gives the class a no-argument constructor.
 */
data class RspCashData(
    var authToken: String = "",
    var depositName: String = "",
    var depositBankName: String = "",
    var depositBankCardNumber: String = "",
    var depositTime: String = "",
    var depositMoney: String = "",
    var checkState: String = "",
    var expireTime: String = "") : ResultData()
