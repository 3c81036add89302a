/*
 * Holds the user-center screen's requests and turns each reply into a named event for the view
 * through setValue. Most methods stand alone: each builds a request, runs it through the base
 * execute helper and publishes a success or error key. queryUser is the one chain, since its user
 * reply is published first and then fed into the authentication-status check. The SMS flow runs in
 * order: sendAuthenticationSMS hands the login back so the view can later submit
 * checkAuthenticationCode.
 */
package com.zalravo.zczy_hz_minsys.home.mode

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.rx.IResultSuccessNoFail
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.entity.EUser
import com.zalravo.comm.data.role.AutoHelper
import com.zalravo.comm.data.role.ViewStatus
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.req.ReqCashCheck
import com.zalravo.plugin.wisdom.req.ReqQueryAccount
import com.zalravo.plugin.wisdom.req.ReqQueryBankNum
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticatonMac
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton
import com.zalravo.zczy_hz_minsys.home.mode.request.ReqQuestionnaireCount
import io.reactivex.Observable

class UserCenterModelV2 : BaseViewModel() {
    /**
     * 查询用户信息
     */
    fun queryUser() {
        // This call goes straight to the user server rather than through execute, so its
        // subscription is kept by hand; failures are ignored.
        val disposable = CommServer.getUserServer().queryUserInfo(object : IResult<EUser> {
            override fun onFail(handleException: HandleException) {}
            override fun onSuccess(user: EUser) {
                // Published before the status check starts, so the view has the user before
                // onAuthentShow can arrive.
                setValue("onUserInfoSuccess", user)
                handAuthentication(user)
            }
        })
        // Registers the subscription with the base view model, because this call does not pass
        // through execute.
        putDisposable(disposable)
    }

    /**
     * 查询调查问卷数量
     */
    fun queryQuestionnaireCount() {
        execute(ReqQuestionnaireCount(),
            object : IResultSuccessNoFail<BaseRsp<QuestionnaireCount>> {
                override fun onSuccess(questionnaireCountBaseRsp: BaseRsp<QuestionnaireCount>) {
                    // A reply whose success() is false publishes nothing, and this callback type
                    // has no fail branch to report it.
                    if (questionnaireCountBaseRsp.success())
                        setValue(
                            "onQueryQuestionnaireCountSuccess",
                            questionnaireCountBaseRsp.data
                        )
                }
            })
    }

    private fun handAuthentication(user: EUser) {
        execute(
            Observable.just(user).map {
                AutoHelper.checkViewStatus(
                    it
                )
            },
            object : IResultSuccessNoFail<ViewStatus> {
                override fun onSuccess(viewStatus: ViewStatus) {
                    setValue("onAuthentShow", viewStatus)
                }
            })
    }

    /**
     * 查询现金账户是否可用
     */
    fun checkCashOptEnable() {
        execute(
            true, ReqCashCheck(),
            object : com.sfh.lib.rx.IResult<BaseRsp<RspHomeCashState>> {
                // Errors reaching onFail show as a plain toast, while a returned but unsuccessful
                // reply uses a dialog toast below.
                override fun onFail(e: HandleException) {
                    showToast(e.msg)
                }

                override fun onSuccess(rspData: BaseRsp<RspHomeCashState>) {
                    if (rspData.success()) {
                        setValue("onCheckCashOptEnableSuccess", rspData.data)
                    } else {
                        showDialogToast(rspData.msg)
                    }
                }
            })
    }

    /**
     * 检测mac地址
     */
    fun checkAuthenticationMac() {
        execute(
            false, ReqWisdomAuthenticatonMac(), object :
                IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(rspData: BaseRsp<ResultData>) {
                    if (rspData.success()) {
                        // Both branches publish a key without data, so the view must listen for
                        // both to learn the outcome.
                        setValue("onCheckAuthenticationMacSuccess")
                    } else {
                        setValue("onCheckAuthenticationMacError")
                    }
                }
            })
    }

    /**
     * 发送短信
     */
    fun sendAuthenticationSMS(login: ELogin) {
        val reqSendCode = ReqSendCodeWisdom()
        // Fixed type and module values go with every code request; only the mobile number changes
        // between calls.
        reqSendCode.type = "1"
        reqSendCode.setModuleType("13")
        reqSendCode.mobile = login.mobile
        execute(false, reqSendCode, object :
            IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(rspData: BaseRsp<ResultData>) {
                if (rspData.success()) {
                    // The login is passed back so the view still holds it for the verification
                    // step that follows.
                    setValue("onSendAuthenticationCodeSuccess", login)
                } else {
                    showToast(rspData.msg)
                }
            }
        })
    }

    /**
     * 验证验证码
     */
    fun checkAuthenticationCode(verifyCode: ReqWisdomAuthenticaton) {
        execute(false, verifyCode, object :
            IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(rspData: BaseRsp<ResultData>) {
                if (rspData.success()) {
                    // The server message is shown on both branches, here right after the success
                    // event.
                    setValue("onCheckAuthenticationCodeSuccess")
                    showToast(rspData.msg)
                } else {
                    showToast(rspData.msg)
                }
            }
        })
    }

    /**
     * 获取现金支付数据
     */
    fun getHomeAccount(subsidiaryId: String?, businessType: String?) {
        // Both ids may be null and go into the request as they are.
        execute(
            ReqQueryAccount(
                subsidiaryId,
                businessType
            ), object : IResultSuccess<BaseRsp<RspHomeAccount>> {
                override fun onSuccess(baseSpHome: BaseRsp<RspHomeAccount>) {
                    if (baseSpHome.success()) {
                        setValue("onQueryHomeSuccess", baseSpHome.data)
                    } else {
                        // Carries the reply data's resultCode, which is null when the reply has no
                        // data.
                        setValue("onQueryAccountError", baseSpHome.data?.resultCode)
                    }
                }
            })
    }

    /**
     * 获取银行卡信息
     */
    fun getBankNum() {
        execute(ReqQueryBankNum(), object :
            IResultSuccess<BaseRsp<RspHomeBankNum>> {
            override fun onSuccess(t: BaseRsp<RspHomeBankNum>) {
                // An unsuccessful reply publishes nothing, so the view keeps whatever bank data it
                // last received.
                if (t.success()) {
                    setValue("onQueryBankSuccess", t.data)
                }
            }
        })
    }
}
