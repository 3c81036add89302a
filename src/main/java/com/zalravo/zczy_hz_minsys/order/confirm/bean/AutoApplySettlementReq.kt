package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 确认后自动申请结算
 */
data class AutoApplySettlementReq(
    val autoDetailIds: String,
    val detailIds: String,
    val userId: String,
    val childUserId: String,
    val userName: String,
    val applyUserType: Int = 2,
) :
    BaseNewRequest<BaseRsp<AutoApplySettlementRes>>(
        "oms-app/settle/apply/consignor/settleApplyCommitAftConfirm"
    ) {

}
