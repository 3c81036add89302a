/*
 * Manages choosing a carrier for a batch order. queryList loads a page of candidates and publishes
 * it under "onQueryListSuccess". It publishes null whenever the load fails, so observers get a
 * result on every outcome. The selection goes through querySelectCarrierDepositInfo4BatchGoods
 * first. Its response decides whether batchGoodsOrderSelectCarrier runs at once, runs after the
 * user confirms a dialog, or never runs. A completed selection publishes the data-less
 * "onBatchGoodsOrderSelectCarrier" event.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req2BatchGoodsOrderSelectCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req3ToBatchGoodsOrderSelectCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req4QuerySelectCarrierDepositInfo4BatchGoods
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspBatchGoodsOrderSelectCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspQuerySelectCarrierDepositInfo4BatchGoods
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspToBatchGoodsOrderSelectCarrier

class DeliverBatchChooseModel : BaseViewModel() {

    /**
     * Every branch writes the same key. When the response is unsuccessful or the call fails, the
     * value is null, so the observer must treat a null page as a failed load rather than an empty
     * one.
     */
    fun queryList(nowPage: Int, hugeOrderId: String) {
        execute(Req3ToBatchGoodsOrderSelectCarrier(hugeOrderId, nowPage),
                object : IResult<BaseRsp<RspToBatchGoodsOrderSelectCarrier>> {
                    override fun onSuccess(baseRsp: BaseRsp<RspToBatchGoodsOrderSelectCarrier>) {
                        if (baseRsp.success()) {
                            setValue("onQueryListSuccess", baseRsp.data)
                        } else {
                            setValue("onQueryListSuccess", null)
                            showDialogToast(baseRsp.msg)
                        }
                    }

                    // Mirrors the unsuccessful-response branch: the message is shown and null is
                    // published, only in the opposite order.
                    override fun onFail(e: HandleException) {
                        showDialogToast(e.msg)
                        setValue("onQueryListSuccess", null)
                    }
                })
    }

    /**
     * 查询选择承运商的保证金信息
     */
    fun querySelectCarrierDepositInfo4BatchGoods(hugeOrderId: String, consignorUnitMoney: String, expectId: String) {
        // This call never selects a carrier itself. It only decides, from the response, whether
        // and how batchGoodsOrderSelectCarrier is reached with the same hugeOrderId and expectId;
        // consignorUnitMoney is used for this check alone.
        execute(true, Req4QuerySelectCarrierDepositInfo4BatchGoods(hugeOrderId, consignorUnitMoney, expectId),
                object : IResultSuccess<BaseRsp<RspQuerySelectCarrierDepositInfo4BatchGoods>> {
                    override fun onSuccess(baseRsp: BaseRsp<RspQuerySelectCarrierDepositInfo4BatchGoods>) {
                        if (baseRsp.success()) {
                            // A successful response does not select directly: the server message
                            // is shown first, and the selection request is sent only from the
                            // dialog's OK button.
                            showDialog(DialogBuilder()
                                    .setTitle("提示")
                                    .setMessage(baseRsp.msg)
                                    .setOkListener { dialogInterface, _ ->
                                        dialogInterface.dismiss()
                                        batchGoodsOrderSelectCarrier(hugeOrderId, expectId)
                                    })
                        } else {
                            // Code "1001" selects at once with no prompt. Code "1002" asks for
                            // confirmation like the success branch. Any other code shows the
                            // message and ends without selecting.
                            when (baseRsp.code) {
                                "1001" -> {
                                    batchGoodsOrderSelectCarrier(hugeOrderId, expectId)
                                }
                                "1002" -> {
                                    showDialog(DialogBuilder()
                                            .setTitle("提示")
                                            .setMessage(baseRsp.msg)
                                            .setOkListener { dialogInterface, _ ->
                                                dialogInterface.dismiss()
                                                batchGoodsOrderSelectCarrier(hugeOrderId, expectId)
                                            })
                                }
                                else -> {
                                    showDialogToast(baseRsp.msg)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * 批量货源订单选择指定承运商
     */
    fun batchGoodsOrderSelectCarrier(hugeOrderId: String, expectId: String) {
        // The request takes expectId before hugeOrderId, the reverse of this method's parameter
        // order, so the arguments must not be reordered to match.
        execute(true, Req2BatchGoodsOrderSelectCarrier(expectId, hugeOrderId),
                object : IResultSuccess<BaseRsp<RspBatchGoodsOrderSelectCarrier>> {
                    override fun onSuccess(baseRsp: BaseRsp<RspBatchGoodsOrderSelectCarrier>) {
                        if (baseRsp.success()) {
                            // The event carries no data, so observers react to the key alone; the
                            // server message goes to a short toast here, unlike the dialog used on
                            // failure.
                            setValue("onBatchGoodsOrderSelectCarrier")
                            showToast(baseRsp.msg)
                        } else {
                            showDialogToast(baseRsp.msg)
                        }
                    }
                })
    }

}
