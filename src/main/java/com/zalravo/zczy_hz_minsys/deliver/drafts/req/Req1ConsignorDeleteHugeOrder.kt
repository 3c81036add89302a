/*
 * Request for the consignorDeleteHugeOrder endpoint, sending hugeOrderId and expecting a BaseRsp
 * wrapping ResultData.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req1ConsignorDeleteHugeOrder(
    var hugeOrderId: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/hugeOrder/consignor/consignorDeleteHugeOrder")
