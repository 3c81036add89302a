/*
 * Loads one message's detail and also marks that message as read on the server. The detail reaches
 * the view under the "onToTipsDetailSuccess" key, and any error is shown as a dialog toast.
 */
package com.zalravo.zczy_hz_minsys.message.model

import com.sfh.lib.exception.HandleException
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResult
import com.sfh.lib.rx.IResultSuccessNoFail
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.zczy_hz_minsys.message.req.ReqReadTipsInfo
import com.zalravo.zczy_hz_minsys.message.req.ReqToTipsDetail
import com.zalravo.zczy_hz_minsys.message.rsp.RspTipsDetail

class UserMessageDetailModel : BaseViewModel() {

    /**
     * Both requests start one after the other, and the second does not wait for the first. The
     * read-mark callback is empty, so whatever that request returns is dropped.
     */
    fun toTipsDetail(messageId: String) {
        execute(true, ReqToTipsDetail(messageId), object : IResult<BaseRsp<RspTipsDetail>> {
            override fun onSuccess(rsp: BaseRsp<RspTipsDetail>) {
                if (rsp.success()) {
                    setValue("onToTipsDetailSuccess", rsp.data)
                } else {
                    showDialogToast(rsp.msg)
                }
            }

            override fun onFail(e: HandleException) {
                showDialogToast(e.msg)
            }
        })
        //在详情界面已读
        execute(ReqReadTipsInfo(messageId), IResultSuccessNoFail {

        })
    }
}
