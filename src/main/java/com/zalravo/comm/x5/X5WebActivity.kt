/*
 * Shows one web page in an X5WebView under a native title bar, with back handling and an optional
 * share button. Every companion start method goes through open, which puts the url, title and a
 * no-title flag in the intent. bindView turns these into the bar, the JavaScript bridge and title
 * tracking, and initData loads the url. listener, text and Shareurl live in the companion, so the
 * page bound most recently overwrites text and Shareurl.
 */
package com.zalravo.comm.x5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.sfh.lib.mvvm.service.BaseViewModel
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.zalravo.comm.X5BaseJavascriptInterface
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 通用 H5 页面
 */
class X5WebActivity : BaseActivity<BaseViewModel>() {

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_NO_TITLE = "extra_no_title"

        /**
         * 分享按钮点击（设置后标题栏显示分享），分享内容取 text / Shareurl
         */
        @JvmField
        var listener: View.OnClickListener? = null

        /** 当前页面标题 */
        @JvmField
        var text: String? = null

        /** 当前页面地址 */
        @JvmField
        var Shareurl: String? = null

        /**
         * 固定标题
         */
        @JvmStatic
        fun start(context: Context?, url: String?, title: String?) {
            open(context, url, title, false)
        }

        /**
         * 标题取网页标题
         */
        @JvmStatic
        fun startContentUI(context: Context?, url: String?) {
            open(context, url, null, false)
        }

        @JvmStatic
        fun startContentUI(context: Context?, title: String?, url: String?) {
            open(context, url, title, false)
        }

        /**
         * 不显示标题栏
         */
        @JvmStatic
        fun startNoTitleContentUI(context: Context?, url: String?) {
            open(context, url, null, true)
        }

        private fun open(context: Context?, url: String?, title: String?, noTitle: Boolean) {
            // A null context or an empty url opens nothing.
            if (context == null || TextUtils.isEmpty(url)) return
            val intent = Intent(context, X5WebActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_NO_TITLE, noTitle)
            // A non-Activity context such as the Application cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val webView by lazy { findViewById<X5WebView>(R.id.x5_web_view) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_x5_title) }
    private val jsInterface by lazy { object : X5BaseJavascriptInterface(this) {} }

    override fun getLayout(): Int = R.layout.base_x5_web_activity

    override fun bindView(bundle: Bundle?) {
        val fixedTitle = intent.getStringExtra(EXTRA_TITLE)
        findViewById<View>(R.id.ll_x5_title).visibility =
                if (intent.getBooleanExtra(EXTRA_NO_TITLE, false)) View.GONE else View.VISIBLE
        findViewById<View>(R.id.iv_x5_back).setOnClickListener { onBackPressed() }
        val share = findViewById<View>(R.id.tv_x5_share)
        // Visibility follows listener as it is when the page binds; the click handler reads
        // listener again at click time.
        share.visibility = if (listener != null) View.VISIBLE else View.GONE
        share.setOnClickListener { listener?.onClick(it) }
        // A passed title is fixed, and onReceivedTitle below then leaves the bar and text alone.
        // Without one, the bar starts empty and takes each title the page reports.
        tvTitle.text = fixedTitle ?: ""
        text = fixedTitle
        // 原生接口只开放给本应用自己的 H5 页面
        if (Uri.parse(intent.getStringExtra(EXTRA_URL)).host == Uri.parse(HttpConfig.getWebUrl()).host) {
            // Only hosts are compared, so a page on another host such as ad.example.com never gets
            // the bridge, while any path on the configured web host does.
            webView.addJavascriptInterface(jsInterface, "android")
        }
        webView.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                if (TextUtils.isEmpty(fixedTitle)) {
                    tvTitle.text = title ?: ""
                    text = title
                }
            }
        })
    }

    override fun initData() {
        Shareurl = intent.getStringExtra(EXTRA_URL)
        webView.loadUrl(Shareurl)
    }

    override fun onBackPressed() {
        // Back walks the page history first and leaves only when there is none; the bar's back
        // icon also goes through here.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        jsInterface.destroy()
        webView.destroy()
        // Cleared so a later page does not show a share button set for this one.
        listener = null
        super.onDestroy()
    }
}
