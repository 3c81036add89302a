/*
 * Asks whether the settlement account balance covers the given orders for a user.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Both fields default to empty strings but still accept null.
 */
data class FindSettleAccountMoneyIsEnoughReq(
    val detailIds: String? = "",
    val userId: String? = ""
) : BaseNewRequest<BaseRsp<FindSettleAccountMoneyIsEnoughRsp>>("oms-app/settle/apply/consignor/findSettleAccountMoneyIsEnough")
