/*
 * Carries the tip text that the SingleReturnedOrderConfirmMsgReq request returns, on top of
 * ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

class SingleReturnedOrderConfirmMsgRes(
    val tips: String,
) : ResultData()
