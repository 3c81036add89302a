/*
 * Drives the home tab of HomeActivity against preset replies. It checks the order counts, the
 * notice bar, pending tasks and bottom bar badges. It also checks that the counts and badges
 * reload after a push message and after leaving the tab and coming back. The freeze check that
 * gates publishing is covered as well. Each test sets its replies before open() so the first
 * queries already get them. The activity field is only usable once open() has run.
 */
package com.zalravo.zczy_hz_minsys.home

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.home.view.HomeBottomBar
import com.zalravo.zczy_hz_minsys.home.view.HomeMessageView
import com.zalravo.zczy_hz_minsys.libcomm.config.ConstConfig
import com.zalravo.zczy_hz_minsys.message.PushIntentService
import com.igexin.sdk.message.GTTransmitMessage
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import q.rorbin.badgeview.Badge
import testkit.idleUntil
import testkit.tapView

/** 首页（tab 0）运单数量、待办、角标、发布货源前的冻结校验 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    /**
     * Assigned only by open(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: HomeActivity
    private val notice = "mms-app/notice/queryNoticeList"
    private val corner = "mms-app/tips/queryIndexCornerMarker"

    @Before
    fun setUp() {
        ShellTestSupport.login()
    }

    private fun open() {
        activity = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
    }

    /**
     * Shown text of the TextView with that id on the current activity.
     */
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun dashboardShowsCountsTasksAndBadges() {
        BackendStandIn.answerData("oms-app/order/common/queryUserOrderInfoForMobile",
            """{"transportCount":"12","settleCount":"3","pubOrderCount":"5","deliverOrderCount":"2"}""")
        BackendStandIn.answerData(corner,
            """{"orderCount":"120","centerCount":"0","messageCount":"4","pendingTaskList":[{"taskType":"2","taskTitle":"您有2条回单待确认","taskCount":"2"}]}""")
        BackendStandIn.answerData(notice, """{"title":"系统升级通知","noticeType":"1","link":"http://n.html","haveClose":"1"}""")
        open()
        assertTrue(idleUntil { text(R.id.tv_transform_num) == "12" })
        // 首页公告栏
        assertTrue(idleUntil { activity.findViewById<View>(R.id.home_marquee_inform).isShown })
        assertEquals("系统升级通知", text(R.id.tv_msg))
        // The notice query body must carry homePage 1.
        assertTrue(BackendStandIn.lastBody(notice)!!.contains("\"homePage\":\"1\""))
        assertEquals("5", text(R.id.tv_my_deliver_num))
        assertEquals("2", text(R.id.tv_by_deliver_num))
        // One pending task was answered, so the message view must end up with exactly one child.
        assertTrue(idleUntil { activity.findViewById<HomeMessageView>(R.id.home_message_view).childCount == 1 })
        assertEquals(listOf("您有2条回单待确认"), ShellTestSupport.texts(activity.findViewById<View>(R.id.home_message_view)))
        // 底部菜单角标：运单超过 99 显示 99+，个人中心为 0 不显示
        val bar = activity.findViewById<HomeBottomBar>(R.id.home_bottom_bar)
        // The badges are read from HomeBottomBar fields by reflection, by field name; a renamed
        // field fails with NoSuchFieldException.
        fun badge(name: String) = HomeBottomBar::class.java.getDeclaredField(name).apply { isAccessible = true }.get(bar) as Badge
        // orderCount 120 is over 99, so the badge reads 99+. centerCount 0 leaves the centre badge
        // text null.
        assertTrue(idleUntil { badge("orderBadge").badgeText == "99+" })
        assertEquals(null, badge("centerBadge").badgeText)

        // 推送到达后重新查询角标
        BackendStandIn.answerData(corner, """{"orderCount":"3","centerCount":"0","messageCount":"5"}""")
        // The push service is created directly, and the home activity is passed as the callback's
        // context.
        val push = Robolectric.buildService(PushIntentService::class.java).create().get()
        push.onReceiveMessageData(activity, GTTransmitMessage("task", "msg", """{"contentId":"M9","title":"运单消息","content":"已签收","msgTemplateId":"19"}""".toByteArray()))
        // The new corner reply has orderCount 3, so a badge of 3 shows the corner was queried
        // again after the push.
        assertTrue(idleUntil { badge("orderBadge").badgeText == "3" })

        // 切到运单再回首页：首页重新加载数量与角标
        BackendStandIn.answerData("oms-app/order/common/queryUserOrderInfoForMobile", """{"transportCount":"7"}""")
        BackendStandIn.answerData(corner, """{"orderCount":"8","centerCount":"0","messageCount":"5"}""")
        // Going to 运单 and back to 首页 must query again: transportCount 7 and orderCount 8 come from
        // the replies set just above.
        ShellTestSupport.tab(activity, "运单")
        ShellTestSupport.tab(activity, "首页")
        assertTrue(idleUntil { text(R.id.tv_transform_num) == "7" })
        assertTrue(idleUntil { badge("orderBadge").badgeText == "8" })
        // The notice bar still shows the same title after the reload.
        assertTrue(idleUntil { text(R.id.tv_msg) == "系统升级通知" })
    }

    @Test
    fun frozenAccountCannotPublish() {
        BackendStandIn.answerData("mms-app/member/checkUserIsFreeze", """{"freezeFlag":"1"}""")
        open()
        tapView(activity.findViewById(R.id.tv_deliver))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("您的帐号已被冻结") })
        // The freeze query body must carry the logged-in user id U100.
        assertTrue(BackendStandIn.lastBody("mms-app/member/checkUserIsFreeze")!!.contains("U100"))
        assertTrue(ShellTestSupport.started(activity).none { it.component?.className == DeliverAddOrderMainActivityV2::class.java.name })
        // 联系客服：拨打客服电话
        tapView(ShellTestSupport.dialogButton("联系客服"))
        // The only started intent is a tel: URI for the service number.
        assertEquals("tel:" + ConstConfig.PHONE_SERVER_400, ShellTestSupport.started(activity).single().data.toString())

        // With the flag switched to 0, the same tap must now open the add-order page.
        BackendStandIn.answerData("mms-app/member/checkUserIsFreeze", """{"freezeFlag":"0"}""")
        tapView(activity.findViewById(R.id.tv_deliver))
        // Peek waits without taking the intent, and the next line then takes it to check its
        // class.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(DeliverAddOrderMainActivityV2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
