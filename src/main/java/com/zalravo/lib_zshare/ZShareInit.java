/*
 * Registers the app id string with the WeChat SDK through a local IWXAPI instance. The same
 * literal is passed to every ShareManager call in ZShare.
 */
package com.zalravo.lib_zshare;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ZShareInit {


    /**
     * 微信初始化
     */
    public static void init(Context context) {
        IWXAPI mWxApi;
        //通过WXAPIFactory工厂获取IWXApI的示例
        mWxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        //将应用的appid注册到微信
        mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
