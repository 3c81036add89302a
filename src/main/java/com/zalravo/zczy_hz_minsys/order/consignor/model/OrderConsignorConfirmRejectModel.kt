/*
 * Sends a rejection request built by the caller and, on server success, shows its message and
 * signals "onRepulseDeliverGoodsByOrderId" with no payload.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.consignor.req.Req3RepulseDeliverGoodsByOrderId

class OrderConsignorConfirmRejectModel:BaseViewModel(){

    /**驳回*/
    fun repulseDeliverGoodsByOrderId(req: Req3RepulseDeliverGoodsByOrderId) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(data: BaseRsp<ResultData>) {
                // On server rejection only a dialog toast appears and no value is posted, so
                // observers see nothing for that case.
                if (data.success()) {
                    showToast(data.msg)
                    setValue("onRepulseDeliverGoodsByOrderId")
                } else {
                    showDialogToast(data.msg)
                }
            }
        })
    }
}
