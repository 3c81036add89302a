package com.zalravo.zczy_hz_minsys.splash;

import com.zalravo.comm.http.entity.ResultData;

/**APP开屏页图片地址*/
public class EOnlineDetail extends ResultData {
    /**
     * Holds the launch-page image address returned by the server.
     */
    String androidImg;

    public String getAndroidImg() {
        return androidImg;
    }
}
