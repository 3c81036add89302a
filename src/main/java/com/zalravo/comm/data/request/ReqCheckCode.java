/*
 * Request that submits a verification code to the server for checking, with the result typed as
 * BaseRsp<ResultData>. Callers fill the mobile, code, code type and module type through setters.
 * clientType is fixed at "ANDROID" and has only a getter, so every check reports the same client
 * type.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCheckCode extends BaseNewRequest<BaseRsp<ResultData>> {
    /**
     * The MODULE_TYPE_ strings "1" to "11" hold the same values as ReqSendCode's constants of the
     * same names, so one constant can serve both sending and checking a code.
     */
    public static final String MODULE_TYPE_A = "1";//忘记密码-找回密码
    public static final String MODULE_TYPE_B = "2";//修改手机号
    public static final String MODULE_TYPE_C = "3";//账号密码登陆
    public static final String MODULE_TYPE_D = "4";//忘记支付密码
    public static final String MODULE_TYPE_E = "5";//注册
    public static final String MODULE_TYPE_F = "6";//添加常用车辆，修改车辆信息
    public static final String MODULE_TYPE_G = "7";//绑定银行卡
    public static final String MODULE_TYPE_H = "8";//文件上传(行驶证等等)
    public static final String MODULE_TYPE_I = "9";//车主认证
    public static final String MODULE_TYPE_J = "10";//货主（个体）
    public static final String MODULE_TYPE_K = "11";//货主（个体）
    //验证码类型
    /*短信1 语音2*/
    String verifyCodeType;
    //手机号码
    String mobile;
    //验证码
    String verifyCode;
    //客户端类型
    String clientType = "ANDROID";
    //验证码模块类型
    String moduleType;

    public ReqCheckCode() {
        super("mms-app/mms/verifyCode/checkVerifyCode");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * The expected values are those in the comment on verifyCodeType, "1" and "2", which match
     * ReqSendCode.TYPE_SMS and TYPE_VOICE.
     */
    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getClientType() {
        return clientType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }
}
