/*
 * Packs the fields for adding a bank card into one parcelable request object. The object is bound
 * to the add-card path and expects a BaseRsp carrying ResultData in reply.
 */
package com.zalravo.plugin.wisdom.req.bank

import android.annotation.SuppressLint
import android.os.Parcelable

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.BaseWisdomRequest

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ReqAddBank(//添加银行卡
    var cardNumber: String = "",//银行卡
    var idCard: String = "",//身份号码
    var realName: String = "",//真实姓名
    var bankno: String = "",
    var bizImei: String = "",
    var captcha: String = "",
    var mobile: String = "",
    var sendCaptcha: String = "1",//是否发送验证码
    var validateAmt: String = "",
    var addBankVersion: String = "1.0.0",
    var addCardType: String = "",
    var signAgreement: String = "",
    var isDefault: String = ""
) : BaseWisdomRequest<BaseRsp<ResultData>>("pps-cal-platform/pps-app/account/bankCard/addBankCard"), Parcelable {
}
