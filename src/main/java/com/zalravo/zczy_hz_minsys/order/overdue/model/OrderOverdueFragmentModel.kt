/*
 * Loads pages of overdue orders and checks an order's specify state, publishing each outcome
 * through setValue under a fixed key. The two list loaders differ only in the dealType sent ("1"
 * or "2") and the key they publish under. On a failed response or a request error, they show the
 * message and publish null. The check publishes the order id only on success.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.model.ReqCheckNospecify
import com.zalravo.zczy_hz_minsys.order.overdue.req.OrderOverDueItem
import com.zalravo.zczy_hz_minsys.order.overdue.req.ReqQueryOrderOverDueList

class OrderOverdueFragmentModel : BaseViewModel() {
    /** 获取待处理订单 */
    fun getUndoListInfo(nowPage: Int) {
        execute(ReqQueryOrderOverDueList("1", nowPage), object : IResult<BaseRsp<PageList<OrderOverDueItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<OrderOverDueItem>>) {
                if (t.success()) {
                    setValue("onGetUndoListInfo", t.data)
                } else {
                    showDialogToast(t.msg)
                    // Null marks a failed load, as distinct from a page that came back with no
                    // items.
                    setValue("onGetUndoListInfo", null)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onGetUndoListInfo", null)
            }
        })
    }

    /** 获取已处理订单 */
    fun getDoneListInfo(nowPage: Int) {
        execute(ReqQueryOrderOverDueList("2", nowPage), object : IResult<BaseRsp<PageList<OrderOverDueItem>>> {
            override fun onSuccess(t: BaseRsp<PageList<OrderOverDueItem>>) {
                if (t.success()) {
                    setValue("onGetDoneListInfo", t.data)
                } else {
                    showDialogToast(t.msg)
                    setValue("onGetDoneListInfo", null)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onGetDoneListInfo", null)
            }
        })
    }

    /** 检查订单指定状态，成功后通知 onViolateSuccess */
    fun checkNospecify(orderId: String) {
        // Only this call passes the leading true flag. IResultSuccess has no failure callback
        // here, so a request error publishes nothing under onViolateSuccess.
        execute(true, ReqCheckNospecify(orderId), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success())
                    setValue("onViolateSuccess", orderId)
                else showDialogToast(t.msg)
            }
        })
    }
}
