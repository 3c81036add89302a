/*
 * Extends ResultData with three string flags and an OrderPolicyInfo; every field has a default, so
 * it can be built without arguments.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderPolicyInfo

data class RspQueryOrderPolicyInfo(
    //政策是否支持
    var supportPolicyFlag: String = "",
    var haveGiftMoney: String = "",
    var specialCargo: String = "",
    //政策货物信息
    var orderPolicyInfo: OrderPolicyInfo = OrderPolicyInfo()
) : ResultData()
