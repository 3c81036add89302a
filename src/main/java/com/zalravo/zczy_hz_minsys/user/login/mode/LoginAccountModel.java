/*
 * View model for password login. LoginModel runs the request and the device-code steps, and this
 * class only forwards each outcome to the view via setValue.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import com.zalravo.comm.data.entity.ELogin;

/**
 * <pre>
 * @des    : 密码登录
 * </pre>
 */
public class LoginAccountModel extends LoginModel {

    @Override
    public void onLoginSuccess(ELogin eLogin) {
        super.onLoginSuccess(eLogin);
        setValue("onLoginSuccess", eLogin);
    }

    @Override
    public void onLoadAppOwner(String msg) {
        setValue("onLoadAppOwner",msg);
    }

    @Override
    public void onRegiester() {
        setValue("onRegiester");
    }

    @Override
    public void onSendAuthenticationCodeSuccess(ELogin eLogin) {
        setValue("onSendAuthenticationCodeSuccess", eLogin);
    }
}
