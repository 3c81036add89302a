/*
 * Request for the huge-order policy info path, typed so its reply is a BaseRsp wrapping
 * RspQueryHugeOrderPolicyInfo; every field is sent as a string.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
 * Only totalMoney has no default, so every caller must pass it.
 */
data class Req18QueryHugeOrderPolicyInfo(

    var cargoNameStr: String = "",
    //货物价值金额
    var cargoMoney: String = "",
    //保费
    var giftMoney: String = "",
    //保费折扣
    var policyTimes: String = "",
    var totalMoney: String,
    //一次装运货重
    var weight: String = ""

) : BaseNewRequest<BaseRsp<RspQueryHugeOrderPolicyInfo>>(
    "oms-app/order/addOuterCommonOrder/queryHugeOrderPolicyInfo"
)
