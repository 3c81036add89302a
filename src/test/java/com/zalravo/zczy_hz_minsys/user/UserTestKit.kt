/*
 * Shared helpers for the user tests: a bare started Activity that pages are launched from, a
 * main-looper idle for delayed list loads, and the data of the first RecyclerView found in a view
 * tree.
 */
package com.zalravo.zczy_hz_minsys.user

import android.app.Activity
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** user / tickling 测试公用：启动页面的宿主、列表的自动刷新（延迟 250ms）、列表数据 */
object UserTestKit {

    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Runs the main looper 300 ms, past the 250 ms refresh delay, so the posted load has run.
     */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    fun listData(v: View): List<Any?> = recycler(v)?.let { (it.adapter as BaseQuickAdapter<*, *>).data } ?: emptyList()

    /**
     * Depth-first search over children in index order; the lazy sequence stops at the first match,
     * and with no RecyclerView anywhere listData returns an empty list.
     */
    private fun recycler(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { recycler(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}
