/*
 * Launch screen: it may paint a cached image as the window background, and it shows a license
 * dialog on every start until the license is accepted once. After that it asks the view model to
 * initialise. Results come back through the annotated methods. An advert is shown with a
 * five-second countdown, or the flow goes straight to home or login, and the splash screen then
 * finishes itself.
 */
package com.zalravo.zczy_hz_minsys.splash

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.sfh.lib.AppCacheManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.utils.imgloader.Options
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import com.zalravo.zczy_hz_minsys.home.fragment.ShareDialogActivity
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.splash.dialog.LicenseDialog
import com.zalravo.zczy_hz_minsys.splash.dialog.TipDialog
import com.zalravo.zczy_hz_minsys.user.UserManager
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity

import java.io.File
import kotlin.system.exitProcess

/**
 * <pre>
 * desc   : 启动页
 * </pre>
 */
class SplashActivity:BaseActivity<SplashModel>(){

    /**
     * Activity reference captured by the share listener that X5WebActivity calls later, which may
     * run after this activity has finished.
     */
    val instance:SplashActivity by lazy {
        this
    }

    override fun getLayout(): Int {
        return R.layout.splash_activity
    }

    override fun initStatus() {

    }

    override fun bindView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // The cached name points to a file inside the app file cache; when no name is cached, the
        // theme's own background stays.
        val fileName = AppCacheManager.getCache("loadFile", String::class.java, "")
        if (!TextUtils.isEmpty(fileName)) {
            val drawable = Drawable.createFromPath(File(AppCacheManager.getFileCache(), fileName).absolutePath)
            window.setBackgroundDrawable(drawable)
        }

        //未同意许可协议时先弹出协议对话框
        val isFirstAppStart = AppCacheManager.getCache("first_start", Boolean::class.java, false)
        // Once accepted, the stored flag is true and startup proceeds directly; otherwise the
        // dialog's callbacks decide.
        if (isFirstAppStart) {
            permission()
        } else {
            LicenseDialog().setOnClickListener(object : LicenseDialog.LicenseOnClickListener {
                override fun agree() {
                    AppCacheManager.putCache("first_start", true)
                    permission()
                }

                override fun reject() {
                    // With the reject flag stored, a refusal ends the whole process; otherwise
                    // only a tip dialog is shown and the license dialog is not reopened here.
                    val value = AppCacheManager.getCache("first_dialog_reject", Boolean::class.java, false)
                    if (value) {
                        exitProcess(0)
                    }
                    TipDialog().show(this@SplashActivity)
                }
            }).show(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Returning with this request code re-runs the view model initialisation.
            REQ_SETTING -> permission()
        }
    }

    private fun permission(){
        // If viewModel is null nothing further happens and the screen stays on splash.
        viewModel?.init()
    }

    @LiveDataMatch(tag = "显示广告")
    fun onAdvertSuccess(advert: EStartAdvert?) {
        // A null advert means nothing to show, so navigation happens at once.
        if (advert == null) {
            onGotoHomeUI()
            return
        }
        val iv_advert = findViewById<ImageView>(R.id.iv_advert)
        iv_advert.setOnClickListener{
            advert?.let { advert ->
                if (!TextUtils.isEmpty(advert.picJumpLink)) {
                    onGotoHomeUI()
                    X5WebActivity.listener = View.OnClickListener {
                        ShareDialogActivity.startContentUI(
                            instance,
                            X5WebActivity.text,
                            X5WebActivity.Shareurl
                        )
                    }
                    X5WebActivity.startContentUI(this, advert.picJumpLink)

                }
            }
        }

        iv_advert.visibility = View.VISIBLE
        val tvTime = findViewById<AdvertRxTimeButton>(R.id.tv_time)
        tvTime.visibility = View.VISIBLE
        // Five-second countdown; onCompleted then moves the user on without a tap.
        tvTime.startInterval(5)
        tvTime.setIntervalListener(object : AdvertRxTimeButton.IntervalListener {
            override fun onCompleted() {
                onGotoHomeUI()
            }
        })
        // The image loads after the countdown has started, so a slow download does not hold up the
        // automatic move on.
        ImgUtil.loadUrl(iv_advert, HttpConfig.getUrlImage(advert.picUrl), Options.creator().setPlaceholder(-1).setSkipMemoryCache(true))
    }

    @LiveDataMatch(tag = "进入主页")
    fun onGotoHomeUI(){
        //已登录进入首页，否则进入登录页
        if (UserManager.isLogin()) {
            HomeActivity.start(this)
        }else{
            LoginAccountActivity.start(this)
        }
        // Finishing removes the splash from the back stack, so Back from home or login does not
        // return here.
        finish()
    }

    @LiveDataMatch(tag = "进入引导页")
    fun onGotoLeadUI(){
        // 首次启动到此结束，下次启动起显示启动广告
        AppCacheManager.putCache("app_start_frist", "1", true)
        onGotoHomeUI()
    }

    companion object {
        /**
         * Request code whose result re-runs initialisation in onActivityResult.
         */
        private const val REQ_SETTING = 803
    }
}
