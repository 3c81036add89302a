/*
 * Loads one page of breach contracts for the history list, filtered by order id. It answers under
 * onGetNetInfoSuccess with the page on success, or with null on either kind of failure.
 */
package com.zalravo.zczy_hz_minsys.order.violate.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.violate.req.Req3BreachContractList
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachContractItem

class OrderViolateMainModel2 : BaseViewModel() {

    //	违约合同列表
    fun breachContractList(nowPage: Int, searchOrderId: String) {
        execute(
            Req3BreachContractList( searchOrderId,nowPage),
            object : IResult<BaseRsp<PageList<RspBreachContractItem >>> {
                override fun onSuccess(t: BaseRsp<PageList<RspBreachContractItem>>) {
                    if (t.success()) {
                        setValue("onGetNetInfoSuccess", t.data)
                    } else {
                        setValue("onGetNetInfoSuccess",null)
                        showDialogToast(t.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    // A failed request, like a failed response, publishes null before the message
                    // toast.
                    setValue("onGetNetInfoSuccess",null)
                    showDialogToast(e.msg)
                }
            }
        )
    }
}
