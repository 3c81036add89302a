/*
 * Requests one page of satisfaction evaluations and reports the result under "onSuccess" with the
 * page data, or "onError" with no payload.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.modle

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.ReqSatisfactionEvaluation
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluation

/**
 * 评价列表
 */
class SatisfactionEvaluationModel : BaseViewModel() {

    /**
     * nowPage goes into the request unchanged, with no range check here.
     */
    fun queryData(nowPage: Int) {
        execute(ReqSatisfactionEvaluation(nowPage = nowPage), object : IResult<BaseRsp<PageList<RspSatisfactionEvaluation>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspSatisfactionEvaluation>>) {
                // A response that arrives but has success() false is reported the same way as a
                // failed request.
                if (t.success()) {
                    setValue("onSuccess", t.data)
                } else {
                    setValue("onError")
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onError")
            }

        })
    }

}
