/*
 * Sends a request to add a consignor address. Only when the response reports success is the same
 * request object passed to setValue under "onAddSuccess", so the screen gets back the fields it
 * submitted; otherwise the server's message is shown in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqAddConsignorAddress

class DeliverAddAddressModel : BaseViewModel() {


    fun addConsignorAddress(req: ReqAddConsignorAddress) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {

            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onAddSuccess", req)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
