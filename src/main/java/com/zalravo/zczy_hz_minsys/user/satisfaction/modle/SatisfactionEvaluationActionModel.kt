/*
 * Submits an evaluation and reports the result: a successful response publishes its message under
 * "onSuccess", and any other response shows that message as a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.modle

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.ReqSatisfactionEvaluationAction

/**
 * 评价
 */
open class SatisfactionEvaluationActionModel : BaseViewModel() {

    open fun doEvaluation(req: ReqSatisfactionEvaluationAction) {
        execute(false, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                // Loading is hidden before the check, so both outcomes clear it.
                hideLoading()
                if (t.success()) {
                    setValue("onSuccess", t.msg)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
