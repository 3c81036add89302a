/*
 * Loads one order's deposit details and submits a recovery claim for that order, each as one
 * asynchronous request through execute. The details are published under "onQueryDetail", with null
 * on a rejected or failed call. A successful claim goes out under "onApplySuccess"; otherwise the
 * message is shown in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.pledge.req.ReqPledgeMainApply
import com.zalravo.zczy_hz_minsys.order.pledge.req.ReqPledgeMainDetail
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMainDetail

/**
 * 押金管理详情
 */
class PledgeMainModelDetail : BaseViewModel() {
    fun queryDetail(orderId: String) {
        execute(ReqPledgeMainDetail(orderId), object : IResult<BaseRsp<RspPledgeMainDetail>> {
            override fun onSuccess(t: BaseRsp<RspPledgeMainDetail>) {
                if (t.success()) {
                    setValue("onQueryDetail", t.data)
                } else {
                    setValue("onQueryDetail", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryDetail", null)
                showDialogToast(e.msg)
            }
        })
    }

    fun onApply(orderId: String, claimReason: String) {
        // Only orderId and claimReason are set; consignorMoney keeps its empty-string default from
        // the constructor.
        val reqPledgeMainApply = ReqPledgeMainApply()
        reqPledgeMainApply.claimReason = claimReason
        reqPledgeMainApply.orderId = orderId

        execute(reqPledgeMainApply, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // The key is set with no value, so listeners learn only that the claim
                    // succeeded, not the server message.
                    setValue("onApplySuccess")
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }
}
