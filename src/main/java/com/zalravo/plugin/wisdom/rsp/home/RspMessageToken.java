/*
 * Response body that adds a single token string to what ResultData already carries, exposed
 * through a plain getter and setter.
 */
package com.zalravo.plugin.wisdom.rsp.home;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 短信验证码校验
 */
public class RspMessageToken extends ResultData {
    /** 短信校验通过的凭证 */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
