/*
 * Request that asks the server to send a verification code to a mobile number, answered as
 * BaseRsp<ResultData>. The caller picks the channel with TYPE_SMS or TYPE_VOICE, a MODULE_TYPE_
 * constant and, where needed, an image code. plateFormType defaults to "1" and can be overridden,
 * while userClientType stays at "3" because it has no setter.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqSendCode extends BaseNewRequest<BaseRsp<ResultData>> {
    public static final String TYPE_SMS = "1";//消息
    public static final String TYPE_VOICE = "2";//语音

    /**
     * Values "1" to "11" equal ReqCheckCode's constants of the same names, so the same module type
     * can be passed to both requests. MODULE_TYPE_M ("12") exists only in this class.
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
    public static final String MODULE_TYPE_M = "12";//车辆认证（第三方）

    String type;//发送通道类型1 短信，2语音
    String plateFormType = "1";//平台类型，默认1
    String mobile;//登录手机号
    /**
     * No setter exists for this field, so every instance sends "3".
     */
    String userClientType = "3";//用户角色
    String imageIdentifyCode;//图形验证码
    String moduleType;//模块类型
    public ReqSendCode() {
        super("mms-app/mms/verifyCode/sendVerifyCode");
    }

    /**
     * Writes imageIdentifyCode even though the setter is named differently; the matching getter is
     * getImageIdentifyCode.
     */
    public void setImageCode(String imageCode) {
        imageIdentifyCode = imageCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getType() {
        return type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPlateFormType(String plateFormType) {
        this.plateFormType = plateFormType;
    }

    public String getImageIdentifyCode() {
        return imageIdentifyCode;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getPlateFormType() {
        return plateFormType;
    }

    public String getUserClientType() {
        return userClientType;
    }
}
