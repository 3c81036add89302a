/*
 * Request sent to the consignor/carrier agree-receipt endpoint for one detail and consignor, whose
 * reply carries only a plain ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * reconsiderUserType falls back to "2" when the caller leaves it out.
 */
data class AgreeAdjustReq(
        val detailId: String?,
        val consignorUserId: String?,
        val reconsiderUserType: String="2",
):BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/receipt/consignorCarrierAgreeReceipt")
