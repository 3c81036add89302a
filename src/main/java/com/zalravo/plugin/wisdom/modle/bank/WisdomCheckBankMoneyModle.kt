/*
 * Submits an add-bank request and sorts the response into three outcomes for the view.
 */
package com.zalravo.plugin.wisdom.modle.bank

import android.text.TextUtils

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.req.bank.ReqAddBank

class WisdomCheckBankMoneyModle : BaseViewModel() {
    fun addBank(reqAddBank: ReqAddBank) {
        execute(true, reqAddBank, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                hideLoading()
                if (baseRsp.success()) {
                    // On success only the message text is published.
                    setValue("onAddBankSuccess", baseRsp.msg)
                } else if (TextUtils.equals(baseRsp.code, "0011") || TextUtils.equals(baseRsp.code, "0012")){
                    setValue("onSendImg", reqAddBank)
                } else {
                    setValue("onAddBankError", baseRsp)
                }
            }
        })
    }
}
