package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderPolicyInfo

/**
 * QueryHugeOrderPolicyInfo
 */
data class RspQueryHugeOrderPolicyInfo constructor(
    // 0-否 1-是
    var supportPolicyFlag :String = "",
    var specialCargo :String = "",
    var hugeOrderPolicyInfo :OrderPolicyInfo = OrderPolicyInfo()
) : ResultData()
