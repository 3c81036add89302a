/*
 * Request that looks up the consignor's deposit information for the bid identified by expectId.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqQueryConsignorDepositInfo(var expectId: String = "") : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/consignor/queryConsignorDepositInfo")
