/*
 * Fetches one page of change history through execute, with optional selectType and title filters
 * that default to empty strings. The outcome is published under "onQueryChangeHistory": the page
 * data on success, or null plus a dialog toast with the message when the response is not
 * successful or the request fails.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.change.manage.req.ReqQueryChangeHistory
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeHistoryItem

class OrderChangeModelHistory : BaseViewModel() {

    fun queryChangeHistory(nowPage: Int, selectType: String = "", title: String = "") {
        // The filters are passed by name, so their order in ReqQueryChangeHistory does not matter
        // here.
        execute(ReqQueryChangeHistory(nowPage, selectType = selectType, title = title), object : IResult<BaseRsp<PageList<RspQueryChangeHistoryItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspQueryChangeHistoryItem>>) {
                if (t.success()) {
                    setValue("onQueryChangeHistory", t.data)
                } else {
                    setValue("onQueryChangeHistory", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryChangeHistory", null)
                showDialogToast(e.msg)
            }

        })
    }
}
