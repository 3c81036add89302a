/*
 * Request that asks whether an image verification code must be shown for a mobile number. The
 * number is fixed at construction and has no setter or getter.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.EShowVerifyCode;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqShowVerifyCode extends BaseNewRequest<BaseRsp<EShowVerifyCode>> {
    //手机号
    String mobile;

    public ReqShowVerifyCode(String mobile) {
        super("mms-app/mms/verifyCode/isShowImageVerifyCode");
        this.mobile = mobile;
    }
}
