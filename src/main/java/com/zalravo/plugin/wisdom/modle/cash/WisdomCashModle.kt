/*
 * Wraps the withdrawal-side server calls: bank card list, server time, a withdrawal application
 * without invoices, withdrawal confirmation and the pending-item count. Each method sends one
 * request through execute and reacts in a callback. Successful data goes to the view through
 * setValue under a fixed string key. Most failures are shown as a dialog toast instead. The class
 * keeps no fields, so the calls do not depend on each other, but getSystemTime writes into the
 * object it is given.
 */
package com.zalravo.plugin.wisdom.modle.cash

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.data.entity.ECommTime
import com.zalravo.comm.data.request.ReqCurrentTime
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.wisdom.req.RspWisdomCashTime
import com.zalravo.plugin.wisdom.req.bank.ReqBankList
import com.zalravo.plugin.wisdom.req.cash.ReqApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.ReqCashCount
import com.zalravo.plugin.wisdom.req.cash.RspApplyDepositNoHUE
import com.zalravo.plugin.wisdom.req.cash.RspCashCount
import com.zalravo.plugin.wisdom.rsp.bank.RspBankList
import com.zalravo.plugin.wisdom.scancash.req.ReqCashConfirmDeposit
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit

class WisdomCashModle : BaseViewModel() {

    /**
     * 查询银行卡列表
     */
    fun getBankData() {
        // The loading indicator is shown before the request, and both callbacks hide it again, so
        // it clears on a transport failure (onFail) as well as on a server reply.
        showLoading(true)
        execute(ReqBankList(), object : IResult<BaseRsp<PageList<RspBankList>>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

            override fun onSuccess(baseRsp: BaseRsp<PageList<RspBankList>>) {
                hideLoading()
                // A reply that arrives but fails success() is not published; only its server
                // message is shown, so a listener on the key receives only successful data.
                if (baseRsp.success()) {
                    setValue("onQueryBankListSuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 查询系统时间
     */
    fun getSystemTime(times: RspWisdomCashTime) {
        showLoading(true)
        execute(ReqCurrentTime(), object : IResult<BaseRsp<ECommTime>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

            override fun onSuccess(baseRsp: BaseRsp<ECommTime>) {
                hideLoading()
                if (baseRsp.success()) {
                    // If the reply succeeds but carries no data, nothing is published and no
                    // message appears, and times keeps its old currentTimeInterval.
                    baseRsp.data?.apply {
                        // The server's time, not the device clock, is written into the caller's
                        // object, and that same instance is then published.
                        times.currentTimeInterval = this.time
                        setValue("onSysTimeSuccess", times)
                    }
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     * 申请出金-无票申请出金
     */
    fun applyDepositNoHUE(reqCheckCashPwd: ReqApplyDepositNoHUE) {
        showLoading(true)
        execute(reqCheckCashPwd, object : IResult<BaseRsp<RspApplyDepositNoHUE>> {
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }

            override fun onSuccess(baseRsp: BaseRsp<RspApplyDepositNoHUE>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onDepositNoHUESuccess", baseRsp.data)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

    /**
     *  确认出金
     */
    fun doCash(req: ReqCashConfirmDeposit) {
        // Only onSuccess is handled, and the whole BaseRsp is published without a success() check,
        // so the receiver must inspect it.
        execute(false, req, object : IResultSuccess<BaseRsp<RspCashConfirmDeposit>> {
            override fun onSuccess(result: BaseRsp<RspCashConfirmDeposit>) {
                hideLoading()
                setValue("onCashSuccess", result)
            }
        })

    }

    /**
     * 查询列表待处理数量
     */
    fun queryCashCount() {
        // A reply that is not a success is dropped without any message.
        execute(true, ReqCashCount(), object : IResultSuccess<BaseRsp<RspCashCount>> {
            override fun onSuccess(baseRsp: BaseRsp<RspCashCount>) {
                hideLoading()
                if (baseRsp.success()) {
                    setValue("onQueryCountSuccess", baseRsp.data)
                }
            }
        })
    }
}
