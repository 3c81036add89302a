/*
 * Activity that shows the page at a given URL in an X5WebView. start() puts the URL into the
 * launching intent. bindView turns on window hardware acceleration and sets up the web view with a
 * user-agent suffix and a script bridge. initData loads the URL, and onDestroy releases the bridge
 * and then the view.
 */
package com.zalravo.zczy_hz_minsys.user.questionnaire

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.x5.X5WebView
import com.zalravo.zczy_hz_minsys.R

class QuestionnaireX5WebActivity : BaseActivity<BaseViewModel>() {

    /**
     * Looked up on first access, so the layout must already be set by then.
     */
    private val mAgentWeb by lazy { findViewById<X5WebView>(R.id.webLayout) }
    private val appToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }

    /**
     * Null when the activity is launched without the extra that start() sets.
     */
    private val eUrl by lazy { intent.getStringExtra(EXTRA_URL) }

    companion object {
        private const val EXTRA_URL = "extra_url"

        @JvmStatic
        fun start(context: Context, url: String) {
            val intent = Intent(context, QuestionnaireX5WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * Adds no methods of its own, so pages see only what X5BaseJavascriptInterface exposes.
     */
    private val jsUserInfoInterface = object : X5BaseJavascriptInterface(this) {
    }

    override fun getLayout() = R.layout.questionnaire_web_activity

    override fun bindView(bundle: Bundle?) {
        initHardwareAccelerate()
        initWebView()
    }

    private fun initHardwareAccelerate() {
        // Any exception is printed and ignored, so a failure here does not stop the page from
        // loading.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWebView() {
        // 增加对象
        val webViewSettings = mAgentWeb.settings
        val baseAgent =webViewSettings.userAgentString
        // Keeps the default agent and appends a marker: "Mozilla/5.0 ..." becomes "Mozilla/5.0
        // ...;app/ANDROID".
        webViewSettings.userAgent = "$baseAgent;app/ANDROID"
        // Page scripts reach the bridge under the name "android".
        mAgentWeb.addJavascriptInterface(jsUserInfoInterface, "android")
    }

    override fun initData() {
        mAgentWeb.loadUrl(eUrl)
    }

    override fun onDestroy() {
        // The bridge is released before the web view, and super.onDestroy runs last.
        jsUserInfoInterface.destroy()
        mAgentWeb?.destroy()
        super.onDestroy()
    }
}
