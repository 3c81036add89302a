/*
 * Shared helpers for the splash, home and message tests. login() seeds the user cache directly,
 * the dialog helpers read the dialog Robolectric recorded last, and launch and follow turn Intents
 * an activity started into running activities. View searches walk the tree depth first and return
 * the first match in child order. follow and started both consume Robolectric's queue of started
 * Intents, so each started page can be taken only once.
 */
package com.zalravo.zczy_hz_minsys

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.assertReachable
import testkit.rowOf
import testkit.tapView
import testkit.touchInList

/** 启动页、首页、消息测试公用：登录用户、对话框文字、下一个启动的页面 */
object ShellTestSupport {

    /** 已登录的货主，examineType 会员认证状态（1 已认证） */
    fun login(examineType: String = "1") {
        // Putting the entity straight into the user cache stands for a finished login, with no
        // request to the backend.
        CommServer.getUserServer().putCache(ELogin().apply {
            userId = "U100"
            mobile = "13800001234"
            ssoTokenId = "SSO"
            this.examineType = examineType
        })
    }

    /**
     * Null when no dialog has been shown; callers that use !! fail at that point.
     */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** 点首页底部菜单名为 name 的一项 */
    fun tab(activity: Activity, name: String) {
        val bar = activity.findViewById<ViewGroup>(R.id.home_bottom_bar)
        // Every child of the bottom bar is cast to TextView, so another child type throws, and
        // first throws when no tab has that text.
        tapView((0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == name })
    }

    /** 最近一个对话框里的全部文字 */
    fun dialogText(): String = latestDialog()?.let { texts(it.window!!.decorView).joinToString(" ") } ?: ""

    /** 视图树里文字为 text 的 TextView */
    fun withText(v: View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { withText(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** 最近一个对话框里文字为 text 的按钮 */
    fun dialogButton(text: String): TextView = withText(latestDialog()!!.window!!.decorView, text) ?: error("no $text in " + dialogText())

    /**
     * Depth-first collection that includes hidden and blank TextViews, unlike the filtered texts
     * in StartApp.
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** activity 启动过的全部页面类名（取出即清空） */
    fun started(activity: Activity): List<Intent> {
        val list = mutableListOf<Intent>()
        // Each nextStartedActivity call removes one Intent, and the loop returns on null, so a
        // second call right after returns an empty list.
        while (true) list.add(shadowOf(activity).nextStartedActivity ?: return list)
    }

    /** 在宿主页面上调用页面自己的 start 方法，再打开它发出的 Intent */
    fun <A : Activity> launch(cls: Class<A>, start: (FragmentActivity) -> Unit): A {
        // A bare FragmentActivity hosts the page's own start call, so a page can be opened without
        // its real caller.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        return follow(host, cls)
    }

    /** 打开 from 页面启动的下一个页面 */
    fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        // Takes the next started Intent, fails if there is none or it targets another class, then
        // builds the page with that same Intent so its extras arrive.
        val next = shadowOf(from).nextStartedActivity!!
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** 屏幕上排出的列表各行的文字（列表要显示着、有大小） */
    fun rowTexts(rv: RecyclerView): List<String> {
        // Fails unless the list is reachable on screen, since texts alone would read the bound
        // rows whatever their visibility.
        assertReachable(rv)
        return texts(rv)
    }

    /** 点按列表第 position 行（以触摸手势点在屏幕排版它的位置，列表的行点击监听才收得到） */
    fun tapRow(rv: RecyclerView, position: Int): View = rowOf(rv, position).also { touchInList(rv, it) }

    fun <T : View> find(v: View, cls: Class<T>): T? {
        // Returns the view itself when it matches, otherwise the first match among its descendants
        // in child order.
        if (cls.isInstance(v)) return cls.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), cls)?.let { return it }
        return null
    }
}
