/*
 * Envelope for server responses. The outer code must be "200" and the inner ResultData must also
 * succeed; once the outer code is "200", the code and message come from data.
 */
package com.zalravo.comm.http.entity;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;
import com.zalravo.comm.ZczyApplication;

/**
 * 注意这里的code 才是判断是否成功 code==200
 */
public class BaseRsp<E extends ResultData> {

    private String code;
    private String msg;
    @Nullable
    private E data;

    /**
     * This is not a pure check: a code found in ResultData.LOGIN_OUT calls onLoseToken on the
     * application every time this runs, and then false is returned.
     */
    public boolean success() {
        if (ResultData.LOGIN_OUT.contains(code)) {
            ZczyApplication application = (ZczyApplication) AppCacheManager.getApplication();
            application.onLoseToken(code, msg);
            return false;
        } else {
            return TextUtils.equals(code, "200") && data != null && data.success();
        }
    }

    public String getCode() {
        if (!TextUtils.equals(code, "200")) {
            return code;
        }
        // Example: an outer code of "200" with data present returns data.resultCode; with data
        // null, the outer "200" comes back.
        return data != null ? data.resultCode : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        if (!TextUtils.equals(code, "200")) {
            return msg;
        }
        return data != null ? data.resultMsg : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Nullable
    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

}
