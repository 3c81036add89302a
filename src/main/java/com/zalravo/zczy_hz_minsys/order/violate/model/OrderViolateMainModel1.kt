/*
 * Loads one page of breach applications, filtered by order id. It always answers under the
 * onQueryAllBreachApply key: with the page on success, or with null on a failed response or a
 * failed request.
 */
package com.zalravo.zczy_hz_minsys.order.violate.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqQueryAllBreachApply
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem

class OrderViolateMainModel1 : BaseViewModel() {

    fun queryAllBreachApply(nowPage: Int, searchOrderId: String) {
        execute(
            ReqQueryAllBreachApply(nowPage, orderId = searchOrderId),
            object : IResult<BaseRsp<PageList<RspBreachApplyItem >>> {
                override fun onSuccess(t: BaseRsp<PageList<RspBreachApplyItem>>) {
                    if (t.success()) {
                        setValue("onQueryAllBreachApply", t.data)
                    } else {
                        // Publishing null here and in onFail lets an observer of the key react to
                        // every outcome, with null meaning no page.
                        setValue("onQueryAllBreachApply",null)
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    setValue("onQueryAllBreachApply",null)
                    showDialogToast(e.msg)
                }
            }
        )
    }
}
