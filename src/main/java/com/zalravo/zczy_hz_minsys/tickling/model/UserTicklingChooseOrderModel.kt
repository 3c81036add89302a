/*
 * Loads one page of orders that can be attached to a feedback, optionally narrowed by orderId, and
 * reports the page to the view under onGetNetInfoSuccess. Every outcome uses that same name: the
 * page on success, and null both for an unsuccessful response and for a failed request, each
 * followed by a dialog with the message, so the view must treat null as a failed load.
 */
package com.zalravo.zczy_hz_minsys.tickling.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.tickling.req.ReqQueryPromblemFeedbackOrderList
import com.zalravo.zczy_hz_minsys.tickling.req.RspQueryPromblemFeedbackOrderList

class UserTicklingChooseOrderModel : BaseViewModel() {

    fun getNetInfo(nowPage: Int, orderId: String = "") {
        execute(true, ReqQueryPromblemFeedbackOrderList(nowPage, orderId = orderId),
            object : IResult<BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspQueryPromblemFeedbackOrderList>>) {
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        setValue("onGetNetInfoSuccess", null)
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onGetNetInfoSuccess", null)
                    showDialogToast(e.msg)
                }
            })
    }
}
