/*
 * Shows a points web page inside an X5 web view. start packs the target URL into the launching
 * intent, and the activity reads it back lazily. bindView sets the user agent and adds a
 * JavaScript bridge, and initData loads the URL. A back press steps through the page history
 * before it closes the activity.
 */
package com.zalravo.zczy_hz_minsys.user.integral

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sfh.lib.mvvm.service.BaseViewModel
import com.tencent.smtt.sdk.WebSettings
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.x5.X5WebView
import com.zalravo.zczy_hz_minsys.R

class UserIntegralWebActivity : BaseActivity<BaseViewModel>() {

    companion object {
        /**
         * 打开积分网页
         */
        @JvmStatic
        fun start(context: Context, jumpUrl: String) {
            val intent = Intent(context, UserIntegralWebActivity::class.java)
            intent.putExtra(EXTRA_JUMP_URL, jumpUrl)
            context.startActivity(intent)
        }

        private const val EXTRA_JUMP_URL = "extra_jump_url"
    }

    private val mAgentWeb by lazy {
        findViewById<X5WebView>(R.id.web_view)
    }

    private val eJumpUrl: String by lazy {
        // A missing extra becomes an empty string, so loadUrl always gets a non-null value.
        intent.getStringExtra(EXTRA_JUMP_URL) ?: ""
    }

    override fun getLayout(): Int {
        return R.layout.user_integral_web_activity
    }

    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {}

    override fun bindView(bundle: Bundle?) {
        initWebView()
    }

    override fun initData() {
        mAgentWeb.loadUrl(eJumpUrl)
    }

    private fun initWebView() {
        val webViewSettings: WebSettings = mAgentWeb.getSettings()
        val baseAgent = webViewSettings.userAgentString
        // The marker is appended to the default agent, so the browser's own agent text is kept.
        webViewSettings.userAgent = baseAgent + ";app/ANDROID"
        // Page scripts reach the bridge under the name android.
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    override fun onBackPressed() {
        if (mAgentWeb.canGoBack()) {
            mAgentWeb.goBack()
            return
        }
        super.onBackPressed()
    }
}
