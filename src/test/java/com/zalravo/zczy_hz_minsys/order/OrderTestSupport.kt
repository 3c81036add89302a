package com.zalravo.zczy_hz_minsys.order

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import testkit.idleUntil

/** 运单/订单处理测试公用：列表行、行内文字、点按行内按钮 */
object OrderTestSupport {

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

    fun clickInRow(rv: RecyclerView, pos: Int, id: Int) {
        row(rv, pos).findViewById<View>(id).performClick()
    }

    fun rootOf(a: Activity): View = a.window.decorView
}
