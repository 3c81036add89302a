/*
 * Request for the receipt load-state query of the given detailIds, sent along with the consignor
 * smart deficit ton settings. The reply is typed as BaseRsp wrapping QueryLoadStateByDetailIdsRes.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class QueryLoadStateByDetailIdsReq(
    val detailIds: String,
    val consignorSmartDeficitTonUseRateType: String,
    val consignorSmartDeficitTonUseFlag: String,
    val consignorSmartDeficitTonCargoUnitMoney: String
) :
    BaseNewRequest<BaseRsp<QueryLoadStateByDetailIdsRes>>("oms-app/order/receipt/queryLoadStateByDetailIds")
