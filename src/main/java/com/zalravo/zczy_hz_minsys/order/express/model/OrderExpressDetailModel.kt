/*
 * Loads one express detail through the base view model's execute and publishes the response data
 * under the key getNetInfoSuccess for observers, or shows the server message in a dialog toast
 * when the response is not successful.
 */
package com.zalravo.zczy_hz_minsys.order.express.model

import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.order.express.req.ReqConsignorExpressDetailForMobile
import com.zalravo.zczy_hz_minsys.order.express.req.RspConsignorExpressDetailForMobile

class OrderExpressDetailModel : BaseViewModel() {
    fun getNetInfo(detailId: String, orderId: String) {
        // The request takes orderId before detailId, the reverse of this method's parameter order.
        val data = ReqConsignorExpressDetailForMobile(orderId, detailId)
        execute(true, data, object : IResultSuccess<BaseRsp<RspConsignorExpressDetailForMobile>> {
            override fun onSuccess(t: BaseRsp<RspConsignorExpressDetailForMobile>) {
                if (t.success()) {
                    setValue("getNetInfoSuccess", t.data)
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }
}
