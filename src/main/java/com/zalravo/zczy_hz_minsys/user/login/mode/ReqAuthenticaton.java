/*
 * Request that checks a device verification code at the checkDeviceVerifyCode path. The body
 * carries the code type, mobile, code and a device id read at build time. The SSO token travels
 * only as a header.
 */
package com.zalravo.zczy_hz_minsys.user.login.mode;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.http.IRxHttpClient;
import com.sfh.lib.utils.UtilTool;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import okhttp3.Request;

/**
 * 验证码验证
 *
 */
public class ReqAuthenticaton extends BaseNewRequest<BaseRsp<ResultData>> {
    String verifyCodeType = "1"; // 设备ID验证设置为 1
    String mobile;
    String verifyCode;
    /**
     * transient keeps it out of field serialization, so it is sent only by buildHeader.
     */
    private transient String ssoTokenId;// 只放在请求头中
    String mac;// 设备标识，构建参数时获取

    public ReqAuthenticaton(String mobile, String verifyCode, String ssoTokenId) {
        super("mms-app/mms/verifyCode/checkDeviceVerifyCode");
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.ssoTokenId = ssoTokenId;
    }

    @Override
    public Object buildParam() {
        // mac is filled just before super builds the parameters, so the current device id is
        // included in them.
        this.mac = UtilTool.getMacDeviceId(AppCacheManager.getApplication());
        return super.buildParam();
    }

    @Override
    public void buildHeader(IRxHttpClient iRxHttpClient, Request.Builder builder) {
        super.buildHeader(iRxHttpClient, builder);
        // The token is added after the base headers from super.
        builder.addHeader("ssoTokenId", ssoTokenId);
    }
}
