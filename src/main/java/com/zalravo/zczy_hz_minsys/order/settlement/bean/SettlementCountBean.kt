/*
 * Result data holding two nullable counts: settle applications and rejected applications.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.ResultData

data class SettlementCountBean(
    val settleApplyCount: Int?,
    val settleApplyRejectCount: Int?
) : ResultData() {
}
