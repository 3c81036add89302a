/*
 * Edits or deletes a consignor address, with each action reporting under its own key only when the
 * server reports success. A rejected response shows the server's message instead. An edit passes
 * back the submitted request, while a delete sends "onDelSuccess" with no value, so the observer
 * learns only that the deletion succeeded.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqDelAddress
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqEditConsignorAddress

class DeliverEditAddressModel : BaseViewModel() {



    /**
     * The request itself, not the response data, goes to "onEditSuccess", so the caller can update
     * its local copy without reloading.
     */
    fun editConsignorAddress(req: ReqEditConsignorAddress) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {

            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onEditSuccess", req)
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }


    fun delAddress(req: ReqDelAddress) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {

            override fun onSuccess(baseRsp: BaseRsp<ResultData>) {
                if (baseRsp.success()) {
                    setValue("onDelSuccess")
                } else {
                    showDialogToast(baseRsp.msg)
                }
            }
        })
    }
}
