/*
 * Submits a mobile number and the verification code it received to a check endpoint, and expects
 * an RspMessageToken back. Values 1 to 10 of the MODULE_TYPE constants match the constants of the
 * same names in ReqSendCodeWisdom. Callers fill every field except clientType through setters
 * before the request is sent. Any field they skip stays null.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

public class ReqCheckCodeWisdom extends BaseNewRequest<BaseRsp<RspMessageToken>>{
    /**
     *  用户认证校验
     */
    public static final String MODULE_TYPE_A = "1";
    /**
     *  交易后续加币
     */
    public static final String MODULE_TYPE_B = "2";
    /**
     *  线下转账
     */
    public static final String MODULE_TYPE_C = "3";
    /**
     *  银行卡绑定
     */
    public static final String MODULE_TYPE_D = "4";
    /**
     *  充值
     */
    public static final String MODULE_TYPE_E = "5";
    /**
     *  提币
     */
    public static final String MODULE_TYPE_F = "6";
    /**
     *  修改绑定信息
     */
    public static final String MODULE_TYPE_G = "7";
    /**
     *  交易密码设置
     */
    public static final String MODULE_TYPE_H = "8";
    /**
     *  重置密码
     */
    public static final String MODULE_TYPE_I = "9";
    /**
     *  余额充值
     */
    public static final String MODULE_TYPE_J = "10";

    /**
     * This field has no setter, so every instance carries ANDROID as its client type.
     */
    String clientType = "ANDROID";
    String mobile;
    String verifyCode;
    /**
     * verifyCodeType and moduleType take plain strings with no check, so a value outside the
     * constants above is kept as given.
     */
    String verifyCodeType;
    String moduleType;

    public ReqCheckCodeWisdom() {
        super("pps-cal-platform/pps-app/verifycode/checkVerifyCode");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Returns the mobile exactly as it was last set, or null if setMobile was never called.
     */
    public String getMobile() {
        return mobile;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
