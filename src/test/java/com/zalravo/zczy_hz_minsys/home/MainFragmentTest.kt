package com.zalravo.zczy_hz_minsys.home

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.home.view.HomeBottomBar
import com.zalravo.zczy_hz_minsys.home.view.HomeMessageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import q.rorbin.badgeview.Badge
import testkit.idleUntil

/** 工作 6：首页（tab 0）运单数量、待办、角标、发布货源前的冻结校验 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        ShellTestSupport.login()
    }

    private fun open() {
        activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardShowsCountsTasksAndBadges() {
        BackendStandIn.answerData("oms-app/order/common/queryUserOrderInfoForMobile",
            """{"transportCount":"12","settleCount":"3","pubOrderCount":"5","deliverOrderCount":"2"}""")
        BackendStandIn.answerData("mms-app/tips/queryIndexCornerMarker",
            """{"orderCount":"120","centerCount":"0","messageCount":"4","pendingTaskList":[{"taskType":"2","taskTitle":"您有2条回单待确认","taskCount":"2"}]}""")
        open()
        assertTrue(idleUntil { text(R.id.tv_transform_num) == "12" })
        assertEquals("5", text(R.id.tv_my_deliver_num))
        assertEquals("2", text(R.id.tv_by_deliver_num))
        assertTrue(idleUntil { activity.findViewById<HomeMessageView>(R.id.home_message_view).childCount == 1 })
        assertEquals(listOf("您有2条回单待确认"), ShellTestSupport.texts(activity.findViewById<View>(R.id.home_message_view)))
        // 底部菜单角标：运单超过 99 显示 99+，个人中心为 0 不显示
        val bar = activity.findViewById<HomeBottomBar>(R.id.home_bottom_bar)
        fun badge(name: String) = HomeBottomBar::class.java.getDeclaredField(name).apply { isAccessible = true }.get(bar) as Badge
        assertTrue(idleUntil { badge("orderBadge").badgeText == "99+" })
        assertEquals(null, badge("centerBadge").badgeText)
    }

    @Test
    fun frozenAccountCannotPublish() {
        BackendStandIn.answerData("mms-app/member/checkUserIsFreeze", """{"freezeFlag":"1"}""")
        open()
        activity.findViewById<View>(R.id.tv_deliver).performClick()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("您的帐号已被冻结") })
        assertTrue(BackendStandIn.lastBody("mms-app/member/checkUserIsFreeze")!!.contains("U100"))
        assertTrue(ShellTestSupport.started(activity).none { it.component?.className == DeliverAddOrderMainActivityV2::class.java.name })

        BackendStandIn.answerData("mms-app/member/checkUserIsFreeze", """{"freezeFlag":"0"}""")
        activity.findViewById<View>(R.id.tv_deliver).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(DeliverAddOrderMainActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
