/*
 * Submits a new problem feedback and uploads its attached files, reporting each outcome to the
 * view through setValue under fixed names. doCommit sends the request once, while upFile starts
 * one separate upload per path, and each upload reports on its own, tagged with its File so
 * results can be matched to attachments.
 */
package com.zalravo.zczy_hz_minsys.tickling.model

import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.rx.IResultSuccess
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.zczy_hz_minsys.tickling.req.Req2AddProblemFeedback

import java.io.File

class UserTicklingAddViewModel : BaseViewModel() {

    fun doCommit(req: Req2AddProblemFeedback) {
        execute(true, req, object : IResultSuccess<BaseRsp<ResultData>> {
            override fun onSuccess(it: BaseRsp<ResultData>) {
                // A response that arrives but is not a success shows its msg in a dialog and never
                // signals doCommitSuccess.
                if (it.success()) {
                    showToast("提交成功")
                    setValue("doCommitSuccess")
                } else {
                    showDialogToast(it.msg)
                }
            }
        })
    }

    fun upFile(file: List<String>) {
        file.forEach {
            upFile(it)
        }
    }

    fun upFile(file: String) {
        putDisposable(
            CommServer.getFileServer().update(File(file), object : IFileServer.OnFileUploaderListener {
                override fun onSuccess(tag: File, url: String) {
                    setValue("onFileSuccess", tag, url)
                }

                // Failure both shows the error and reports it together with the file, so the view
                // learns which attachment failed.
                override fun onFailure(tag: File, error: String) {
                    showToast(error)
                    setValue("onFileFailure", tag, error)
                }
            })
        )
    }
}
