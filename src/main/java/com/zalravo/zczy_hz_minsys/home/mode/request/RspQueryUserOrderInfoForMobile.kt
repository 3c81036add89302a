/*
 * Carries four counts as strings on a ResultData subclass; each defaults to empty, so a
 * no-argument instance holds no nulls.
 */
package com.zalravo.zczy_hz_minsys.home.mode.request

import com.zalravo.comm.http.entity.ResultData

data class RspQueryUserOrderInfoForMobile(var settleCount: String = "",
                                     var transportCount: String = "",
                                     var pubOrderCount: String = "",
                                     var deliverOrderCount: String = ""
) : ResultData()
