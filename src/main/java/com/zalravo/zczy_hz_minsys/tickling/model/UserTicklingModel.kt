/*
 * Loads one page of the feedback list by page number and reports it to the view under
 * onGetNetInfoSuccess, sending null when the response is unsuccessful or the request fails, after
 * showing the message in a dialog.
 */
package com.zalravo.zczy_hz_minsys.tickling.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.tickling.req.Req1QueryProblemFeedbackPage
import com.zalravo.zczy_hz_minsys.tickling.req.RspProblemListData

class UserTicklingModel : BaseViewModel() {

    fun getNetInfo(nowPage: Int) {
        // Unlike the other models here, execute is called without the leading true argument.
        execute(Req1QueryProblemFeedbackPage(nowPage),
            object : IResult<BaseRsp<PageList<RspProblemListData>>> {
                override fun onSuccess(t: BaseRsp<PageList<RspProblemListData>>) {
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        showDialogToast(t.msg)
                        setValue("onGetNetInfoSuccess", null)
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onGetNetInfoSuccess", null)
                }
            })
    }
}
