/*
 * Carries the reply to a mobile deposit query for a huge order, extending ResultData with prompt
 * flags, messages and money amounts, each defaulting to an empty string, false or null so that
 * absent fields still read safely.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch

import com.zalravo.comm.http.entity.ResultData

/**
 * alertMsgArray is the only nullable field and starts as null, so callers must null-check it,
 * unlike the other fields.
 */
data class RspQueryMobileDepositInfoForHugeOrder(
        var isPaymentUser :String="",
        var advanceFlag: Boolean=false, //预付款提示标识 true为显示预付款提示
        var advanceMobile: String="", //提示联系电话
        var advanceMsg: String="", //预付款提示内容
        var warningFlag: Boolean =false, //警告提示标识 true为显示提示
        var warningMobile: String="", // 提示联系电话
        var warningMsg: String="", //警告提示内容
        var expiryDateFlag: Boolean=false, //证件过期提示标识 true为显示提示
        var expiryDateMsg: String="", //证件过期提示内容
        var appointFreeCharge: String="", //最低保证金
        var realBondMoney: String="", //实收保证金
        var orderPresetPublishFlag: String="", //预设发布标识
        var alertMsgText: String="",
        var alertMsgArray: List<String>?=null

): ResultData()
