/*
 * Shared helpers for the order tests. idleUntil advances the main looper clock while polling
 * against a wall-clock deadline, and every other helper waits through it. List helpers find the
 * RecyclerView inside a SwipeRefreshMoreLayout and reach rows through testkit's rowOf, while taps
 * go through touchInList as touch gestures. pullToRefresh builds a downward drag from raw motion
 * events.
 */
package com.zalravo.zczy_hz_minsys.order

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.robolectric.Shadows.shadowOf
import testkit.assertReachable
import testkit.rowOf
import testkit.touchInList
import testkit.tapView
import java.time.Duration

/** 运单/订单处理测试公用：列表行、行内文字、像手指一样点按行内控件 */
object OrderTestSupport {

    /** 像 testkit.idleUntil，但主线程时钟也往前走（列表的自动刷新是延时发出的，排版也要走帧） */
    fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        // The deadline is measured in real time. Each pass moves the looper clock 100 ms and
        // sleeps 10 ms, so simulated time passes one second after ten passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return true
            Thread.sleep(10)
        }
        // After the deadline, one last idle runs whatever is already due without advancing the
        // clock, and the condition gets a final check.
        shadowOf(Looper.getMainLooper()).idle()
        return cond()
    }

    /** 人不会在一秒内连点同一个按钮（按钮对连点做了节流） */
    fun pause() {
        // The condition never holds, so this simply spends 1100 ms of real time, advancing the
        // looper about 100 ms on each pass.
        idleUntil(1100) { false }
    }

    /**
     * The RecyclerView is taken from the SwipeRefreshMoreLayout, so id must name that layout, not
     * the list.
     */
    fun list(root: View, id: Int): RecyclerView = root.findViewById<SwipeRefreshMoreLayout>(id).recyclerView

    /** 等列表在屏幕上排出 n 行（列表要看得到、有大小；不成则带上行数与已收到的请求报错） */
    fun awaitRows(rv: RecyclerView, n: Int): Boolean {
        // Requiring a laid-out child as well as n adapter items makes sure a layout pass has run,
        // not just a data load.
        val ok = idleUntil { (rv.adapter?.itemCount ?: 0) >= n && rv.childCount > 0 }
        // The message lists the backend paths requested so far, which shows when the expected
        // request never happened or was never answered.
        if (!ok) throw AssertionError("rows=${rv.adapter?.itemCount} child=${rv.childCount} paths=${backend.BackendStandIn.paths()}")
        assertReachable(rv)
        // This is always true when reached, because failure throws above.
        return ok
    }

    /** 第 pos 行（像手指一样先把列表滑到这一行） */
    fun row(rv: RecyclerView, pos: Int): View = rowOf(rv, pos)

    fun rowText(rv: RecyclerView, pos: Int, id: Int): String = row(rv, pos).findViewById<TextView>(id).text.toString()

    /**
     * The texts are joined with single spaces, giving strings like "1 BD1 已签收".
     */
    fun rowTexts(rv: RecyclerView, pos: Int): String = ShellTestSupport.texts(row(rv, pos)).joinToString(" ")

    /** 以触摸手势点按第 pos 行里的 id 控件（它得显示着、有大小、在屏幕内；列表的行点击只收触摸） */
    fun tapInRow(rv: RecyclerView, pos: Int, id: Int) = touchInList(rv, row(rv, pos).findViewById(id))

    /** 以触摸手势点按第 pos 行 */
    fun tapRow(rv: RecyclerView, pos: Int) = touchInList(rv, row(rv, pos))

    /** 像手指一样在列表上往下拉，松手刷新 */
    fun pullToRefresh(swipe: SwipeRefreshMoreLayout) {
        assertReachable(swipe)
        val x = swipe.width / 2f
        val t = SystemClock.uptimeMillis()
        // Four events 50 ms apart at the horizontal centre: down at y 10, moves to 300 and 600,
        // and up at 600, which makes a 590-pixel downward drag.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEachIndexed { i, (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, x, y, 0)) }
        // Idling runs the refresh work that the release posts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** 点对话框的按钮（确定 / 取消） */
    fun tapDialog(which: Int) = tapView((ShellTestSupport.latestDialog() as AlertDialog).getButton(which))

    fun rootOf(a: Activity): View = a.window.decorView
}
