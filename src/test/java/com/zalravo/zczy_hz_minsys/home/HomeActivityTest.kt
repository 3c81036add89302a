/*
 * Tests HomeActivity as a logged-in user: tab switching, start-up checks, a message deep link, the
 * member gate on the deliver tab and back-key exit. shown tells which tab is on screen. Start-up
 * work runs asynchronously, so its dialog and backend calls are awaited with idleUntil.
 */
package com.zalravo.zczy_hz_minsys.home

import android.app.AlertDialog
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.home.fragment.MainFragment
import com.zalravo.zczy_hz_minsys.home.fragment.UserFragmentV2
import com.zalravo.zczy_hz_minsys.home.fragment.WisdomFragment
import com.zalravo.zczy_hz_minsys.message.UserMessageDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.tapView

/** 首页框架，底部菜单切换、启动检查（全屏广告、版本、优惠券）、打开消息详情、返回键退出 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Returns the first fragment in the home pager container that is not detached, or null when
     * there is none.
     */
    private fun shown(activity: HomeActivity): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull { !it.isDetached && it.id == R.id.viewpager_home }

    @Test
    fun startShowsHomeTabAdvertAndRunsStartChecks() {
        ShellTestSupport.login()
        // An advert answer with an image makes the start-up dialog show iv_advert.
        BackendStandIn.answerData("mms-app/mms/appStart/queryStartAdvertise", """{"advertImg":"big.png"}""")
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }

        assertTrue(shown(activity) is MainFragment)
        assertTrue(idleUntil { ShellTestSupport.latestDialog()?.findViewById<View>(R.id.iv_advert) != null })
        assertTrue(idleUntil { BackendStandIn.paths().contains("mms-app/coupon/addCouponAutomatic") })
        // The automatic coupon request carries type "1" in its body.
        assertTrue(BackendStandIn.lastBody("mms-app/coupon/addCouponAutomatic")!!.contains("\"type\":\"1\""))
        assertTrue(idleUntil { BackendStandIn.paths().contains("mms-app/mms/check/checkNewVersion") })
    }

    @Test
    fun tabsSwitchToWalletAndUserCenter() {
        ShellTestSupport.login()
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        ShellTestSupport.tab(activity, "智运宝")
        assertTrue(shown(activity) is WisdomFragment)
        ShellTestSupport.tab(activity, "我的")
        assertTrue(shown(activity) is UserFragmentV2)
        ShellTestSupport.tab(activity, "首页")
        assertTrue(shown(activity) is MainFragment)
        // 再点当前这一项，首页仍在
        ShellTestSupport.tab(activity, "首页")
        assertTrue(shown(activity) is MainFragment)
    }

    @Test
    fun aMessageOpenedWhileHomeIsShownOpensItsDetail() {
        ShellTestSupport.login()
        // A plain FragmentActivity acts as the launcher, so each HomeActivity intent can be taken
        // from its shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        HomeActivity.start(host)
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // The second start carries "2" and message id M1 and is delivered to the running page
        // through newIntent, which must open the message detail with that id.
        HomeActivity.start(host, "2", "M1")
        home.newIntent(shadowOf(host).nextStartedActivity)
        val detail = ShellTestSupport.started(home.get()).single { it.component?.className == UserMessageDetailActivity::class.java.name }
        assertEquals("M1", detail.getStringExtra(UserMessageDetailActivity.EXTRA_MESSAGE_ID_STRING))
    }

    @Test
    fun deliverTabNeedsMemberCertification() {
        // examineType "0" logs in without member certification, so the deliver tab prompts and the
        // home tab stays shown.
        ShellTestSupport.login(examineType = "0")
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        ShellTestSupport.tab(activity, "发货")
        assertTrue(ShellTestSupport.dialogText().contains("请先认证为会员"))
        assertTrue(shown(activity) is MainFragment)
    }

    @Test
    fun backKeyAsksThenLeavesTheApp() {
        ShellTestSupport.login()
        val activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        // One back key down only asks; the positive button of that dialog finishes the page.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(ShellTestSupport.dialogText().contains("确定退出当前应用吗?"))
        tapView((ShellTestSupport.latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(activity.isFinishing)
    }
}
