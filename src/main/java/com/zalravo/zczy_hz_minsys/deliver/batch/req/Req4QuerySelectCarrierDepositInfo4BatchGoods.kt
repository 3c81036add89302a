package com.zalravo.zczy_hz_minsys.deliver.batch.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 *

 URL : oms-app/hugeOrder/consignor/querySelectCarrierDepositInfo4BatchGoods

 @param consignorUnitMoney
 @param expectIds
 @param hugeOrderId

 */
data class Req4QuerySelectCarrierDepositInfo4BatchGoods(
        var hugeOrderId : String = "",
        var consignorUnitMoney : String = "",

        var expectIds : String = ""
) : BaseNewRequest<BaseRsp<RspQuerySelectCarrierDepositInfo4BatchGoods>>("oms-app/hugeOrder/consignor/querySelectCarrierDepositInfo4BatchGoods")
