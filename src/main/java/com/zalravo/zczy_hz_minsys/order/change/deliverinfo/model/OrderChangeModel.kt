/*
 * Runs the order-change server requests and picture uploads, and passes results to observers under
 * string keys through setValue. Each request goes through execute, and its callback either posts
 * the result under its key or shows the server message in a dialog toast. Uploads show loading
 * before they start and hide it in both upload callbacks. Observers must listen for these exact
 * keys: onQueryNeedChangeWaybillInfo, checkChangeShortbargeFlag, changeWaybillInfoSave and
 * upLoadPicSuccess.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.ReqChangeWaybillInfoSave
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.ReqCheckChangeShortbargeFlag
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.ReqQueryNeedChangeWaybillInfo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo
import io.reactivex.disposables.Disposable
import java.io.File

class OrderChangeModel : BaseViewModel() {


    /**
     * Starts a separate upload for each path, so each successful file posts its own
     * upLoadPicSuccess.
     */
    fun uploadFiles(files: List<String>) {
        for (item in files) {
            upLoadPic(item)
        }
    }

    fun queryNeedChangeWaybillInfo(orderId: String) {
        execute(
            true,
            ReqQueryNeedChangeWaybillInfo(orderId),
            object : IResultSuccess<BaseRsp<RspQueryNeedChangeWaybillInfo>> {
                override fun onSuccess(t: BaseRsp<RspQueryNeedChangeWaybillInfo>) {
                    if (t.success()) {
                        // Observers get only the data payload, not the response wrapper.
                        setValue("onQueryNeedChangeWaybillInfo", t.data)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        )
    }

    fun checkChangeShortbargeFlag(req: ReqCheckChangeShortbargeFlag) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    setValue("checkChangeShortbargeFlag", t)
                } else {
                    // Code "0001" is passed on like a success, with the whole response, so
                    // observers must check the code themselves.
                    if (t.code == "0001") {
                        setValue("checkChangeShortbargeFlag", t)
                    } else {
                        showDialogToast(t.msg)
                    }
                }
            }
        })
    }

    fun changeWaybillInfoSave(req: ReqChangeWaybillInfoSave) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(t: BaseRsp<ResultData>) {
                if (t.success()) {
                    // Posts with no payload, so observers learn only that the save succeeded.
                    setValue("changeWaybillInfoSave")
                } else {
                    showDialogToast(t.msg)
                }
            }
        })
    }

    fun upLoadPic(file: String) {
        showLoading(true)
        val old = File(file)
        // A path with no file behind it is skipped and gets no callback.
        if (old.exists()) {
            val disposable: Disposable = CommServer.getFileServer()
                .update(old, object : IFileServer.OnFileUploaderListener {
                    override fun onSuccess(tag: File, url: String) {
                        hideLoading()
                        // Sends the File along with its url so observers can tell which upload
                        // finished.
                        setValue("upLoadPicSuccess", tag, url)
                    }

                    override fun onFailure(tag: File, error: String) {
                        hideLoading()
                        showToast(error)
                    }
                }, true)
            // Hands the upload subscription to the view model's disposable tracking.
            putDisposable(disposable)
        }
    }
}
