/*
 * Runs the exception-waybill screen's server calls and picture uploads, reporting results to
 * observers as keyed values through setValue. List query, detail query and submit go through
 * execute with a request object and an IResult callback; uploads go through the file server and
 * hand their Disposable to putDisposable. Observers tell outcomes apart only by the key string, so
 * each key must match what the view listens for.
 */
package com.zalravo.zczy_hz_minsys.user.exception.model;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillDetails;
import com.zalravo.zczy_hz_minsys.user.exception.bean.WaybillException;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWayBillList;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWayDetails;
import com.zalravo.zczy_hz_minsys.user.exception.req.ReqWaybillSubmit;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ExceptionModel extends BaseViewModel {
    public void queryExceptionOrderAuditList(ReqWayBillList req) {
        execute(req, new IResult<BaseRsp<PageList<WaybillException>>>() {
            @Override
            public void onFail(HandleException handleException) {
                // A failure posts the same key as success with no data attached, so the listener
                // cannot tell it apart from an unsuccessful response.
                ExceptionModel.this.setValue("queryExceptionListSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<WaybillException>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    ExceptionModel.this.setValue("queryExceptionListSuccess", pageListBaseRsp.getData());
                } else {
                    ExceptionModel.this.setValue("queryExceptionListSuccess");
                }
            }
        });
    }

    //上传图片
    public void uploadFiles(List<String> files) {
        // Starts one independent upload per path, in order; each result arrives separately under
        // upLoadPicSuccess, with no combined completion signal.
        for (String f : files) {
            upLoadPic(f);
        }
    }

    public void upLoadPic(String file) {
        // Shown before the existence check, so every exit below, the missing-file return included,
        // calls hideLoading.
        showLoading(true);
        IFileServer iFileServer = CommServer.getFileServer();
        File f = new File(file);
        if (!f.exists()) {
            hideLoading();
            return;
        }
        Disposable disposable = iFileServer.update(f, new IFileServer.OnFileUploaderListener() {
            @Override
            public void onSuccess(File file, String s) {
                hideLoading();
                // Posts the File with the returned string so an observer can match each result to
                // its source when several uploads run.
                setValue("upLoadPicSuccess", file, s);
            }

            @Override
            public void onFailure(File file, String resultMsg) {
                hideLoading();
                showToast(resultMsg);
            }
        },true);
        putDisposable(disposable);
    }

    public void queryWaybillDeatils(ReqWayDetails req){
        execute(true,req, new IResult<BaseRsp<WaybillDetails>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WaybillDetails> waybillDetailsBaseRsp) throws Exception {
                // Unlike the list query, the whole BaseRsp is posted without checking success(),
                // so the observer must check it.
                setValue("onWaybillDetailsSuccess",waybillDetailsBaseRsp);
            }
        });
    }

    public void exceptionOrderSubmit(ReqWaybillSubmit reqWaybillSubmit) {
        execute(false,reqWaybillSubmit, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> baseRsp) throws Exception {
                // Only a successful submit reaches observers; otherwise the message is shown and
                // nothing is posted.
                if (baseRsp.success()){
                    setValue("submitSuccess",baseRsp);
                }else {
                    showDialogToast(baseRsp.getMsg());
                }
            }
        });
    }
}
