/*
 * Submits confirmation for a set of selected orders in one request and signals observers under
 * "onDeliverConfirmAdvanceMoneyByOrderIdSuccess" only when the server accepts it.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.utils.ex.toCommaString
import com.zalravo.zczy_hz_minsys.order.consignor.req.Req2DeliverConfirmAdvanceMoneyByOrderId
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile

class OrderConsignorConfirmPreviewModel : BaseViewModel() {

    /**提交确认运单*/
    fun deliverConfirmAdvanceMoneyByOrderId(eData: List<Rsp1QueryConsignorOrderStateOfMobile>) {
        // Both id strings are built from the same eData in the same order, so the nth detail id
        // and the nth order id come from the same row.
        execute(true, Req2DeliverConfirmAdvanceMoneyByOrderId(detailIds = eData.toCommaString {
            detailId
        }, orderIds = eData.toCommaString {
            orderId
        }), object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>) {
                // A rejection shows a dialog toast and posts nothing.
                if (data.success()) {
                    showToast(data.msg)
                    setValue("onDeliverConfirmAdvanceMoneyByOrderIdSuccess")
                } else {
                    showDialogToast(data.msg)
                }
            }
        })
    }
}
