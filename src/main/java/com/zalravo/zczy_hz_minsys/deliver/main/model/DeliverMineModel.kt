/*
 * Loads the user's consignor order list page by page and cancels or deletes single orders,
 * reporting to the screen through keyed values and toasts. The list result goes to
 * "onQueryListSuccess", carrying the page or null on any failure. A successful delete publishes
 * "onDeleteSuccess", while cancelling is handed entirely to CancelConsignorOrderAction with this
 * model passed in.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqSeniorConsignorOrderList
import com.zalravo.zczy_hz_minsys.order.model.CancelConsignorOrderAction
import com.zalravo.zczy_hz_minsys.order.model.Req2DeleteConsignorOrder

@Deprecated("移至运单列表模块中")
class DeliverMineModel : BaseViewModel() {

    fun queryList(nowPage: Int) {
        // queryType "2" is fixed, so only that order category is requested; nowPage is passed as
        // currentPage.
        execute(
            ReqSeniorConsignorOrderList(currentPage = nowPage, queryType = "2"),
            object : IResult<BaseRsp<PageList<DeliverMyOrderListData>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<DeliverMyOrderListData>>) {
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        setValue("onQueryListSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }
                }

                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onQueryListSuccess", null)
                }
            })
    }

    /**
     * 取消发货单
     */
    fun cancelConsignorOrder(orderId: String) {
        // Any result display happens inside CancelConsignorOrderAction, which receives this model;
        // nothing here publishes a value.
        CancelConsignorOrderAction().cancel(this, orderId)
    }

    /**
     * 删除发货单
     */
    fun deleteConsignorOrder(orderId: String) {

        execute(true, Req2DeleteConsignorOrder(orderId = orderId), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    showToast("删除成功")
                    // Sent with no data, so observers do not learn which orderId was removed.
                    setValue("onDeleteSuccess")
                } else {
                    // A failed delete only shows the server message; onDeleteSuccess is not
                    // published.
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

}
