/*
 * Sends one edit request with a batch order's weights and amounts. On success it publishes the
 * data-less "onEditSuccess" event; a rejected edit only shows the server message and publishes
 * nothing.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.batch.req.Req2EditConsignorHugeOrder

class DeliverBatchEditModel : BaseViewModel() {

    fun editConsignorHugeOrder(hugeOrderId: String, weight: String, remainWeight: String, pbConsignorUnitMoney: String,
                               totalAmount: String, vehicleWeight: String) {
        // Every value is a String and is passed on unchanged. Named arguments keep same-typed
        // fields from being swapped, and the leading "3" is fixed for every call.
        execute(true, Req2EditConsignorHugeOrder("3",
                remainWeight = remainWeight, pbConsignorUnitMoney = pbConsignorUnitMoney, weight = weight,
                hugeOrderId = hugeOrderId, totalAmount = totalAmount, vehicleWeight = vehicleWeight),
                object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onEditSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }

}
