/*
 * Extends ResultData with a list of strings, empty by default.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData

data class RspQueryPolicyTimes(
    var policyTimesList: List<String> = listOf()
) : ResultData() {
}
