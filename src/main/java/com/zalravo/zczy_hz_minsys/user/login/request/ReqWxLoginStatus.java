/*
 * A query with no parameters: the constructor only sets the endpoint path, and the reply is typed
 * as BaseRsp of WxLoginStatus.
 */
package com.zalravo.zczy_hz_minsys.user.login.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.zczy_hz_minsys.user.login.entity.WxLoginStatus;

/**
 * 微信绑定登录状态
 */
public class ReqWxLoginStatus extends BaseNewRequest<BaseRsp<WxLoginStatus>> {
    public ReqWxLoginStatus() {
        super("mms-app/platform/weiXiOwner/getWxLoginStatusOwner");
    }
}
