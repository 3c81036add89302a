/*
 * Response body that carries a total count as a string, defaulting to empty.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.req

import com.zalravo.comm.http.entity.ResultData

data class Rsp4QueryDeliverOrderCountForMobile(
    var totalSize: String = "",
) : ResultData()
