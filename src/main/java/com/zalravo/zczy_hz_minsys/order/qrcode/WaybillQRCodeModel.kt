/*
 * Requests the QR code details of a huge order by ID. On a successful response it publishes the
 * data under the key "onQueryHugeOrderDetailQrcodeForApp". Otherwise it shows the server message
 * in a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.order.qrcode

import com.sfh.lib.http.transaction.OutreachRequest
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.http.entity.BaseRsp

class WaybillQRCodeModel: BaseViewModel() {

    fun queryHugeOrderDetailQrcodeForApp(hugeOrderId: String){
        execute(true, ReqQueryHugeOrderDetailQrcodeForApp(hugeOrderId), object : IResultSuccess<BaseRsp<RspQueryHugeOrderDetailQrcodeForApp>>{
            override fun onSuccess(rsp: BaseRsp<RspQueryHugeOrderDetailQrcodeForApp>) {
                // Only a successful response publishes anything, and its data may be null; a
                // failed one sends only the message.
                if (rsp.success()){
                    setValue("onQueryHugeOrderDetailQrcodeForApp", rsp?.data)
                }else{
                    showDialogToast(rsp?.msg)
                }
            }

        })
    }
}
