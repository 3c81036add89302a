/*
 * Request bound to the consignor settle-apply count path, with nullable userId, typed to yield a
 * SettlementCountBean.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class GetNotConfirmCountReq(var userId: String?) :
    BaseNewRequest<BaseRsp<SettlementCountBean>>("oms-app/settle/apply/consignor/queryOrderSettleApplyCount")
