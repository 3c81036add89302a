/*
 * Declares the upload contract: each update variant takes the file and an optional zip flag, and
 * returns a stream, a direct response, or a Disposable that cancels a listener-driven upload.
 */
package com.zalravo.comm.file;

import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.http.entity.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public interface IFileServer {

    public  interface OnFileUploaderListener {
        void onSuccess(File oldFile, String resultUrl);

        void onFailure(File oldFile, String errMsg);
    }

    Observable<BaseRsp<FileData>> update(File file, boolean... isZip);

    BaseRsp<FileData> update2(File file, boolean... isZip);

    Disposable update(File file, OnFileUploaderListener listener, boolean... isZip);
}
