/*
 * Bundles two nullable responses with string-coded policy and monthly-service flags; every field
 * has a default, so an empty instance can be built and filled later.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo

/**
 * The flags are Strings, so they hold "0" or "1" as text rather than numbers;
 * openMonthlyServiceFlag and monthlyPolicyMode start at "0".
 */
data class JumpNormalData (

    var jumpData : RspJumpToMobileSeniorConsignorUpdateOrder? = null,
    var initData :Rsp23QueryMobileOrderCommonInfo?=null,
    // 校验政策模式
    var policyTipsFlag:String="",

    // 是否开通包月服务(适用抢单,使用),0：否；1：是
    var openMonthlyServiceFlag:String="0",
    var monthlyServiceMsg:String="0",
    // 使用哪种包月方式展示：0 包月，1：自动购买
    var monthlyPolicyMode:String="0",

    // 有没有补贴标记标记 0 否 1 是
    var autoBuyFlag:String="",
    // 当前模式 0 直接（开启包月），1 补贴模式
    var policyMode:String=""
)
