/*
 * Base for response payloads, carrying a result code and message. success() is true only when the
 * code equals CODE_SUCCESS.
 */
package com.zalravo.comm.http.entity;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 业务应答数据基类（BaseRsp.data）
 * resultCode == "0000" 为业务成功
 */
public class ResultData {

    /**
     * 登录失效（token 过期、异地登录）返回的 code
     */
    public static final List<String> LOGIN_OUT = Arrays.asList("401", "1002");

    /**
     * 业务成功码
     */
    public static final String CODE_SUCCESS = "0000";

    /**
     * Package-private, so subclasses in other packages, such as FileData, reach these fields only
     * through the getters and setters.
     */
    String resultCode;
    String resultMsg;

    public ResultData() {
    }

    public boolean success() {
        // TextUtils.equals accepts null, so an unset code counts as failure instead of throwing.
        return TextUtils.equals(CODE_SUCCESS, resultCode);
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
