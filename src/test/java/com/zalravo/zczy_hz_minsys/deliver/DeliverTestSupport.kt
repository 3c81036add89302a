package com.zalravo.zczy_hz_minsys.deliver

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** 发货测试公用：登录、按页面自己的 start/instance 打开、列表点按、对话框文字 */
object DeliverTestSupport {

    const val ADD = "oms-app/order/addOuterCommonOrder/"

    fun login() {
        CommServer.getUserServer().putCache(ELogin().apply {
            userId = "U100"; mobile = "13800001234"; ssoTokenId = "SSO"; udid = "UDID"
        })
    }

    fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** 把页面自己 instance() 出的 Fragment 放进宿主页面 */
    fun <F : Fragment> showFragment(make: (FragmentActivity) -> F): Pair<FragmentActivity, F> {
        val host = host()
        val f = make(host)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        idle()
        return host to f
    }

    /** 在宿主页面上调用页面自己的 start 方法，再打开它发出的 Intent */
    fun <A : Activity> launch(cls: Class<A>, start: (FragmentActivity) -> Unit): A {
        val host = host()
        start(host)
        return follow(host, cls)
    }

    fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        val next = shadowOf(from).nextStartedActivity!!
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    fun nextStarted(from: Activity): Intent? = shadowOf(from).nextStartedActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** 让主线程时钟走动（列表 postDelayed 的自动刷新）并等后台请求，直到条件成立 */
    fun until(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return true
            Thread.sleep(10)
        }
        return cond()
    }

    fun <T : View> find(v: View, cls: Class<T>): T? {
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** 等到列表有 n 行 */
    fun rows(root: View, n: Int, rvId: Int = 0): RecyclerView {
        var rv: RecyclerView? = null
        until {
            rv = if (rvId != 0) root.findViewById(rvId) else find(root, RecyclerView::class.java)
            (rv?.adapter?.itemCount ?: 0) >= n
        }
        layout(rv!!)
        return rv!!
    }

    fun layout(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
    }

    /** 第 position 行的全部文字 */
    fun rowText(rv: RecyclerView, position: Int): String {
        layout(rv)
        return texts(rv.findViewHolderForAdapterPosition(position)!!.itemView).joinToString(" ")
    }

    /** 以触摸手势点按第 position 行（childId 不为 0 时点其中那个子视图） */
    fun tap(rv: RecyclerView, position: Int, childId: Int = 0) {
        layout(rv)
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        val target = if (childId == 0) row else row.findViewById<View>(childId)
        val r = Rect(0, 0, target.width, target.height)
        rv.offsetDescendantRectToMyCoords(target, r)
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        idle()
    }

    /** 显示中的、含有该文字的对话框 */
    fun dialogWith(text: String): Dialog? {
        until(2000) { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } } }
        return ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).any { t -> t.contains(text) } }
    }

    fun clickOk(d: Dialog) {
        (d as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }
}
