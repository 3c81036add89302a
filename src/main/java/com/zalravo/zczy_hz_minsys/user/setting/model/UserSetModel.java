/*
 * Backs the settings screen. Each method sends one request or makes one cache write, then reports
 * the outcome as a named event through setValue, or as a toast when it fails. The version check,
 * cash-password status, logout-status, account-logout and user-info queries run independently, and
 * none depends on another being called first.
 */
package com.zalravo.zczy_hz_minsys.user.setting.model;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.exception.HandleException;
import com.sfh.lib.mvvm.service.BaseViewModel;
import com.sfh.lib.rx.IResult;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ReqVersion;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.ReqCheckSetPassword;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig;

import io.reactivex.disposables.Disposable;

public class UserSetModel extends BaseViewModel {

    public static final int TYPE_MESSGAGE = 3;

    /**
     * Only TYPE_MESSGAGE is stored, under MESSAGE_OPEN_STATUS; any other type is ignored.
     */
    public void openColse(int type, boolean open) {
        if (type == TYPE_MESSGAGE) {
            AppCacheManager.putCache("MESSAGE_OPEN_STATUS", open, true);
        }
    }

    /**
     * show marks a check the user started. In that case failures and rejected replies are toasted,
     * and the execute overload taking true is used. With show false, errors stay silent. On
     * success, onVersonSuccess receives show as well, so the view can tell the two cases apart.
     */
    public void queryVerson(final boolean show) {
        IResult<BaseRsp<EVersion>> result = new IResult<BaseRsp<EVersion>>() {
            @Override
            public void onFail(HandleException e) {
                if (show)
                    showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<EVersion> eVersionBaseRsp) throws Exception {
                if (eVersionBaseRsp.success()) {
                    setValue("onVersonSuccess", eVersionBaseRsp.getData(),show);
                } else {
                    if (show)
                        showDialogToast(eVersionBaseRsp.getMsg());
                }
            }
        };
        ReqVersion req = new ReqVersion(HttpConfig.getUrl("mms-app/mms/check/checkNewVersion"), 1, "智运货主", AppCacheManager.getApplication().getString(R.string.file_authority));
        if (show) {
            execute(true, req, result);
        } else {
            execute(req, result);
        }
    }

    public void checkCashOptEnable() {
        // The callback hides the loading indicator itself before dispatching.
        execute(true,new ReqCheckSetPassword(),baseRsp -> {
            hideLoading();
            if (baseRsp.success()){
                setValue("onCheckSetPassWordSuccess",baseRsp.getData());
            }else {
                showDialogToast(baseRsp.getMsg());
            }
        });
    }


    public void getWxLogoutStatus(){
        execute(true, new ReqWxLogoutStatus(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                if (data.success()){
                    // Success sends the event without arguments, and the view decides what
                    // follows.
                    setValue("onWxLogoutStatus");
                }else {
                    // Rejection text is taken from the ResultData payload, not from the reply's
                    // getMsg.
                    showDialogToast(data.getData().getResultMsg());
                }
            }
        });


    }

    /**
     * Sends ReqLogoutAccount and handles its replies the same way getWxLogoutStatus does.
     */
    public void onLogoutAccount(){
        execute(true, new ReqLogoutAccount(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                if (data.success()) {
                    setValue("onLogoutAccountSuccess");
                } else {
                    showDialogToast(data.getData().getResultMsg());
                }
            }
        });
    }

    public void queryUserInfo() {
        // Failures are ignored, so the view only hears about a successful lookup.
        Disposable disposable = CommServer.getUserServer().queryUserInfo(new IResult<EUser>() {
            @Override
            public void onFail(HandleException e) {

            }

            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onQueryUserInfo", eUser);
            }
        });
        // Hands the returned subscription to putDisposable instead of dropping it.
        putDisposable(disposable);
    }


}
