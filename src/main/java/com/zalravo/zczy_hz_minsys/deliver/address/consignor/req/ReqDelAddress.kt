/*
 * Describes a request that deletes an address by id through the path
 * "oms-app/consignor/address/delAddress".
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * All three fields default to empty strings rather than null.
 */
data class ReqDelAddress(
    var childUserId: String = "",
    var id: String = "",
    var consType: String = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/consignor/address/delAddress") {
}
