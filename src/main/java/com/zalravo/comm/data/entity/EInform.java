/*
 * ResultData subclass holding five strings of a notice, read through plain getters; only the close
 * flag is interpreted, as a boolean.
 */
package com.zalravo.comm.data.entity;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EInform extends ResultData {

    private String title;
    private String noticeType;
    private String link;
    private String haveClose;
    private String location;


    public String getTitle() {
        return title;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getLink() {
        return link;
    }

    public boolean haveClose() {
        // True only for the exact string "1"; null, "0" or any other text gives false.
        return TextUtils.equals("1", haveClose);
    }

    public String getLocation() {
        return location;
    }
}
