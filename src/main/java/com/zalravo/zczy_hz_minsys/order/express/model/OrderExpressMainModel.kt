/*
 * Sends the express list, sign, bound-detail and batch-cancel requests through the base view
 * model's execute and reports each outcome by key through setValue, which observers read to update
 * the screen. Both list queries publish null under their own key on an unsuccessful response and
 * on a failed call, so observers of that key hear about failures as well as data. A successful
 * list query with signState "0" also posts an EExpressScan event built from the page's
 * lTConsignor. Business failures are shown as dialog toasts, except in the batch cancel, which
 * uses a plain toast.
 */
package com.zalravo.zczy_hz_minsys.order.express.model

import android.text.TextUtils
import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.express.bean.EExpressScan
import com.zalravo.zczy_hz_minsys.order.express.req.LTPageList
import com.zalravo.zczy_hz_minsys.order.express.req.ReqBatchCancelExpressRefuse
import com.zalravo.zczy_hz_minsys.order.express.req.ReqBoundDetail
import com.zalravo.zczy_hz_minsys.order.express.req.ReqConsignorExpressSign
import com.zalravo.zczy_hz_minsys.order.express.req.ReqEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.req.ReqQueryConsignorExpressOrderList
import com.zalravo.zczy_hz_minsys.order.express.req.RespBoundDetail
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData

class OrderExpressMainModel : BaseViewModel() {
    /**
     * searchOrderId is trimmed, and a null one stays null, while trim is sent unchanged as the
     * search text; preOrderId is sent only by this query, not by getSearchNetInfo.
     */
    fun getNetInfo(nowPage: Int, trim: String = "", searchOrderId: String?, signState: String?, preOrderId: String) {
        val req = ReqQueryConsignorExpressOrderList(nowPage, searchOrderId = searchOrderId?.trim(),
                signState = signState, search = trim, preOrderId = preOrderId)
        execute(req, object : IResult<BaseRsp<LTPageList<RspCarrierExpressData>>> {
            override fun onSuccess(it: BaseRsp<LTPageList<RspCarrierExpressData>>) {
                if (it.success()) {
                    setValue("getNetInfoSuccess", it.data)
                    // TextUtils.equals treats a null signState as unequal to "0", so only the "0"
                    // query posts the event, after the page is published and only when data is
                    // non-null.
                    if (TextUtils.equals("0", signState)) {
                        it.data?.let {
                            // Inside let, it is the page list, not the response, so lTConsignor is
                            // read from the page data.
                            postEvent(EExpressScan(it.lTConsignor))
                        }
                    }
                } else {
                    // Null under the same key tells the observer that this page produced no data.
                    setValue("getNetInfoSuccess", null)
                    showDialogToast(it.msg)
                }
            }

            override fun onFail(it: HandleException) {
                setValue("getNetInfoSuccess", null)
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * Same list request without preOrderId, published under getSearchNetInfoSuccess so search
     * results reach a different observer than the main list and never post the scan event.
     */
    fun getSearchNetInfo(nowPage: Int, trim: String = "", searchOrderId: String?, signState: String?) {
        val req = ReqQueryConsignorExpressOrderList(nowPage, searchOrderId = searchOrderId?.trim(),
                signState = signState, search = trim)
        execute(req, object : IResult<BaseRsp<LTPageList<RspCarrierExpressData>>> {
            override fun onSuccess(it: BaseRsp<LTPageList<RspCarrierExpressData>>) {
                if (it.success()) {
                    setValue("getSearchNetInfoSuccess", it.data)
                } else {
                    setValue("getSearchNetInfoSuccess", null)
                    showDialogToast(it.msg)
                }
            }

            override fun onFail(it: HandleException) {
                setValue("getSearchNetInfoSuccess", null)
                showDialogToast(it.msg)
            }
        })
    }

    /**
     * All detail ids travel in one string; success publishes the key with no value, so observers
     * react only to the event itself.
     */
    fun consignorExpressSign(detailIds: String) {
        val req = ReqConsignorExpressSign(detailIds = detailIds)
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    setValue("onConsignorExpressSign")
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    /**
     * Confirms signing by poundOrderNum and hands the response data to observers of
     * onEnsureExpressSignSuccess.
     */
    fun ensureExpressSign(poundOrderNum: String) {
        execute(true, ReqEnsureExpressSign(poundOrderNum), object : IResultSuccess<BaseRsp<RespEnsureExpressSign>> {
            override fun onSuccess(it: BaseRsp<RespEnsureExpressSign>) {
                if (it.success()) {
                    setValue("onEnsureExpressSignSuccess", it.data)
                } else {
                    showDialogToast(it.msg)
                }
            }
        })
    }

    /**
     * Sends the same request and fires the same boundDetailSuccess key as boundDetail, but with no
     * data and no onFail handler, so an observer of that key can receive it without a value.
     */
    fun boundDetail2(orderId: String) {
        val req = ReqBoundDetail(orderId)
        execute(true, req, object : IResultSuccess<BaseRsp<RespBoundDetail>> {
            override fun onSuccess(it: BaseRsp<RespBoundDetail>) {
                if (it.success()) {
                    setValue("boundDetailSuccess")
                } else {
                    showDialogToast(it.msg)
                }
            }
        })
    }

    fun boundDetail(orderId: String) {
        val req = ReqBoundDetail(orderId)
        execute(true, req, object : IResult<BaseRsp<RespBoundDetail>> {
            override fun onSuccess(it: BaseRsp<RespBoundDetail>) {
                if (it.success()) {
                    setValue("boundDetailSuccess", it.data)
                } else {
                    showDialogToast(it.msg)
                }
            }

            // A failed call only shows the message; nothing is published, unlike the list queries.
            override fun onFail(it: HandleException) {
                showDialogToast(it.msg)
            }

        })
    }

    /**
     * The caller builds the request; on success the value published under
     * onBatchCancelExpressRefuse is the server message, not the data.
     */
    fun batchCancelExpressRefuse(req: ReqBatchCancelExpressRefuse) {
        execute(req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(it: BaseRsp<ResultData>) {
                if (it.success()) {
                    setValue("onBatchCancelExpressRefuse", it.msg)
                } else {
                    showToast(it.msg)
                }
            }
        })
    }
}
