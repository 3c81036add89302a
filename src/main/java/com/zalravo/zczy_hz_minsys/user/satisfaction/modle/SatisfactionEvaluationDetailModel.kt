/*
 * Looks up one evaluation's details by its id. queryData copies the id into a new request and
 * executes it. A successful response publishes the detail data under "onSuccess". An unsuccessful
 * one only shows its message as a dialog toast, so observers receive no value in that case.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.modle

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.ReqSatisfactionEvaluationDetail
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluationDetail

/**
 * 评价详情
 */
class SatisfactionEvaluationDetailModel : BaseViewModel() {

    fun queryData(evaluateId: String) {
        val reqSatisfactionEvaluationDetail = ReqSatisfactionEvaluationDetail()
        reqSatisfactionEvaluationDetail.evaluateId = evaluateId
        execute(true, reqSatisfactionEvaluationDetail, object : IResultSuccess<BaseRsp<RspSatisfactionEvaluationDetail>> {
            override fun onSuccess(t: BaseRsp<RspSatisfactionEvaluationDetail>) {
                if (t.success()) {
                    setValue("onSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

}
