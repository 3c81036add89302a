/*
 * Carries a single WeChat authorization code to the endpoint given to BaseNewRequest, and the
 * reply is typed as BaseRsp of WxAuthSession.
 */
package com.zalravo.zczy_hz_minsys.user.login.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.login.entity.WxAuthSession;

/**
 * 微信授权 code 换取登录信息
 */
public class ReqWxAuthSession extends BaseNewRequest<BaseRsp<WxAuthSession>> {
    String code;

    public ReqWxAuthSession(String code) {
        super("mms-app/platform/weiXiOwner/getWxOauthSessionOwner");
        this.code = code;
    }
}
