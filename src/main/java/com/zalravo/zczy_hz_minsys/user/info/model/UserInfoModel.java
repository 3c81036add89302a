/*
 * View model behind the user info screen: it loads the profile, changes the head picture and the
 * area, and confirms a web login by QR code. A profile load posts onUserInfoSuccess. Head and area
 * saves show the server message and, on success, call queryInfo again so the view gets fresh data.
 * The head save chains a file upload into the profile update. webLogin reports each outcome
 * through the single onLoginWeb event, with a message only on failure.
 */
package com.zalravo.zczy_hz_minsys.user.info.model;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.IUserServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.entity.FileData;
import com.zalravo.comm.file.IFileServer;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

public class UserInfoModel extends BaseViewModel {

    public void queryInfo() {
        IUserServer iUserServer = CommServer.getUserServer();
        Disposable disposable = iUserServer.queryUserInfo(new IResult<EUser>() {
            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onUserInfoSuccess", eUser);
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
        // The disposable is registered with the base model rather than dropped, which ties the
        // query to this model.
        putDisposable(disposable);
    }

    public void saveHead(String file) {
        Observable<BaseRsp<ResultData>> observable;
        // An empty path skips the upload and sends an empty head URL, so clearing the picture
        // takes one call instead of two.
        if (TextUtils.isEmpty(file)) {
            observable = new ReqUpdateUseInfo().buildHead("").getTask();
        } else {
            // Otherwise the upload and the update run in sequence: the file at the path is
            // uploaded, and the URL it returns is saved as the head.
            observable = Observable.just(file)
                    .flatMap(new Function<String, ObservableSource<BaseRsp<FileData>>>() {
                        @Override
                        public ObservableSource<BaseRsp<FileData>> apply(String s) throws Exception {
                            IFileServer iFileServer = CommServer.getFileServer();
                            return iFileServer.update(new File(s));
                        }
                    })
                    .flatMap(new Function<BaseRsp<FileData>, ObservableSource<BaseRsp<ResultData>>>() {
                        @Override
                        public ObservableSource<BaseRsp<ResultData>> apply(BaseRsp<FileData> fileDataBaseRsp) throws Exception {
                            if (fileDataBaseRsp.success()) {
                                FileData data = fileDataBaseRsp.getData();
                                String url = data.getUrl();
                                return new ReqUpdateUseInfo().buildHead(url).getTask();
                            } else {
                                // A failed upload is turned into the response type the chain
                                // expects, copying its code, data and message. The final callback
                                // then shows the upload error, and the update call is never made.
                                BaseRsp<ResultData> baseRsp = new BaseRsp<>();
                                baseRsp.setCode(fileDataBaseRsp.getCode());
                                baseRsp.setData(fileDataBaseRsp.getData());
                                baseRsp.setMsg(fileDataBaseRsp.getMsg());
                                return Observable.just(baseRsp);
                            }
                        }
                    });
        }
        // The message is shown as a toast for success and failure alike; only success reloads the
        // profile.
        this.execute(true, observable, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                showDialogToast(resultDataBaseRsp.getMsg());
                if (resultDataBaseRsp.success()) {
                    queryInfo();
                }
            }
        });
    }

    /**
     * req must already hold the codes and names from setCityCode and setCityName, because
     * buildCity only adds the login identity.
     */
    public void saveCity(ReqUpdateUseInfo req) {
        this.execute(true
                , req.buildCity()
                , new IResultSuccess<BaseRsp<ResultData>>() {
                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                        showDialogToast(resultDataBaseRsp.getMsg());
                        if (resultDataBaseRsp.success()) {
                            queryInfo();
                        }
                    }
                });
    }

    public void webLogin(String qrCodeId) {
        this.execute(true, new ReqWebLogin(qrCodeId),
                new IResult<BaseRsp<ResultData>>() {
                    @Override
                    public void onFail(HandleException e) {
                        // An error posts the exception message, a server failure posts the server
                        // message, and success posts no argument, so only success arrives without
                        // a message.
                        setValue("onLoginWeb", e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                        if (resultDataBaseRsp.success()) {
                            setValue("onLoginWeb");
                        } else {
                            setValue("onLoginWeb", resultDataBaseRsp.getMsg());
                        }
                    }
                });
    }

}
