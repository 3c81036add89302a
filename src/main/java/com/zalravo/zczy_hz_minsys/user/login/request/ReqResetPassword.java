package com.zalravo.zczy_hz_minsys.user.login.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 忘记密码：重置登录密码
 */
public class ReqResetPassword extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;
    String newPwd;
    String operateType;
    String channel = "2";
    String pwdType;

    public ReqResetPassword() {
        super("mms-app/member/updatePassword");
    }

    public void setVerifyCod(String verifyCod) {
        this.verifyCode = verifyCod;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public ReqResetPassword buildForgetPassword(String mobile) {
        this.mobile = mobile;
        this.operateType = "3";
        this.pwdType = "0";
        return this;
    }
}
