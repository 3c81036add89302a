/*
 * Shared login logic for the login screens, acting as the callback for its own login request.
 * After login, onSuccess either finishes at once or sends a device SMS code and waits for
 * checkAuthenticationCode. A finished login is cached in onLoginSuccess before subclasses report
 * it. Failures are split into an account error, an app-owner download prompt and a generic
 * loginError.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import android.text.TextUtils;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.sfh.lib.rx.IResultSuccess;
import com.sfh.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqLogin;

/**
 * <pre>
 * @des    : 登录
 * </pre>
 */
public abstract class LoginModel extends SMSCodeModel implements IResult<BaseRsp<ELogin>> {

    public void onLoginSuccess(ELogin eLogin) {
        CommServer.getUserServer().putCache(eLogin);
    }

    public void login(ReqLogin reqLogin) {
        execute(true, reqLogin, this);
    }

    @Override
    public void onSuccess(BaseRsp<ELogin> result) throws Exception {
        if (result.success()) {
            // A deviceFlag of "1" defers caching. The ELogin is carried to sendAuthenticationSMS
            // and later to checkAuthenticationCode. Any other value, including null, completes the
            // login immediately.
            if (TextUtils.equals("1", result.getData().getDeviceFlag())) { // 是否需要设备验证码
                sendAuthenticationSMS(result.getData()); // 发送设备验证码
            } else {
                onLoginSuccess(result.getData());
            }
        } else if (TextUtils.equals("MC300001", result.getCode()) || TextUtils.equals("MC300003", result.getCode())){
            setValue("loginNoAccountError", result.getMsg());
        } else if (TextUtils.equals("MC300189", result.getCode())){
            // The OK button dismisses the dialog and then calls the subclass's onLoadAppOwner with
            // an empty message.
            DialogBuilder builder = new DialogBuilder();
            builder.setMessage(result.getMsg());
            builder.setOKText("下载货主版");
            builder.setOkListener((dialogInterface, which) -> {
                dialogInterface.dismiss();
                onLoadAppOwner("");
            });
            showDialog(builder);

        } else {
            setValue("loginError", result.getMsg());
        }
    }

    @Override
    public void onFail(HandleException e) {
        showDialogToast(e.getMessage());
    }

    /**
     * 发送验证码
     */
    public void sendAuthenticationSMS(ELogin eLogin) {
        ReqSendCode reqSendCode = new ReqSendCode();
        reqSendCode.setType("1");
        reqSendCode.setModuleType("12");
        reqSendCode.setMobile(eLogin.getMobile());
        execute(false, reqSendCode, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> result) throws Exception {
                // The server message is toasted whether or not the send worked. Only a successful
                // send calls onSendAuthenticationCodeSuccess.
                showToast(result.getMsg());
                if (result.success()) {
                    onSendAuthenticationCodeSuccess(eLogin);
                }
            }
        });
    }

    /**
     * 检验验证码
     */
    public void checkAuthenticationCode(ELogin eLogin, String verifyCode) {
        // The ssoTokenId from the pending login goes into the request header. A successful check
        // completes the login with the same ELogin, and a failure only toasts.
        ReqAuthenticaton reqCheckVerifyCode = new ReqAuthenticaton(eLogin.getMobile(), verifyCode, eLogin.getSsoTokenId());
        execute(false, reqCheckVerifyCode, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    onLoginSuccess(eLogin);
                } else {
                    showToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 设备验证码发送成功
     */
    public abstract void onSendAuthenticationCodeSuccess(ELogin eLogin);

    /**
     * 跳转注册
     */
    public abstract void onRegiester();

    /**
     * 下载货主版
     */
    public abstract void onLoadAppOwner(String msg);
}
