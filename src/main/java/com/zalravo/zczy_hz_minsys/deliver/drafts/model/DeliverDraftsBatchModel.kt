/*
 * Backs the batch-drafts screen: it pages batch orders with an optional search text, deletes a
 * batch order by its huge-order id, and checks whether the logged-in user is frozen. List and
 * delete results reach the view through setValue under the keys onQueryListSuccess and
 * onDeleteSuccess. The freeze check reports back through the two lambdas the caller passes in.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.Req1ConsignorDeleteHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.ReqBatchGoodsOrderList
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItemList
import com.zalravo.zczy_hz_minsys.libcomm.req.ReqCheckUserIsFreeze
import com.zalravo.zczy_hz_minsys.libcomm.req.RspCheckUserIsFreeze
import kotlin.jvm.JvmOverloads

class DeliverDraftsBatchModel : BaseViewModel() {

    /**
     * Generates a queryList(nowPage) overload for Java callers, with appSearchText defaulting to
     * an empty string.
     */
    @JvmOverloads
    fun queryList(nowPage: Int, appSearchText: String = "") {
        // The request always sends queryType "1"; nowPage is passed through unchanged.
        execute(
            ReqBatchGoodsOrderList(
                appSearchText = appSearchText,
                nowPage = nowPage,
                queryType = "1"
            ), object : IResult<BaseRsp<RspBatchGoodsOrderItemList>> {
                override fun onSuccess(baseRsp: BaseRsp<RspBatchGoodsOrderItemList>) {
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        // A failed response still publishes null under the same key, so the
                        // observer must treat null as a failed page.
                        setValue("onQueryListSuccess", null)
                        showDialogToast(baseRsp.msg)
                    }
                }

                // Request errors end like a failed response: a dialog with the message and a null
                // page.
                override fun onFail(e: HandleException) {
                    showDialogToast(e.msg)
                    setValue("onQueryListSuccess", null)
                }
            })
    }

    /**
     * 删除批量订单
     */
    fun consignorDeleteHugeOrder(hugeOrderId: String) {
        // Only a success callback is given, so nothing in this method reacts when the request
        // itself fails.
        execute(
            true,
            Req1ConsignorDeleteHugeOrder(hugeOrderId = hugeOrderId),
            object : IResultSuccess<BaseRsp<ResultData>> {
                override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                    if (baseRsp.success()) {
                        showToast("删除成功")
                        // onDeleteSuccess carries no payload and fires only after the server
                        // reports success.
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
                        // When the response is not a success, neither lambda runs; only the dialog
                        // appears.
                        showDialogToast(rsp.msg)
                    }
                }
            })
    }
}
