/*
 * View model for SMS-code login that can also start WeChat sign-in. Login results and SMS-code
 * callbacks are forwarded to the view with setValue. WeChat sign-in takes two steps. weChatLogin
 * asks the installed WeChat app for authorization. When the app returns an authorization code,
 * getWxOauthSession exchanges it with the server and emits the session as onReqWxAuthSession.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import android.app.Activity;

import com.sfh.lib.exception.HandleException;
import com.sfh.lib.rx.IResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.login.entity.WxAuthSession;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqUpdateUserSpecialBackUp1;
import com.zalravo.zczy_hz_minsys.user.login.request.ReqWxAuthSession;

/**
 * <pre>
 * @des    : 验证码登录
 * </pre>
 */
public class LoginCodeModel extends LoginModel {

    @Override
    public void onShowImageVerifyCode(ReqSendCode reqSendCode) {
        setValue("onShowImageVerifyCode", reqSendCode);
    }

    @Override
    public void onSendCode(boolean isSuccess, String type) {
        // The key is onSendCodeRelust rather than onSendCode as in ForgetModel, so the view must
        // observe this spelling.
        setValue("onSendCodeRelust", isSuccess, type);
    }

    @Override
    public void onLoginSuccess(ELogin eLogin) {
        super.onLoginSuccess(eLogin);
        setValue("onLoginSuccess", eLogin);
    }

    @Override
    public void onLoadAppOwner(String msg) {
        setValue("onLoadAppOwner", msg);
    }

    @Override
    public void onRegiester() {
        setValue("onRegiester");
    }

    @Override
    public void onSendAuthenticationCodeSuccess(ELogin eLogin) {
        setValue("onSendAuthenticationCodeSuccess", eLogin);
    }

    public void weChatLogin(Activity activity) {
        // The API handle is registered with the app id before sendReq is used on it.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean isInstalled = msgApi.isWXAppInstalled();
        // Without WeChat installed the request cannot be delivered, so the user is told to install
        // it and nothing is sent.
        if (!isInstalled) {
            showDialogToast("请先安装微信!");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests the user-info scope, and WeChat returns the state value along
        // with its response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        msgApi.sendReq(req);
    }

    public void getWxOauthSession(String code) {
        ReqWxAuthSession reqWxAuthSession = new ReqWxAuthSession(code);
        execute(true, reqWxAuthSession, new IResult<BaseRsp<WxAuthSession>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WxAuthSession> wxAuthSessionBaseRsp) throws Exception {
                // As in BindAccountModel, a reply that is not successful shows the message from
                // its data rather than emitting the session.
                if (wxAuthSessionBaseRsp.success()){
                    setValue("onReqWxAuthSession", wxAuthSessionBaseRsp.getData());
                }else{
                    showDialogToast(wxAuthSessionBaseRsp.getData().getResultMsg());
                }

            }
        });
    }

    /**
     * The request is sent with no callback, so its result is neither shown nor forwarded.
     */
    public void updateUserSpecialBackUp() {
        execute(new ReqUpdateUserSpecialBackUp1());
    }
}
