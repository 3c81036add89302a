/*
 * Wraps two server calls used for moving balance: queryData fetches the accounts offered for
 * transfer, and transferMoney submits one transfer. Both requests show loading through execute and
 * hide it in the success callback. Results reach the screen through setValue under
 * onAppropriateMoneySuccess and onAppropriateMoneyTransferSuccess.
 */
package com.zalravo.plugin.wisdom.moreaccount.module

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.wisdom.moreaccount.req.PageArrayList
import com.zalravo.plugin.wisdom.moreaccount.req.ReqWisdomAppropriateMoney
import com.zalravo.plugin.wisdom.moreaccount.req.ReqWisdomAppropriateMoneyTransfer
import com.zalravo.plugin.wisdom.moreaccount.req.RspWisdomAppropriateMoney

class WisdomAppropriateMoneyModule : BaseViewModel() {
    /**
     *
     * 查询划拨账户列表
     */
    fun queryData(subsidiaryId: String, businessType: String) {
        execute(true, ReqWisdomAppropriateMoney(subsidiaryId, businessType), object : IResultSuccess<BaseRsp<PageArrayList<RspWisdomAppropriateMoney>>> {
            override fun onSuccess(it: BaseRsp<PageArrayList<RspWisdomAppropriateMoney>>) {
                hideLoading()
                // A response that is not successful posts nothing and shows no message, unlike
                // transferMoney.
                if (it.success()) {
                    setValue("onAppropriateMoneySuccess", it.data)
                }
            }
        })

    }

    /**
     *
     * 余额划拨
     */
    fun transferMoney(req: ReqWisdomAppropriateMoneyTransfer) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(it: BaseRsp<ResultData>) {
                hideLoading()
                if (it.success()) {
                    // It carries no data; the observer only learns that the transfer succeeded.
                    setValue("onAppropriateMoneyTransferSuccess")
                } else {
                    // The server's msg is shown as is, and no value is posted.
                    showDialogToast(it.msg)
                }
            }
        })

    }
}
