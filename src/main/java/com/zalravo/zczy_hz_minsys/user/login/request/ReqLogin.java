/*
 * Login request for the consignor endpoint with two ways to build it: AccountBuilder sets
 * loginType "1" with name and password, CodeBuilder sets "2" with name, code and code type. The
 * constructor is private, so these builders are the only way to get an instance. mac is filled in
 * buildParam, just before the parent builds the parameters.
 */
package com.zalravo.zczy_hz_minsys.user.login.request;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 登录（密码登录 / 验证码登录）
 */
public class ReqLogin extends BaseNewRequest<BaseRsp<ELogin>> {

    String loginName;
    /** 1 密码登录 2 验证码登录 */
    String loginType;
    String loginPassword;
    String loginCode;
    /** 验证码类型 1 短信 2 语音 */
    String verifyCodeType;
    String mac;// 设备标识，构建参数时获取

    private ReqLogin() {
        super("mms-app/mms/login/loginConsignor");
    }

    @Override
    public Object buildParam() {
        // Set before super.buildParam so the device id is in place when the parent builds the
        // parameters.
        this.mac = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
        return super.buildParam();
    }

    /** 密码登录 */
    public static class AccountBuilder {
        String loginName;
        String loginPassword;

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setLoginPassword(String loginPassword) {
            this.loginPassword = loginPassword;
        }

        /**
         * Fields this path never sets stay null, e.g. loginCode and verifyCodeType.
         */
        public ReqLogin bulder() {
            ReqLogin req = new ReqLogin();
            req.loginType = "1";
            req.loginName = loginName;
            req.loginPassword = loginPassword;
            return req;
        }
    }

    /** 验证码登录 */
    public static class CodeBuilder {
        String loginName;
        String loginCode;
        boolean sms;

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setLoginCode(String loginCode) {
            this.loginCode = loginCode;
        }

        /** true 短信验证码 false 语音验证码 */
        public void setCodeType(boolean sms) {
            this.sms = sms;
        }

        public ReqLogin bulder() {
            ReqLogin req = new ReqLogin();
            req.loginType = "2";
            req.loginName = loginName;
            req.loginCode = loginCode;
            // sms defaults to false, so without setCodeType the request asks for voice, "2".
            req.verifyCodeType = sms ? "1" : "2";
            return req;
        }
    }
}
