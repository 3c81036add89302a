/*
 * Keeps the API base URL and the image prefix in AppCacheManager under fixed keys. setConfig must
 * run before the getters, and BaseNewRequest takes every request's URL from getUrl.
 */
package com.zalravo.comm.http;

import com.sfh.lib.AppCacheManager;

/**
 * 描述： APP 端管理baseUrl
 */
public class HttpBaseConfig {


    /**
     * 描述：  请求之前 ，请先设置Url，设置之后，Url，会一直存。
     *
     * @param url      请求头
     * @param urlImage 图片头
     */
    public static void setConfig(String url, String urlImage) {
        AppCacheManager.putCache("BASE_URL", url, true);
        AppCacheManager.putCache("IMAGE_URL", urlImage, true);
    }


    /****************获取静态模块数据****************************/

    public static String getUrl() {
        return AppCacheManager.getCache("BASE_URL", String.class);
    }


    /**
     * Joins prefix and image by plain concatenation, so any separating slash must already be in
     * one of them.
     */
    public static String getUrlImage(String image) {
        String imageUrl = AppCacheManager.getCache("IMAGE_URL", String.class);
        return imageUrl + image;
    }
}
