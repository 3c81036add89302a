/*
 * Uploads local files through the shared file server and reports each file's outcome to observers
 * under the keys onFileSuccess or onFileFailure, together with the file and its url or error.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.CommServer
import com.zalravo.comm.file.IFileServer

import java.io.File

class UploadReturnedOrderPhotoModelV1 : BaseViewModel() {


    /**
     * 上传文件列表
     */
    fun upFile(file: List<String>) {
        // Starts one upload per path, so results arrive per file; an empty list starts none.
        for (path in file) {
            upFile(path)
        }
    }

    /**
     * 上传文件的方法
     * @param file 需要上传文件的路径
     */
    private fun upFile(file: String) {
        val disposable = CommServer.getFileServer()
            .update(File(file),object :IFileServer.OnFileUploaderListener{
                override fun onSuccess(mFile: File, url: String) {
                    setValue("onFileSuccess", mFile,url)
                }

                override fun onFailure(mFile: File, error: String) {
                    // A failure is also shown as a toast before being reported.
                    showToast(error)
                    setValue("onFileFailure", mFile, error)
                }

            })
        putDisposable(disposable)
    }
}
