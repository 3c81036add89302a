/*
 * Fetches one page of the change list through execute and publishes the outcome under the key
 * "onQueryChangeList". The page data is posted on success. A response that is not successful and a
 * request that fails both post null and show the message in a dialog toast, so observers must read
 * null as failure.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.change.manage.req.ReqQueryChangeList
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeListItem

class OrderChangeModelChanged : BaseViewModel() {

    fun queryChangeList(nowPage: Int) {
        execute(ReqQueryChangeList(nowPage), object : IResult<BaseRsp<PageList<RspQueryChangeListItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<RspQueryChangeListItem>>) {
                if (t.success()) {
                    setValue("onQueryChangeList", t.data)
                } else {
                    setValue("onQueryChangeList", null)
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                setValue("onQueryChangeList", null)
                showDialogToast(e.msg)
            }

        })
    }
}
