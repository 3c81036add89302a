/*
 * View model for the account-binding screen. It reuses the LoginModel login flow and adds a WeChat
 * login-status query. A successful status reply and a finished login are both passed to the view
 * with setValue. The app-owner, register and device-code callbacks have empty bodies, so those
 * events are dropped here.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.login.entity.WxLoginStatus;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqWxLoginStatus;

public class BindAccountModel extends LoginModel {
    public void getWxLoginStatus(ReqWxLoginStatus req){
        execute(req, new IResult<BaseRsp<WxLoginStatus>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WxLoginStatus> wxAuthSessionBaseRsp) throws Exception {
                // Only a reply marked successful is emitted as onWxLoginStatus. Otherwise the
                // message inside the reply data is shown as a dialog toast.
                if (wxAuthSessionBaseRsp.success()){
                    setValue("onWxLoginStatus", wxAuthSessionBaseRsp.getData());
                }else{
                    showDialogToast(wxAuthSessionBaseRsp.getData().getResultMsg());
                }

            }
        });
    }
    @Override
    public void onLoginSuccess(ELogin eLogin) {
        // super caches the login first, so the view hears onLoginSuccess only after caching.
        super.onLoginSuccess(eLogin);
        setValue("onLoginSuccess", eLogin);
    }

    @Override
    public void onLoadAppOwner(String msg) {

    }

    @Override
    public void onRegiester() {

    }

    @Override
    public void onSendAuthenticationCodeSuccess(ELogin eLogin) {

    }
}
