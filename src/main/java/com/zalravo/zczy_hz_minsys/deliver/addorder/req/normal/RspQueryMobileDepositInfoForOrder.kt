/*
 * Holds the reply to a deposit and balance check for an order, extending ResultData for the HTTP
 * layer.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field has a default, so the class can be built with no arguments; string flags use "1" for
 * yes, and only cargoValueOverLimit defaults to "0" rather than empty, while alertMsgArray alone
 * may be null.
 */
data class RspQueryMobileDepositInfoForOrder(
    //是否是后付再用户 1是 0否
    var isPaymentUser: String = "",
    //货主保证金是否足余额
    var advanceFlag: Boolean = false,
    var advanceMsg: String = "",
    var advanceMobile: String = "",
    //赔偿保证金是否足余额
    var warningFlag: Boolean = false,
    var warningMobile: String = "",
    var warningMsg: String = "",
    //账户余额是否足余额
    var expiryDateFlag: Boolean = false,
    var expiryDateMsg: String = "",
    //指定服务商下单运费全免 1是 否
    var appointFreeCharge: String = "",
    //前装前运预发布订单 0 不开启 1 开启
    var orderPresetPublishFlag: String = "",
    var alertMsgText: String = "",
    var alertMsgArray: List<String>? = null,
    //货物价值是否超过指定限额 1是 否
    var cargoValueOverLimit: String = "0"
) : ResultData()
