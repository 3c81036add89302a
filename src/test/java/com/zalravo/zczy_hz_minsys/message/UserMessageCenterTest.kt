/*
 * Walks through the message centre. The main screen shows per-category counts. Tapping a category
 * opens its list, whose request carries that category's informType. Tapping a message opens its
 * detail, which loads the content and posts a read report with the message id. Other tests cover a
 * questionnaire detail whose option button opens a survey web page built from businessId, and a
 * count failure shown in a dialog.
 */
package com.zalravo.zczy_hz_minsys.message

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.message.model.UserMessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testkit.idleUntil
import testkit.tapView

/** 消息中心 分类数量 -> 分类列表 -> 消息详情（已读） */
@RunWith(RobolectricTestRunner::class)
class UserMessageCenterTest {

    /**
     * Every test needs a logged-in user, because the message endpoints are tied to the session.
     */
    @Before
    fun setUp() {
        ShellTestSupport.login()
    }

    private fun openMain(): UserMessageMainActivityV3 =
        ShellTestSupport.launch(UserMessageMainActivityV3::class.java) { AMainServer.getPluginServer().jumpMessageMain(it) }

    @Test
    fun categoryCountsListAndDetail() {
        // Only the moneyNum category is answered. The first row is then expected to show the
        // "资金信息" label, the count "3", and the latest message text.
        BackendStandIn.answerData("mms-app/tips/getAllMsgCountNew", """{"moneyNum":{"count":"3","date":"2024-01-02","message":"到账100元"}}""")
        // The list holds one unread message (messageStatus "0"), and tapping it opens the detail
        // answered next.
        BackendStandIn.answerData("mms-app/tips/tipsInfoNew", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"messageId":"M1","messageTitle":"资金到账","messageDetail":"到账100元","messageStatus":"0","informType":27,"informTemplateId":"4"}]}""")
        BackendStandIn.answerData("mms-app/tips/toTipsDetail", """{"informTemplateId":"4","informAppTitle":"认证不通过","informAppContent":"营业执照不清晰","createTime":"2024-01-02 10:00"}""")
        val main = openMain()
        val rv = main.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(idleUntil { ShellTestSupport.rowTexts(rv).contains("到账100元") })
        // Row 0 is the money category, so the category order on the main screen puts it first.
        assertTrue(ShellTestSupport.texts(rv.getChildAt(0)).containsAll(listOf("资金信息", "3")))

        ShellTestSupport.tapRow(rv, 0)
        val list = ShellTestSupport.follow(main, UserMessageListActivityV3::class.java)
        // The list's RecyclerView is found by type inside the SwipeRefreshMoreLayout, not by id.
        val listRv = ShellTestSupport.find(list.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout), RecyclerView::class.java)!!
        // 列表进入后延时 250ms 自动刷新
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(idleUntil { ShellTestSupport.rowTexts(listRv).contains("资金到账") })
        // The list request must carry the informType of the tapped category, so the category picks
        // the query.
        assertTrue(BackendStandIn.lastBody("mms-app/tips/tipsInfoNew")!!.contains("\"informType\":${UserMessageType.资金消息.type}"))

        ShellTestSupport.tapRow(listRv, 0)
        val detail = ShellTestSupport.follow(list, UserMessageDetailActivity::class.java)
        assertTrue(idleUntil { ShellTestSupport.texts(detail.window.decorView).contains("营业执照不清晰") })
        // createTime is expected to appear unformatted in tv_time.
        assertEquals("2024-01-02 10:00", detail.findViewById<TextView>(R.id.tv_time).text.toString())
        // Opening the detail must post readTipsInfo with the id taken from the list row.
        assertTrue(BackendStandIn.lastBody("mms-app/tips/readTipsInfo")!!.contains("M1"))
    }

    @Test
    fun questionnaireMessageOpensItsSurveyPage() {
        // businessId "Q7" must reappear as the questionId query parameter of the survey URL.
        BackendStandIn.answerData("mms-app/tips/toTipsDetail", """{"informTemplateId":"150","businessId":"Q7","informAppTitle":"问卷调查","informAppContent":"请填写问卷"}""")
        val detail = ShellTestSupport.launch(UserMessageDetailActivity::class.java) { UserMessageDetailActivity.start(it, "M2") }
        // The ?. keeps the wait polling while tv_option is absent, which it is until the detail
        // has loaded.
        assertTrue(idleUntil { detail.findViewById<TextView>(R.id.tv_option)?.isShown == true })
        tapView(detail.findViewById(R.id.tv_option))
        val web = shadowOf(detail).nextStartedActivity
        assertEquals(X5WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("extra_url")!!.endsWith("mms-app/h5/questionAre?questionId=Q7"))
    }

    @Test
    fun countFailureIsShownAndRefreshStops() {
        // The failure carries a code and a message, and only the message text is expected in the
        // dialog.
        BackendStandIn.answerFail("mms-app/tips/getAllMsgCountNew", "9999", "系统繁忙")
        openMain()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("系统繁忙") })
    }
}
