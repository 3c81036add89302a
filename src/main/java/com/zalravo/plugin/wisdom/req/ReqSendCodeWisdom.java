/*
 * Asks the server to send a verification code to a mobile number, by SMS or voice, for a given
 * business module. The caller sets mobile, type and moduleType through setters, plus an optional
 * image code. The two getters return mobile and type as they were set, or null if they were never
 * set. The module values from 1 to 10 repeat those in ReqCheckCodeWisdom, and this class adds one
 * more, 13.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqSendCodeWisdom extends BaseNewRequest<BaseRsp<ResultData>>{

    /**
     *  短信
     */
    public static final String TYPE_SMS = "1";
    /**
     *  语音
     */
    public static final String TYPE_VOICE = "2";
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
     *  余额充值
     */
    public static final String MODULE_TYPE_M = "13";

    /**
     * Neither default has a setter, so every instance sends userClientType 3 and plateFormType 1.
     */
    String userClientType = "3";
    String plateFormType = "1";
    String mobile;
    /**
     * type is meant to hold TYPE_SMS or TYPE_VOICE, but setType accepts any string unchanged.
     */
    String type;
    String moduleType;
    String imageIdentifyCode;

    public ReqSendCodeWisdom() {
        super("mms-app/mms/verifyCode/sendVerifyCode");
    }

    /**
     * The setter's name differs from the field it fills. It writes imageIdentifyCode, which stays
     * null unless this method is called.
     */
    public void setImageCode(String imageCode){
        this.imageIdentifyCode = imageCode;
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
}
