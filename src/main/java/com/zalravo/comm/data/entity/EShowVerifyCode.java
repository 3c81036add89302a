/*
 * ResultData subclass testing one flag string: show() matches "1" and noShow() matches "0", while
 * null or any other value makes both return false.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EShowVerifyCode extends ResultData {

    String flag;

    /**
     * 不需要展示
     */
    public boolean noShow() {
        return TextUtils.equals("0", flag);
    }

    /**
     * 需要展示
     */
    public boolean show() {
        return TextUtils.equals("1", flag);
    }
}
