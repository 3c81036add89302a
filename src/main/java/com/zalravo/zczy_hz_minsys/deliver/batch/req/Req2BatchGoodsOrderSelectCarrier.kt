package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * 源-工作台-大宗物资选主承运商
 */
data class Req2BatchGoodsOrderSelectCarrier(
    /**
     * 出价记录id
     */
    var expectId: String = "",

    /**
     * 大订单id
     */
    var hugeOrderId: String = "",
) : BaseNewRequest<BaseRsp<RspBatchGoodsOrderSelectCarrier>>("oms-app/hugeOrder/consignor/batchGoodsOrderSelectCarrier")
