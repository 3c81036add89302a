/*
 * Sends a sign request carrying a reason, either for orderId (doSign) or for an orderIds string
 * (doSignOrders), and fires onDoSignSuccess with no value on success, so both paths share one
 * observer. Unsuccessful responses and failed calls both end in a dialog toast with the message.
 */
package com.zalravo.zczy_hz_minsys.order.express.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.express.req.ReqOrderExpressReason

class OrderExpressMainReasonModel : BaseViewModel() {
    fun doSign(signReason: String?, orderId: String?) {
        execute(true, ReqOrderExpressReason(signReason, orderId), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue<String>("onDoSignSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }

            // Loading is hidden explicitly before the message is shown when the call itself fails.
            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }
        })
    }

    fun doSignOrders(signReason: String?, orderIds: String?) {
        // orderIds is passed by name, so orderId is left out of this request's arguments.
        execute(true, ReqOrderExpressReason(signReason, orderIds = orderIds), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue<String>("onDoSignSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
            }
        })
    }
}
