/*
 * Backs the single-order drafts list: it pages draft orders filtered by title, deletes one order
 * by id, and checks whether the logged-in user is frozen. Page results and deletions reach the
 * view through setValue under onQueryListSuccess and onDeleteSuccess. The freeze check reports
 * back through lambdas supplied by the caller. Unsuccessful responses are shown as dialog toasts.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.main.req.ReqSeniorConsignorOrderList
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.RspCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.order.model.Req2DeleteConsignorOrder

class DeliverDraftsModel : BaseViewModel() {

    fun queryList(nowPage: Int, title: String = "") {
        // Sends queryType "7" and maps nowPage onto the request's currentPage field.
        execute(
            ReqSeniorConsignorOrderList(
                currentPage = nowPage,
                queryType = "7",
                title = title
            ), object : IResult<BaseRsp<PageList<DeliverMyOrderListData>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<DeliverMyOrderListData>>) {
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        // Both failure paths publish null, so every outcome gives the observer an
                        // answer for the requested page.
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
     * 删除订单
     */
    fun deleteConsignorOrder(orderId: String) {
        // Only a success callback is passed, so a failing request has no handler in this method.
        execute(
            true,
            Req2DeleteConsignorOrder(orderId = orderId),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                    if (baseRsp.success()) {
                        showToast("删除成功")
                        // Observers of onDeleteSuccess get no payload and are signalled only when
                        // the server reports success.
                        setValue("onDeleteSuccess")
                    } else {
                        showDialogToast(baseRsp.msg)
                    }

                }
            })
    }

    /**
     * 检测是否冻结
     */
    fun checkUserIsFreeze(unFreeze: () -> Unit, freeze: () -> Unit) {
        execute(
            true,
            ReqCheckUserIsFreeze(CommServer.getUserServer().login?.userId ?: ""),
            object : IResultSuccess<BaseRsp<RspCheckUserIsFreeze>> {
                override fun onSuccess(rsp: BaseRsp<RspCheckUserIsFreeze>) {
                    if (rsp.success()) {
                        // freezeFlag 为 1 表示冻结，其余（含 null）当作未冻结
                        if ((rsp.data?.freezeFlag ?: "") != "1") {
                            unFreeze()
                        } else {
                            freeze()
                        }
                    } else {
                        // If the response is not a success, neither unFreeze nor freeze runs.
                        showDialogToast(rsp.msg)
                    }
                }
            })
    }
}
