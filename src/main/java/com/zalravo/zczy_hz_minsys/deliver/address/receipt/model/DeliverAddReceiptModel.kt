/*
 * View model that sends an add-recipient request. On success it posts the same request object back
 * under onAddSuccess; on a failed response it shows the server message in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.ReqAddReceipt

class DeliverAddReceiptModel : BaseViewModel() {

    fun addReceipt(req: ReqAddReceipt) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    // Posts the submitted request rather than server data, so the screen receives
                    // exactly what it sent.
                    setValue("onAddSuccess", req)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
