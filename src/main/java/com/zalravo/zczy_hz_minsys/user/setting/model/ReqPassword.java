/*
 * Describes a password-change request to the updatePassword endpoint. Callers set the verification
 * code and new password through the setters, then pick one builder, which fills mobile,
 * operateType and pwdType.
 */
package com.zalravo.zczy_hz_minsys.user.setting.model;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqPassword extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;
    String moduleType;
    String newPwd;
    String operateType;
    /**
     * Fixed for every request; no setter changes it.
     */
    String channel = "2";
    String pwdType;

    public ReqPassword() {
        super("mms-app/member/updatePassword");
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Stores into verifyCode despite the shorter parameter name.
     */
    public void setVerifyCod(String verifyCod) {
        this.verifyCode = verifyCod;
    }


    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    /**
     * The edit and safe builders share operateType 1 and differ only in pwdType. Both read mobile
     * from the current login, so a user must be logged in before either is called.
     */
    public ReqPassword buildEidtPassword() {
        this.operateType = "1";
        this.pwdType = "0";
        mobile = CommServer.getUserServer().getLogin().getMobile();
        return this;
    }

    public ReqPassword buildForgetPassword(String mobile) {
        this.mobile = mobile;
        this.operateType = "3";
        this.pwdType = "0";
        return this;
    }

    public ReqPassword buildSafePassword() {
        this.operateType = "1";
        this.pwdType = "2";
        mobile = CommServer.getUserServer().getLogin().getMobile();
        return this;
    }

}
