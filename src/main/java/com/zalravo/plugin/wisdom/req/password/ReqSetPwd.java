/*
 * Describes the set-password call on the setPasswordWithToken path, which carries a new password
 * and a token and expects a plain ResultData payload in the reply.
 */
package com.zalravo.plugin.wisdom.req.password;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 设置密码接口
 */
public class ReqSetPwd extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqSetPwd() {
        super("pps-cal-platform/pps-app/account/setPasswordWithToken");
    }

    /**
     * Both values are stored exactly as passed, and neither setter checks for null or empty
     * strings, so a caller that skips one leaves it null.
     */
    private String userPwd;
    private String token;

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
