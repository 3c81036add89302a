/*
 * Drives the scan-cash screen's network calls. Each method sends one request through the base
 * class's execute and reports the outcome with setValue under an event-name string, so the
 * observing view must use exactly these names. Some calls show loading before execute and others
 * pass a boolean flag to execute. The success handlers hide loading again.
 */
package com.zalravo.plugin.wisdom.scancash.modle

import android.text.TextUtils
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.data.request.ReqCurrentTime
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom
import com.zalravo.plugin.wisdom.scancash.req.ReqCashCancleDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.ReqCashData
import com.zalravo.plugin.wisdom.scancash.req.ReqWisdomAuthenticaton
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashData

class ScanCashModle: BaseViewModel() {

    /**
     * 存证质押
     */
    fun doCash(req: ReqCashConfirmDeposit){
        // The callback only handles success, so failures are not reported here. The whole response
        // goes out as onCashSuccess without checking success(), so the observer must inspect it.
        execute(false,req,object :IResultSuccess<BaseRsp<RspCashConfirmDeposit>>{
            override fun onSuccess(result: BaseRsp<RspCashConfirmDeposit>) {
                hideLoading()
                setValue("onCashSuccess",result)
            }
        })
    }

    /**
     * 查询签署信息
     */
    fun getCashData(cashQrcode:String, systemTime: String, businessType: String?, city: String?){
        val req = ReqCashData()
        req.cashQrcode = cashQrcode
        req.systemTime = systemTime
        req.businessType = businessType
        req.city = city
        // IResult also gives onFail. The query can end three ways: onQuerySuccess with the data,
        // onReplaceEquipment, or onQueryError.
        execute(true,req,object :IResult<BaseRsp<RspCashData>>{
            override fun onSuccess(result: BaseRsp<RspCashData>) {
                if (result.success()){
                    setValue("onQuerySuccess",result.data)
                }else{
                    // This applies only when success() is false. If checkState is "1" the screen
                    // gets onReplaceEquipment; if data is null, TextUtils.equals gives false and
                    // the path falls to onQueryError.
                    if (TextUtils.equals("1",result.data?.checkState)){
                        setValue("onReplaceEquipment",result.getMsg())
                    }else{
                        setValue("onQueryError",result.getMsg())
                    }
                }
            }

            override fun onFail(exception: HandleException) {
                setValue("onQueryError",exception.msg)
            }
        })
    }

    fun sendAuthenticationSMS(login: ELogin) {
        val reqSendCode = ReqSendCodeWisdom()
        // type "1" and moduleType "13" are fixed constants sent as they are.
        reqSendCode.type = "1"
        reqSendCode.setModuleType("13")
        reqSendCode.mobile = login.mobile
        execute(false, reqSendCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(result: BaseRsp<ResultData>) {
                hideLoading()
                if (result.success()) {
                    // The same login passes back so the view can carry on with that account's
                    // mobile.
                    setValue("onSendAuthenticationCodeSuccess", login)
                } else {
                    showToast(result.msg)
                }
            }
        })
    }

    fun checkAuthenticationCode(verifyCode: ReqWisdomAuthenticaton) {
        execute(false, verifyCode, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(result: BaseRsp<ResultData>) {
                hideLoading()
                if (result.success()) {
                    // Emits with no payload. The server message is shown as a toast on success and
                    // on failure.
                    setValue("onCheckAuthenticationCodeSuccess")
                }
                showToast(result.msg)
            }
        })
    }

    fun getSystemTime(){
        // Loading is shown here, and both onSuccess and onFail hide it, so neither path leaves it
        // showing.
        showLoading(true)
        execute(ReqCurrentTime(), object:IResult<BaseRsp<ECommTime>> {
            override fun onSuccess(result: BaseRsp<ECommTime>) {
                hideLoading()
                if (result.success()) {
                    setValue("onSysTimeSuccess", result.data)
                }else{
                    setValue("onSysTimeError", result.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                setValue("onSysTimeError", e.msg)
            }
        })
    }

    /**
     * 扫码千里眼取消质押
     */
    fun cancelDeposit(req: ReqCashCancleDeposit){
        showLoading(true)
        // With a success-only callback, transport failures reach no event here. The server result
        // splits into onCancelDepositSuccess or onCancelDepositError, both carrying the message.
        execute(req,object : IResultSuccess<BaseRsp<ResultData>>{
            override fun onSuccess(result: BaseRsp<ResultData>) {
                hideLoading()
                if (result.success()){
                    setValue("onCancelDepositSuccess",result.msg)
                }else{
                    setValue("onCancelDepositError",result.msg)
                }
            }

        })
    }

}
