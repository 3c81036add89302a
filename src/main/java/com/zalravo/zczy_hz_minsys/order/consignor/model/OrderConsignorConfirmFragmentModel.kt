/*
 * Loads one page of the delivery-confirmation list for a given advance state and posts the page to
 * observers under "onGetListInfo", or null on any error.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.order.consignor.req.Req1DeliverConfirmForMobile
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile

class OrderConsignorConfirmFragmentModel : BaseViewModel() {

    /** 发货单确认列表 */
    fun getListInfo(advanceState: String, nowPage: Int, sort: String = "0") {
        // The search text is always sent empty here, and sort falls back to "0" when the caller
        // omits it.
        execute(
            Req1DeliverConfirmForMobile(search = "", advanceState = advanceState, nowPage = nowPage, sort = sort),
            object : IResult<BaseRsp<PageList<Rsp1QueryConsignorOrderStateOfMobile>>> {
                override fun onSuccess(t: BaseRsp<PageList<Rsp1QueryConsignorOrderStateOfMobile>>) {
                    // Observers get one value per request: the page data on success, or null after
                    // a dialog toast when the server rejects the call or the request fails, so
                    // they must handle null.
                    if (t.success()) {
                        setValue("onGetListInfo", (t.data))
                    } else {
                        showDialogToast(t.msg)
                        setValue("onGetListInfo", (null))
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onGetListInfo", (null))
                }
            })
    }

}
