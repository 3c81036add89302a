/*
 * Response holding string flags for a cargo name: policy source, purchase service, monthly
 * service, its message and mode, and the appoint mode.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm

import com.zalravo.comm.http.entity.ResultData

/**
 * The three monthly fields default to "0", while the other flags default to an empty string.
 */
data class RspQueryPolicyTipsFlagByCargoName (
    /**
     * 是否是政策货源 1 是 0 不是
     */
    var policyTipsFlag: String = "",
    /**
     * 是否开通收购服务,0 未开通，1开通
     */
    var autoBuyFlag: String = "",

    /**
     * 是否开通包月服务 ：0 未开通，1 已开通
     */
    var openMonthlyServiceFlag: String = "0",
    /**
     * 开通包月服务的提示信息
     */
    var monthlyServiceMsg: String = "0",

    /**
     * 包月模式：0包月非直营模式，1包月直营模式
     */
    var monthlyPolicyMode: String = "0",

    /**
     * 0：指定司机，1：指定季车
     */
    var policyMode: String = "",
): ResultData()
