/*
 * Holds the launch advert from the server. Its getters turn null or empty fields into "", and only
 * picUrl decides whether any advert data is present.
 */
package com.zalravo.zczy_hz_minsys.splash;

import android.text.TextUtils;

import com.zalravo.comm.http.entity.ResultData;

public class EStartAdvert extends ResultData {

    String lastUpdTime;
    String picFlag;
    String picJumpLink;
    String picUrl;

    public String getLastUpdTime() {
        return TextUtils.isEmpty(lastUpdTime)?"":lastUpdTime;
    }

    public String getPicUrl() {
        return TextUtils.isEmpty(picUrl)?"":picUrl;
    }

    public String getPicJumpLink() {
        return TextUtils.isEmpty(picJumpLink)?"":picJumpLink;
    }

    public String getPicFlag() {
        return TextUtils.isEmpty(picFlag)?"":picFlag;
    }
    public boolean isNotEmptyData(){
        // True only when picUrl is non-empty. The other fields can be empty and still count as
        // data.
        return !TextUtils.isEmpty(picUrl);
    }
}
