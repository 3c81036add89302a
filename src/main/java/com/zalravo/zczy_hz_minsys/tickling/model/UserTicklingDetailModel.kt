/*
 * Fetches the detail of one feedback by its id and hands the data to the view under
 * onGetNetInfoSuccess when the response succeeds.
 */
package com.zalravo.zczy_hz_minsys.tickling.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.tickling.req.Req3ProblemFeedbackDetail
import com.zalravo.zczy_hz_minsys.tickling.req.RspProblemFeedbackDetail

class UserTicklingDetailModel : BaseViewModel() {

    fun getNetInfo(feedbackId: String) {
        execute(true, Req3ProblemFeedbackDetail(feedbackId),
            object : IResultSuccess<BaseRsp<RspProblemFeedbackDetail>> {
                override fun onSuccess(t: BaseRsp<RspProblemFeedbackDetail>) {
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        // An unsuccessful response only shows its msg and sends no value, unlike
                        // the list models, which send null.
                        showDialogToast(t.msg)
                    }
                }
            })
    }
}
