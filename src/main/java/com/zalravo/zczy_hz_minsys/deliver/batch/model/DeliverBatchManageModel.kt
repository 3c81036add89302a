/*
 * Drives the batch goods order management screen. Each public method sends one request through
 * execute and reports the outcome, either by posting a named result with setValue or by showing a
 * toast or dialog. Starting an order goes through batchGoodsCheckBeforeStart, which can start it
 * directly, start it after a confirmation dialog, or hand off to an offline prompt. Start, pause
 * and cancel all end in editConsignorHugeOrder, which also broadcasts a refresh event on success.
 * The class keeps no state of its own; the order id passed in is the only link between calls.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.model

import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.batch.RxDeliverBatchRefresh
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req2EditConsignorHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req3BatchGoodsCheckBeforeStart
import com.zalravo.zczy_hz_minsys.deliver.batch.req.ReqHugeUpdateCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.ReqQueryAlreadyHasCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspQueryAlreadyHasCarrier
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.ReqBatchGoodsOrderList
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItemList
import com.zalravo.zczy_hz_minsys.order.entity.EBusinessEntity
import com.zalravo.zczy_hz_minsys.order.model.ReqBusinessEntity

class DeliverBatchManageModel : BaseViewModel() {

    /**
     * Empty appSearchText and businessEntity are sent as they are; businessEntity fills the
     * request's consignorSubsidiaryId field.
     */
    fun queryList(nowPage: Int, queryType: String, appSearchText: String = "", businessEntity: String = "") {
        val req = ReqBatchGoodsOrderList(appSearchText = appSearchText, nowPage = nowPage, queryType = queryType, consignorSubsidiaryId = businessEntity)
        execute(req, object : IResult<BaseRsp<RspBatchGoodsOrderItemList>> {
            override fun onSuccess(baseRsp: BaseRsp<RspBatchGoodsOrderItemList>) {
                if (baseRsp.success()) {
                    setValue("onQueryListSuccess", baseRsp.data)
                } else {
                    // Posting null here means the onQueryListSuccess observer is still called on
                    // failure and must handle a missing page.
                    setValue("onQueryListSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                // Same null result as the unsuccessful-response branch, so both failure paths look
                // alike to the observer.
                setValue("onQueryListSuccess", null)
            }
        })
    }

    //开始
    internal fun start(hugeOrderId: String) {
        // Sends edit type "1"; pause sends "0" and cancel "2", and all three share the same
        // request and result handling.
        editConsignorHugeOrder("1", hugeOrderId)
    }

    //暂停
    fun pause(hugeOrderId: String) {
        editConsignorHugeOrder("0", hugeOrderId)
    }

    //取消
    fun cancel(hugeOrderId: String) {
        editConsignorHugeOrder("2", hugeOrderId)
    }

    /**
     *  开始 启上线前一次性验证
     */
    fun batchGoodsCheckBeforeStart(hugeOrderId: String) {
        // Only a successful check or a confirmed 1001 dialog reaches start.
        execute(false, Req3BatchGoodsCheckBeforeStart(hugeOrderId), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    start(hugeOrderId)
                } else {
                    // A 1002 code leaves the order untouched and only signals the observer, with
                    // no data, to show the offline prompt.
                    if (t.code == "1001") {
                        //直接上线提示
                        val dialogBuilder = DialogBuilder()
                                .setMessage(t.msg)
                                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
                                        dialogInterface.dismiss()
                                        // The dialog is dismissed before the edit request is sent;
                                        // if OK is never tapped, the order is not started.
                                        start(hugeOrderId)
                                    }
                                })
                        showDialog(dialogBuilder)
                    } else if (t.code == "1002") {
                        //需要下线提示
                        setValue("showOfflineDialog")
                    } else {
                        // Any other unsuccessful code shows the server message and starts nothing.
                        showDialogToast(t.msg)
                    }
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    /**
     * Private entry point shared by start, pause and cancel.
     */
    private fun editConsignorHugeOrder(editType: String, hugeOrderId: String) {
        execute(false, Req2EditConsignorHugeOrder(editType = editType, hugeOrderId = hugeOrderId), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // The same onPauseSuccess key is posted for every editType; the bus event
                    // below carries editType, so RxDeliverBatchRefresh tells which edit happened.
                    setValue("onPauseSuccess")
                    RxBusEventManager.postEvent(RxDeliverBatchRefresh(editType))
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    //获取业务实体
    fun queryEntity() {
        // IResultSuccess supplies only the success callback here; on a successful response the
        // page's rootArray is posted as showBusinessEntity.
        execute(true, ReqBusinessEntity(), object : IResultSuccess<BaseRsp<PageList<EBusinessEntity>>> {
            override fun onSuccess(pageListBaseRsp: BaseRsp<PageList<EBusinessEntity>>) {
                if (pageListBaseRsp.success()) {
                    setValue("showBusinessEntity", pageListBaseRsp.data!!.rootArray)
                } else {
                    showDialogToast(pageListBaseRsp.msg)
                }
            }
        })
    }

    //查询已指定的承运商，车
    fun queryAlreadyHasCarrier(hugeOrderId: String) {
        execute(true, ReqQueryAlreadyHasCarrier(hugeOrderId = hugeOrderId), object : IResult<BaseRsp<RspQueryAlreadyHasCarrier?>> {
            override fun onSuccess(t: BaseRsp<RspQueryAlreadyHasCarrier?>) {
                if (t.success()) {
                    // Posts the order id together with the response data, which may be null, so
                    // the observer knows which order the carriers belong to.
                    setValue("queryAlreadyHasCarrier", hugeOrderId, t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
    }

    //指定承运商车
    fun hugeUpdateCarrier(
            hugeOrderId: String,
            carrierUsers: MutableList<AppointCarrierInfo>,
            staffCarriers: MutableList<AppointCarrierInfo>
    ) {
        // Both lists go out as given in one request. On success the observer gets a data-less
        // hugeUpdateCarrier signal, and the server message shows as a toast rather than a dialog.
        execute(true, ReqHugeUpdateCarrier(hugeOrderId = hugeOrderId, carrierUsers = carrierUsers,
                staffCarriers = staffCarriers), object : IResult<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    setValue("hugeUpdateCarrier")
                    showToast(t.msg)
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
