/*
 * Serves the cargo owner's account home screen: account data, unreceived money, bank card count,
 * the recharge switch and the withdrawal-eligibility check. It also drives a three-step SMS
 * identity check and shows one informational dialog. Every request goes through execute, and
 * outcomes reach the view as setValue events keyed by strings, sometimes with no payload. The
 * identity-check steps are separate methods with their own success and error keys, so the receiver
 * must call them in turn. The first is checkAuthenticationMac, then sendAuthenticationSMS, then
 * checkAuthenticationCode with the user's code. No state is held between calls.
 */
package com.zalravo.plugin.wisdom.modle.home

import android.view.Gravity
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.req.ReqCashCheck
import com.zalravo.plugin.wisdom.req.ReqQueryAccount
import com.zalravo.plugin.wisdom.req.ReqQueryBankNum
import com.zalravo.plugin.wisdom.req.ReqQueryRechargeConfig
import com.zalravo.plugin.wisdom.req.ReqQueryUnReceiveMoneys
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticatonMac
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState
import com.zalravo.plugin.wisdom.rsp.home.RspUnReceiveMoney
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton

class WisdomHomeModle : BaseViewModel() {

    /**
     * 货主首页账户
     */
    fun getHomeAccount(subsidiaryId: String?, businessType: String?) {
        // On failure the view still gets an event, carrying data?.resultCode so it can branch on
        // the code; this is null when the reply has no data.
        execute(ReqQueryAccount(subsidiaryId, businessType), object : IResultSuccess<BaseRsp<RspHomeAccount>> {
            override fun onSuccess(baseRsp: BaseRsp<RspHomeAccount>) {
                if (baseRsp.success()) {
                    setValue("onQueryHomeSuccess", baseRsp.data)
                } else {
                    setValue("onQueryAccountError", baseRsp.data?.resultCode)
                }
            }
        })
    }


    fun queryAppUnReceiveMoney(subsidiaryId: String) {
        // A reply that is not a success is ignored silently, and so is a transport failure,
        // because only onSuccess is handled.
        execute(ReqQueryUnReceiveMoneys(subsidiaryId), object : IResultSuccess<BaseRsp<RspUnReceiveMoney>> {
            override fun onSuccess(baseRsp: BaseRsp<RspUnReceiveMoney>) {
                if (baseRsp.success()) {
                    setValue("onQueryUnReceiveMoneySuccess", baseRsp.data)
                }
            }
        })
    }

    /**
     * 查询银行卡
     */
    fun getBankNum() {
        execute(ReqQueryBankNum(), object : IResultSuccess<BaseRsp<RspHomeBankNum>> {
            override fun onSuccess(baseRsp: BaseRsp<RspHomeBankNum>) {
                if (baseRsp.success()) {
                    setValue("onQueryBankSuccess", baseRsp.data)
                }
            }
        })
    }

    /**
     * 查询充值开关
     */
    fun queryRechargeConfig() {
        execute(true, ReqQueryRechargeConfig(), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    // A success carries no payload; the event itself means that recharge is
                    // allowed.
                    setValue("onQueryRechageConfigSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 校验用户出金申请可操作状态
     */
    fun checkCashOptEnable() {
        execute(true, ReqCashCheck(), object : IResult<BaseRsp<RspHomeCashState>> {
            // A transport failure only clears the loading indicator, with no message, while a
            // server-side refusal shows its message.
            override fun onFail(e: HandleException) {
                hideLoading()
            }

            override fun onSuccess(baseRsp: BaseRsp<RspHomeCashState>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onCheckCashOptEnableSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 申请短信前校验用户信息
     */
    fun checkAuthenticationMac() {
        execute(false, ReqWisdomAuthenticatonMac(), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                hideLoading()
                // Both outcomes are published as separate payload-free events, and the server
                // message is not shown; the receiver decides what to do next.
                if (resultDataBaseRsp.success()) {
                    setValue("onCheckAuthenticationMacSuccess")
                } else {
                    setValue("onCheckAuthenticationMacError")
                }
            }
        })
    }

    /**
     * 获取用户认证短信
     */
    fun sendAuthenticationSMS(login: ELogin) {
        // The request uses fixed type and module codes with the login's mobile number.
        val reqSendCode = ReqSendCodeWisdom().apply {
            type = "1"
            setModuleType("13")
            mobile = login.mobile
        }
        execute(false, reqSendCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (resultDataBaseRsp.success()) {
                    // The same login object is passed back, so the receiver knows which number was
                    // texted when it asks for the code.
                    setValue("onSendAuthenticationCodeSuccess", login)
                } else {
                    showToast(resultDataBaseRsp.msg)
                }
            }
        })
    }

    /**
     * 认证用户
     */
    fun checkAuthenticationCode(verifyCode: ReqWisdomAuthenticaton) {
        // The caller builds the whole verification request, including the entered code.
        execute(false, verifyCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(resultDataBaseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (resultDataBaseRsp.success()) {
                    // A success both publishes the event and shows the server's message; a failure
                    // only shows the message.
                    setValue("onCheckAuthenticationCodeSuccess")
                    showToast(resultDataBaseRsp.msg)
                } else {
                    showToast(resultDataBaseRsp.msg)
                }
            }
        })
    }

    /**
     * 智运宝可用金额
     */
    fun accountMoneyAlert() {
        // Builds a dialog that only explains the available amount, with the cancel button hidden
        // so it has one acknowledge button. No request is made.
        val dialogBuilder = DialogBuilder()
            .setTitleColor("关于智运宝可用金额", R.color.color_333333)
            .setMessageGravity("指的是结算完成可用于转出的金额", Gravity.CENTER).setHideCancel(true)
            .setOKTextColor("知道了", R.color.color_5086fc)
        showDialog(dialogBuilder)
    }
}
