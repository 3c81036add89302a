/*
 * Request body for the hugeUpdateCarrier endpoint, which replies with a BaseRsp of ResultData.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo

/**
 * hugeOrderId has no default, so callers must supply it, while both carrier lists default to null.
 */
data class ReqHugeUpdateCarrier(
        var hugeOrderId: String,
        // 推荐承运人
        var carrierUsers : List<AppointCarrierInfo>? =null,
        // 名下的承运人
        var staffCarriers : List<AppointCarrierInfo>? =null
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/hugeOrder/consignor/hugeUpdateCarrier")
