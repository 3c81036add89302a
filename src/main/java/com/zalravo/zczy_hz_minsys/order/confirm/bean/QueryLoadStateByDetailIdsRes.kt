/*
 * Result of the load-state query: the loadState string and an optional msg, built on ResultData.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import com.zalravo.comm.http.entity.ResultData

data class QueryLoadStateByDetailIdsRes(var loadState: String, var msg: String?) : ResultData()
