/*
 * Sends a huge order id to the batch-goods check-before-start endpoint; the reply is a BaseRsp
 * wrapping ResultData.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req3BatchGoodsCheckBeforeStart(
    /**
     * 大订单ID
     */
    var hugeOrderId: String = "",
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/hugeOrder/consignor/batchGoodsCheckBeforeStart")
