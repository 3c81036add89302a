/*
 * Holds a local drawable resource id for one banner image; it is 0 until set.
 */
package com.zalravo.plugin.wisdom.rsp.home;


/**
 * 首页轮播图
 */
public class RspBannerImage {
    /** 本地图片 */
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
