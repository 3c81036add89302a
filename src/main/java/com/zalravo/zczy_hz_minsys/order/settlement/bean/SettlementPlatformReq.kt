/*
 * Request to the consignor sub query path, sent with a childId and typed to yield a
 * SettlementPlatformRes.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class SettlementPlatformReq(val childId: String) :
    BaseNewRequest<BaseRsp<SettlementPlatformRes>>("oms-app/settle/apply/consignor/queryConsignorSub")
