/*
 * Loads the cargo consignor list with one of two request objects. Both methods handle the response
 * the same way and publish under "onQueryListSuccess". On a server-reported failure or a request
 * error they publish null and show the message, so an observer must handle null.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.ReqQueryCargoConsignorUseAndUnUseList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Req11QueryCargoConsignorList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCargoConsignorList

class DeliverGoodsNameModel : BaseViewModel() {

    fun queryList() {
        execute(true, Req11QueryCargoConsignorList(), object : IResult<BaseRsp<RspQueryCargoConsignorList>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryCargoConsignorList>) {
                if (baseRsp.success()) {
                    setValue("onQueryListSuccess", baseRsp.data)
                } else {
                    // Null tells the observer that the load failed.
                    setValue("onQueryListSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
                setValue("onQueryListSuccess", null)
            }
        })
    }


    /**
     * Works like queryList with a different request. Because both use the same key, the observer
     * cannot tell which query produced the data.
     */
    fun queryListPass() {
        execute(true, ReqQueryCargoConsignorUseAndUnUseList(), object : IResult<BaseRsp<RspQueryCargoConsignorList>> {
            override fun onSuccess(baseRsp: BaseRsp<RspQueryCargoConsignorList>) {
                if (baseRsp.success()) {
                    setValue("onQueryListSuccess", baseRsp.data)
                } else {
                    setValue("onQueryListSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                hideLoading()
                showDialogToast(e.msg)
                setValue("onQueryListSuccess", null)
            }
        })
    }
}
