/*
 * Carries the token returned when the original fund password checks out, building on ResultData.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 校验原资金密码
 */
public class RspCheckToken extends ResultData {
    /** 原密码校验通过的凭证 */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
