package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 *

 分页获取能承运货物的运力信息

 URL : oms-app/hugeOrder/consignor/toBatchGoodsOrderSelectCarrier

 @param hugeOrderId
 @param nowPage
 @param pageSize
 */
data class Req3ToBatchGoodsOrderSelectCarrier(
        var hugeOrderId : String = "",
        var nowPage : Int = 1,
        var pageSize : Int = 10
) : BaseNewRequest<BaseRsp<RspToBatchGoodsOrderSelectCarrier>>("oms-app/hugeOrder/consignor/toBatchGoodsOrderSelectCarrier")
