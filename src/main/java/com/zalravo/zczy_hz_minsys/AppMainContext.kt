/*
 * Application entry point that sets up app-wide services at startup: the cache, HTTP base URLs and
 * encryption, sharing, statistics, the deliver provider and push. It also handles a lost login
 * token by clearing the cached login and opening the login screen. The companion object offers a
 * static text-to-speech helper that Java can call.
 */
package com.zalravo.zczy_hz_minsys

import android.content.Context
import com.igexin.sdk.PushManager
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.ZczyApplication
import com.zalravo.comm.http.HttpBaseConfig
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.lib_zshare.ZShareInit
import com.zalravo.lib_zstatistics.sdk.ZStatistics
import com.zalravo.zczy_hz_minsys.deliver.DeliverProviderImp
import com.zalravo.zczy_hz_minsys.libcomm.DeliverProvider
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.libcomm.utils.speak.SpeakingManager
import com.zalravo.zczy_hz_minsys.message.PushIntentService

/**
 * 货主端 Application
 */
open class AppMainContext : ZczyApplication() {

    override fun onCreate() {
        super.onCreate()
        // Initialized first because onLoseToken later removes entries from this cache.
        AppCacheManager.init(this)
        // 请求地址
        HttpBaseConfig.setConfig(HttpConfig.getUrl(), HttpConfig.getUrlImage())
        // Request settings are applied here, before the other SDKs are set up.
        BaseNewRequest.setEncryption(HttpConfig.encryption())
        // 分享
        ZShareInit.init(this)
        // 统计
        ZStatistics.Build()
            .setDebugMode(HttpConfig.log())
            .setContext(this)
            .setProjectName("zczy_hz_minsys")
            .setUrl(HttpConfig.getUrl("path"))
            .setAppId("YOUR_APP_ID")
            .setAppSecret("YOUR_APP_SECRET")
            .build()
        // 发货模块对外提供的页面
        DeliverProvider.deliver = DeliverProviderImp()
        // 个推
        PushManager.getInstance().initialize(this)
        // Routes push messages to PushIntentService. The push SDK is initialized on the line
        // above, before this registration.
        PushManager.getInstance().registerPushIntentService(this, PushIntentService::class.java)
    }

    /**
     * 丢失token：清除登录信息，去登录
     */
    override fun onLoseToken(token: String?, currentPageData: String?) {
        // Only the LOGIN_KEY entry is removed. If no plugin server is available, the login screen
        // is not opened.
        AppCacheManager.removeCache("LOGIN_KEY")
        AMainServer.getPluginServer()?.openLogin(this)
    }

    companion object {
        /** 语音播报 */
        @JvmStatic
        fun readText(context: Context, text: String?) {
            SpeakingManager.speakingMsg(context, text)
        }
    }
}
