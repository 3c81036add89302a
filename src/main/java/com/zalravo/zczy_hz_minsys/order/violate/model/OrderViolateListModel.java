/*
 * Backs the order breach screens by sending one request or upload per call and reporting the
 * outcome to the view through setValue with an event name, sometimes with data. queryPage pages
 * the breach applications, checkAddBreachApply and queryBreachUserName prepare an add, upFile
 * uploads evidence files one by one, and addViolate submits a filled ReqAddBreach. The methods
 * share no state of their own, so the view decides the order in which it calls them.
 */
package com.zalravo.zczy_hz_minsys.order.violate.model;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.order.violate.entity.EBreachUserName;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqAddBreach;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqCheckAddBreachApply;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqQueryAllBreachApply;
import com.zalravo.zczy_hz_minsys.order.violate.req.ReqQueryBreachUserName;
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class OrderViolateListModel extends BaseViewModel {

    /**
     * Requests page nowPage with a fixed page size of 10. Both failure paths still send
     * onPageSuccess, only without data, so the view always gets the paging event and can tell a
     * failed load by the missing payload.
     */
    public void queryPage(int nowPage, String orderId) {
        execute(new ReqQueryAllBreachApply(nowPage, 10, orderId), new IResult<BaseRsp<PageList<RspBreachApplyItem>>>() {
            @Override
            public void onFail(HandleException e) {
                showToast(e.getMsg());
                setValue("onPageSuccess");
            }

            @Override
            public void onSuccess(BaseRsp<PageList<RspBreachApplyItem>> pageListBaseRsp) throws Exception {
                if (pageListBaseRsp.success()) {
                    setValue("onPageSuccess", pageListBaseRsp.getData());
                } else {
                    showToast(pageListBaseRsp.getMsg());
                    setValue("onPageSuccess");
                }
            }
        });
    }

    /**
     * Only a successful check sends onCheckAddSuccess. A non-success response shows its message as
     * a dialog toast and sends no event, so the view stays where it is.
     */
    public void checkAddBreachApply(String orderId) {
        execute(true, new ReqCheckAddBreachApply(orderId), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onCheckAddSuccess");
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * On success the EBreachUserName payload goes to the view as onBreachUserNameSuccess.
     * Otherwise only the server message is shown.
     */
    public void queryBreachUserName(String orderId) {
        execute(true, new ReqQueryBreachUserName(orderId), new IResultSuccess<BaseRsp<EBreachUserName>>() {
            @Override
            public void onSuccess(BaseRsp<EBreachUserName> eBreachUserNameBaseRsp) throws Exception {
                if (eBreachUserNameBaseRsp.success()) {
                    setValue("onBreachUserNameSuccess", eBreachUserNameBaseRsp.getData());
                } else {
                    showDialogToast(eBreachUserNameBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * Each path is uploaded on its own, so a list of n paths yields n separate onFileSuccess or
     * onFileFailure events, in whatever order the uploads finish. An empty list sends nothing.
     */
    public void upFile(List<String> file) {
        for (String filePath : file) {
            upFile(filePath);
        }
    }

    /**
     * The File passed to the uploader comes back as the tag in both callbacks, which lets the view
     * match each URL or error to the file it sent.
     */
    public void upFile(String file) {
        Disposable disposable = CommServer.getFileServer().update(new File(file), new IFileServer.OnFileUploaderListener() {

            @Override
            public void onSuccess(File tag, String url) {
                setValue("onFileSuccess", tag, url);
            }

            @Override
            public void onFailure(File tag, String error) {
                showToast(error);
                setValue("onFileFailure", tag, error);
            }
        });
        // The upload's Disposable is handed to the model through putDisposable instead of being
        // kept locally.
        putDisposable(disposable);
    }

    /**
     * The success message is shown in a dialog that cannot be cancelled and has no cancel button.
     * onaddViolateSuccess is sent only after the user taps OK, not when the response arrives.
     */
    public void addViolate(ReqAddBreach addBreach) {
        execute(false, addBreach, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    DialogBuilder builder = new DialogBuilder();
                    builder.setMessage(resultDataBaseRsp.getMsg());
                    builder.setCancelable(false);
                    builder.setHideCancel(true);
                    builder.setOkListener((dialog, which) -> {
                        dialog.dismiss();
                        setValue("onaddViolateSuccess");
                    });
                    showDialog(builder);
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
