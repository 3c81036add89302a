package com.zalravo.zczy_hz_minsys.order

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** 运单/订单处理测试公用：列表行、行内文字、点按行内按钮 */
object OrderTestSupport {

    /** 像 testkit.idleUntil，但主线程时钟也往前走（列表的自动刷新是延时 250ms 发出的） */
    fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return true
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return cond()
    }

    fun list(root: View, id: Int): RecyclerView = root.findViewById<SwipeRefreshMoreLayout>(id).recyclerView

    /** 等列表出现 n 行并排版好（不成则带上列表行数与已收到的请求报错） */
    fun awaitRows(rv: RecyclerView, n: Int): Boolean {
        val ok = rowsReady(rv, n)
        if (!ok) throw AssertionError("rows=${rv.adapter?.itemCount} child=${rv.childCount} paths=${backend.BackendStandIn.paths()}")
        return ok
    }

    private fun rowsReady(rv: RecyclerView, n: Int): Boolean = idleUntil {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920 * 4)
        (rv.adapter?.itemCount ?: 0) >= n && rv.findViewHolderForAdapterPosition(n - 1) != null
    }

    fun row(rv: RecyclerView, pos: Int): View = rv.findViewHolderForAdapterPosition(pos)!!.itemView

    fun rowText(rv: RecyclerView, pos: Int, id: Int): String = row(rv, pos).findViewById<TextView>(id).text.toString()

    fun rowTexts(rv: RecyclerView, pos: Int): String = ShellTestSupport.texts(row(rv, pos)).joinToString(" ")

    /** 以触摸手势点按第 pos 行里的 id 控件（列表的 OnItemClickListener 只收触摸） */
    fun tapInRow(rv: RecyclerView, pos: Int, id: Int) {
        val v = row(rv, pos).findViewById<View>(id)
        val r = Rect()
        v.getDrawingRect(r)
        rv.offsetDescendantRectToMyCoords(v, r)
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** 页面上 id 的控件里不在列表 rv 中的那个（列表行里也有同名 id） */
    fun outside(root: View, id: Int, rv: View): View {
        fun all(v: View): List<View> = (if (v.id == id) listOf(v) else emptyList()) +
            (if (v is android.view.ViewGroup && v !== rv) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList())
        return all(root).first()
    }

    fun clickInRow(rv: RecyclerView, pos: Int, id: Int) {
        row(rv, pos).findViewById<View>(id).performClick()
    }

    fun rootOf(a: Activity): View = a.window.decorView
}
