/*
 * A view model that sends the order-evaluation requests through the inherited execute call and
 * hands results back in two ways: keyed setValue calls for observers, and showDialogToast for
 * errors. There are three flows: a paged list fetch, submitting a new evaluation, and loading one
 * order's evaluation details. Observers must subscribe to the exact key strings used below.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.user.evaluate.bean.EvaluationDetails
import com.zalravo.zczy_hz_minsys.user.evaluate.bean.EvaluationBean
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqEvaluateAdd
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqEvaluationList
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqLookEvaluate

/**
 *
 * 添加评价、查看评价详情 待评价
 */
class EvaluateModel : BaseViewModel() {

    /**
     * Posts the page data under "getEvaluateListSuccess" only when the response reports success.
     */
    fun getEvaluateList(reqEvaluationList: ReqEvaluationList) {
        execute(reqEvaluationList, object : IResult<BaseRsp<PageList<EvaluationBean>>> {
            override fun onSuccess(t: BaseRsp<PageList<EvaluationBean>>) {
                if (t.success()) {
                    setValue("getEvaluateListSuccess", t.data)
                }
            }

            override fun onFail(e: HandleException) {
                // Failure reuses the success key with no value, so an observer of that key must
                // treat a missing payload as a failed load.
                setValue("getEvaluateListSuccess")
            }
        })
    }

    fun toEvaluation(reqEvaluateAdd: ReqEvaluateAdd) {
        execute(false, reqEvaluateAdd, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // Posts the whole response here, not just its data.
                    setValue("toEvaluationSuccess", t)
                } else {
                    // The message is read null-safely, so a failed response with no data body
                    // passes null to showDialogToast.
                    showDialogToast(t.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }
        })
    }

    fun lookEvaluation(reqLook: ReqLookEvaluate) {
        execute(false, reqLook, object : IResult<BaseRsp<EvaluationDetails>> {
            override fun onSuccess(t: BaseRsp<EvaluationDetails>) {
                if (t.success()) {
                    // Observers must match this key exactly as it is spelled here.
                    setValue("onEvalutionDetails", t.data)
                } else {
                    showDialogToast(t.data?.resultMsg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.message)
            }
        })
    }
}
