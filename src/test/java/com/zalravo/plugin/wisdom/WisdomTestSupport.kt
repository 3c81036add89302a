/*
 * Shared helpers for the wisdom tests. They seed a logged-in user into the user cache. They open
 * screens by calling each screen's own static start method on a FragmentActivity host and then
 * building the target Activity from the Intent that was fired. They also drive lists, dialogs and
 * the digit keyboard. launch and follow both rely on Robolectric recording started intents on the
 * source activity, and the view helpers walk the view tree depth-first in child order.
 */
package com.zalravo.plugin.wisdom

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.support.v4.app.FragmentActivity
import backend.BackendStandIn
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.plugin.wisdom.home.view.WisdomKeyboard
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.idleUntil
import testkit.rowOf
import testkit.tapView
import testkit.touchInList
import com.zalravo.plugin.wisdom.home.WisdomHomeFragment
import java.time.Duration

/** 智运宝测试公用：登录用户、按界面自己的 start 方法打开页面、对话框与数字键盘操作 */
object WisdomTestSupport {

    /**
     * Prefix that the tests put before endpoint names when answering and reading requests on
     * BackendStandIn.
     */
    const val PPS = "pps-cal-platform/pps-app/"

    /** 已登录的货主 */
    fun login() {
        // Tests call this in @Before, so every screen opens with this user already in the cache.
        CommServer.getUserServer().putCache(ELogin().apply {
            userId = "U100"
            mobile = "13800001234"
            ssoTokenId = "SSO"
            udid = "UDID"
        })
    }

    /** 在宿主页面上调用页面自己的 start 方法，再打开它发出的 Intent */
    fun <A : Activity> launch(cls: Class<A>, start: (FragmentActivity) -> Unit): A {
        // start must call startActivity on host; if it does not, the !! in follow throws.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        return follow(host, cls)
    }

    /** 打开 from 页面启动的下一个页面 */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        // nextStartedActivity removes the intent it returns, so a second call on the same activity
        // gives the next intent or null.
        val next = nextStarted(from)!!
        assertEquals(cls.name, next.component!!.className)
        // Building from the captured intent passes its extras to the new activity, and setup()
        // takes that activity to resumed.
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** 智运宝首页（WisdomFragment 把它放进首页的“智运宝”页签）：返回宿主与首页视图 */
    fun home(): Pair<FragmentActivity, View> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WisdomHomeFragment.newInstance()
        // commitNow makes the fragment's view exist before returning, which fragment.view!!
        // depends on.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment.view!!
    }

    /** 等列表至少有 n 行（列表页的自动刷新延时 250ms 才发请求，所以顺带推进时钟） */
    fun waitRows(rv: RecyclerView, n: Int) = idleUntil {
        // Each poll advances the clock 50 ms, so the 250 ms delay elapses after about five polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rv.adapter != null && rv.adapter!!.itemCount >= n
    }

    /** 点按列表第 position 行（以触摸手势点在屏幕排版它的位置，列表的行点击监听才收得到） */
    fun tapRow(rv: RecyclerView, position: Int): View = rowOf(rv, position).also { touchInList(rv, it) }

    /** 服务器时间 */
    fun answerTime() = BackendStandIn.answerData("mms-app/mms/verifyCode/getCurrentTime", """{"currentTimeInterval":"1700000000000"}""")

    /**
     * Can return a dialog that was already dismissed, and the helpers below do not check
     * isShowing.
     */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** 最近一个对话框里的全部文字 */
    fun dialogText(): String {
        // With no dialog this returns an empty string, so contains() checks simply fail instead of
        // throwing.
        val d = latestDialog() ?: return ""
        return texts(d.window!!.decorView).joinToString(" ")
    }

    fun clickDialogOk() {
        // The cast throws if the latest dialog is not an AlertDialog.
        tapView((latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /**
     * Collects the text of every TextView in layout order, including Buttons and EditTexts because
     * they extend TextView.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** 在数字键盘上依次点按 */
    fun typeOn(root: View, digits: String) {
        // Throws if root holds no WisdomKeyboard, and first{} throws if a digit has no key.
        val kb = find(root, WisdomKeyboard::class.java)!!
        for (c in digits) {
            tapView(keys(kb).first { it.text.toString() == c.toString() })
        }
    }

    private fun keys(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { keys(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order search that returns the first match, and the root itself counts as a match.
     */
    fun <T : View> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
