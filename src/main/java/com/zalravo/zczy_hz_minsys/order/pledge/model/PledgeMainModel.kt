/*
 * Runs the paged deposit-list query and the deposit recovery application as asynchronous requests
 * through the base model's execute. Results are reported by key: list pages go under "onQueryList"
 * and an accepted application under "onApplySuccess". Every rejected or failed call shows the
 * server or exception message in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.pledge.req.ReqPledgeMain
import com.zalravo.zczy_hz_minsys.order.pledge.req.ReqPledgeMainApply
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMain

/**
 * 押金管理列表
 */
class PledgeMainModel : BaseViewModel() {
    /**
     * nowPage and both filters go straight into ReqPledgeMain, whose pageSize stays at its default
     * of 10.
     */
    fun queryList(nowPage: Int, takeBackFlag: String, searchContent: String) {
        execute(ReqPledgeMain(
                nowPage = nowPage,
                takeBackFlag = takeBackFlag,
                searchContent = searchContent
        ), object : IResult<BaseRsp<PageList<RspPledgeMain>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspPledgeMain>>) {
                if (t.success()) {
                    setValue("onQueryList", t.data)
                } else {
                    // Null is still posted under the key, so the listener hears back on every
                    // outcome, not only on success.
                    setValue("onQueryList", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryList", null)
                showDialogToast(e.msg)
            }
        })
    }

    fun onApply(reqPledgeMainApply: ReqPledgeMainApply) {
        execute(reqPledgeMainApply, object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // The server message is passed as the value, unlike the detail model, which
                    // sets the key alone.
                    setValue("onApplySuccess",t.msg)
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
