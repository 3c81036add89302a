/*
 * Fetches the pack-type list. The init flag decides how visible the call is: initial loads show no
 * loading and no error toasts, while later calls show both.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req4QueryPackTypeList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPackTypeList

class DeliverGoodsDetailsModel : BaseViewModel() {

    /**
     * With init true, execute gets false and every failure stays silent. On success, init and
     * index are published back with the pack types so the receiver can tell the calls apart. index
     * defaults to -1.
     */
    fun queryPackTypeList(init: Boolean, index: Int = -1) {
        execute(!init, Req4QueryPackTypeList(), object : IResult<BaseRsp<RspQueryPackTypeList>> {
            override fun onSuccess(t: BaseRsp<RspQueryPackTypeList>) {
                // hideLoading runs even for init calls, where execute was asked not to show
                // loading.
                hideLoading()
                if (t.success()) {
                    setValue("queryPackTypeListSuccess", init, index, t.data?.packTypes)
                } else if (!init) {
                    showDialogToast(t.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                if (!init) {
                    showDialogToast(e.msg)
                }
            }

        })
    }


}
