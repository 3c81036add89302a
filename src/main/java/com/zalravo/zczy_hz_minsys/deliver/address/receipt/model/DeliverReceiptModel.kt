/*
 * View model that loads one page of receipt recipients for the current sub-user, optionally
 * filtered by search text. Every outcome posts to onQueryListSuccess: the page data on success,
 * and null on a failed response or an error. The observer therefore runs for every outcome and
 * must handle null.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.req.ReqReceiptList
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

class DeliverReceiptModel : BaseViewModel() {

    @JvmOverloads
    fun queryList(nowPage: Int, appSearchText: String = "") {
        // The sub-user id is read each time a request is built, not cached in this view model.
        execute(ReqReceiptList(childUserId = SubUserAuthUtils.getSubUserId(), appSearchText = appSearchText, nowPage = nowPage),
            object : IResult<BaseRsp<PageList<DeliverReceiptData>>> {
                override fun onSuccess(baseRsp: BaseRsp<PageList<DeliverReceiptData>>) {
                    if (baseRsp.success()) {
                        setValue("onQueryListSuccess", baseRsp.data)
                    } else {
                        // On a failed response, null is posted before the toast; on an error, the
                        // toast comes first. Either way the observer receives null.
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
