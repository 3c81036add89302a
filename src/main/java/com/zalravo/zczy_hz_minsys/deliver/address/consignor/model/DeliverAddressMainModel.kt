/*
 * Loads one page of consignor addresses of a given type for the current sub-user. The page data
 * goes to setValue under "onQueryListSuccess". A rejected response and a failed call both send
 * null under the same key and show a toast, so every query yields one value there, and the
 * observer must treat null as no page.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.req.ReqQueryConsignorAddressPage
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

class DeliverAddressMainModel : BaseViewModel() {


    fun queryList(nowPage:Int,consType:String){
        // The sub-user id is read when each query is sent, so the request always uses whatever
        // SubUserAuthUtils returns at that moment.
        execute(ReqQueryConsignorAddressPage(nowPage, consType = consType, childUserId = SubUserAuthUtils.getSubUserId()),object :
            IResult<BaseRsp<PageList<DeliverAddressData>>> {
            override fun onSuccess(baseRsp: BaseRsp<PageList<DeliverAddressData>>) {
                if (baseRsp.success()) {
                    setValue("onQueryListSuccess", baseRsp.data)
                } else {
                    setValue("onQueryListSuccess", null)
                    showDialogToast(baseRsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
                setValue("onQueryListSuccess", null)
            }
        })
    }
}
