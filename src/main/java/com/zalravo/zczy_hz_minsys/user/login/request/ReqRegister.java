/*
 * Registration request: the constructor passes its endpoint path to BaseNewRequest and stores all
 * five arguments unchanged in package-private fields, and the reply is typed as BaseRsp wrapping
 * RegisterMode.RegisterResponse.
 */
package com.zalravo.zczy_hz_minsys.user.login.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.login.mode.RegisterMode;

/**
 * 货主注册
 */
public class ReqRegister extends BaseNewRequest<BaseRsp<RegisterMode.RegisterResponse>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;
    String pwd;
    String recommendCode;

    public ReqRegister(String mobile, String verifyCode, String verifyCodeType, String pwd, String recommendCode) {
        super("mms-app/mms/register/registerConsignor");
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.verifyCodeType = verifyCodeType;
        this.pwd = pwd;
        this.recommendCode = recommendCode;
    }
}
