/*
 * Drives SplashActivity through its startup branches. setUp wipes the cache keys, and each test
 * builds a fresh activity. Without first_start, the consent dialog appears and nothing starts
 * until the user agrees. With app_start_frist set to 1, the start advert is requested from the
 * advert path. A saved login leads to home instead of the login screen. The tests read the cache
 * directly to check what each branch stored.
 */
package com.zalravo.zczy_hz_minsys.splash

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendStandIn
import com.sfh.lib.AppCacheManager
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import com.zalravo.zczy_hz_minsys.home.fragment.ShareDialogActivity
import com.zalravo.zczy_hz_minsys.user.login.activity.LoginAccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.tapView

/** 启动页，首次启动的隐私协议、启动广告，再进入首页或登录页 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Each test registers the reply for this path before it builds the activity.
     */
    private val advert = "mms-app/mms/appStart/queryAppStartHome"

    @Before
    fun setUp() {
        // 缓存在同一进程的测试间保留：每个测试从“首次安装、未登录”开始
        listOf("first_start", "first_dialog_reject", "app_start_frist", "LOGIN_KEY").forEach { AppCacheManager.removeCache(it) }
    }

    @Test
    fun firstStartAsksConsentThenGoesToLogin() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // This is the license dialog shown during setup().
        val license = ShellTestSupport.latestDialog()!!
        assertTrue(ShellTestSupport.dialogText().contains("《隐私政策》《用户授权协议》"))
        // 同意之前不往下走
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)

        tapView(license.findViewById<View>(R.id.btn_agree))
        // The start after agreement may be posted to the main looper, so the test waits for it
        // instead of checking at once.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(true, AppCacheManager.getCache("first_start", Boolean::class.java, false))
        assertEquals(LoginAccountActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // 首次启动结束后，下次启动起显示启动广告
        assertEquals("1", AppCacheManager.getCache("app_start_frist", String::class.java, ""))
        BackendStandIn.answerData(advert, """{"picUrl":"ad.png"}""")
        // A second SplashActivity in the same test finds first_start set. It shows no consent
        // dialog and shows the advert.
        val next = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(idleUntil { next.findViewById<View>(R.id.iv_advert).visibility == View.VISIBLE })
    }

    @Test
    fun rejectingConsentOnceShowsTipAndStays() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val license = ShellTestSupport.latestDialog()!!
        tapView(license.findViewById<View>(R.id.btn_reject))
        // Idling the main looper lets the tip dialog appear before latestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tip = ShellTestSupport.latestDialog()!!
        tapView(tip.findViewById<View>(R.id.tvOk))
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // One rejection records first_dialog_reject but leaves first_start false. The license
        // dialog stays up, the activity stays open, and nothing is started.
        assertEquals(true, AppCacheManager.getCache("first_dialog_reject", Boolean::class.java, false))
        assertEquals(false, AppCacheManager.getCache("first_start", Boolean::class.java, false))
        assertTrue(license.isShowing)
        assertFalse(activity.isFinishing)
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null)
    }

    @Test
    fun loggedInUserSeesStartAdvertAndItsLinkOverHome() {
        ShellTestSupport.login()
        AppCacheManager.putCache("first_start", true)
        AppCacheManager.putCache("app_start_frist", "1")
        // The jump link is built from start(), so the link and the later sms_body check share one
        // known value.
        BackendStandIn.answerData(advert, """{"picUrl":"ad.png","picJumpLink":"${BackendStandIn.start()}ad.html"}""")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val advert = activity.findViewById<View>(R.id.iv_advert)
        assertTrue(idleUntil { advert.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_time).visibility)
        tapView(advert)

        // Tapping the advert starts both home and the web page. They are compared as a set, so the
        // order is not checked.
        val started = ShellTestSupport.started(activity)
        assertEquals(setOf(HomeActivity::class.java.name, X5WebActivity::class.java.name), started.map { it.component!!.className }.toSet())

        // 广告页的分享：页面没有标题时，短信只带链接
        val web = Robolectric.buildActivity(X5WebActivity::class.java, started.single { it.component!!.className == X5WebActivity::class.java.name }).setup().get()
        tapView(web.findViewById(R.id.tv_x5_share))
        val share = ShellTestSupport.follow(activity, ShareDialogActivity::class.java)
        val items = ShellTestSupport.latestDialog()!!.findViewById<LinearLayout>(R.id.ll_share_items)
        tapView((0 until items.childCount).map { items.getChildAt(it) as TextView }.single { it.text == "短信" })
        // The page has no title, so sms_body equals the link alone.
        assertEquals("${BackendStandIn.start()}ad.html", shadowOf(share).nextStartedActivity.getStringExtra("sms_body"))
    }
}
