/*
 * Reply payload holding the child-account settle-apply flag as a nullable string.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.ResultData

data class ChildAccountSettlementPermissionRes(
    val isChildSettleApplyFlag: String?,
) : ResultData()
