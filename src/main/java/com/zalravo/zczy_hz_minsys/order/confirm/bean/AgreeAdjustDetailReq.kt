/*
 * Request for one detail's reconsider info from the receipt endpoint, which answers with an
 * AgreeAdjustDetailBean wrapped in BaseRsp.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * The caller must always pass reconsiderUserType, since it has no default here.
 */
data class AgreeAdjustDetailReq(
        val detailId: String?,
        val reconsiderUserType: String,
):BaseNewRequest<BaseRsp<AgreeAdjustDetailBean>>("oms-app/order/receipt/queryReconsiderInfoByDetailId")
