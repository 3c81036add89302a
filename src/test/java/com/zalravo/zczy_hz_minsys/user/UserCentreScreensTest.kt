/*
 * Robolectric tests for the points, satisfaction-list, questionnaire and guarantee screens. Each
 * test first registers canned JSON for an endpoint path with BackendStandIn. It then calls the
 * screen's static start on the host application and takes the intent that the shadow recorded. It
 * builds the activity from that intent and polls with idleUntil until the views or requests show
 * the expected data. Answers must be registered before the call that triggers the request, and
 * login runs before every test.
 */
package com.zalravo.zczy_hz_minsys.user

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.assure.AssureListActivity
import com.zalravo.zczy_hz_minsys.user.integral.UserIntegralActivity
import com.zalravo.zczy_hz_minsys.user.questionnaire.QuestionnaireSurveyActivity
import com.zalravo.zczy_hz_minsys.user.questionnaire.QuestionnaireX5WebActivity
import com.zalravo.zczy_hz_minsys.user.satisfaction.SatisfactionEvaluationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.rowOf
import testkit.tapView

/** 满意度评价列表、积分、问卷调查、保障服务 */
@RunWith(RobolectricTestRunner::class)
class UserCentreScreensTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun pointsPageShowsTheScoreAndSignsIn() {
        BackendStandIn.answerData("ims-app/integral/index", """{"totalIntegral":"320"}""")
        BackendStandIn.answerData("ims-app/integral/querySignCycleList", """{"signGuideList":[{"navText":"第1天","integral":"5","index":"0","isSigned":"1"},
            {"navText":"第2天","integral":"5","index":"1","isSigned":"0"}]}""")
        val app = UserTestKit.host()
        UserIntegralActivity.start(app)
        // The start call only records an intent on the shadow application, so building from
        // nextStartedActivity gives the activity the same extras that start put in.
        val a = Robolectric.buildActivity(UserIntegralActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        UserTestKit.later()
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_integral).text.contains("320") })
        val cycle = a.findViewById<RecyclerView>(R.id.rv_sign)
        assertTrue(idleUntil { ShellTestSupport.texts(cycle).containsAll(listOf("第1天", "第2天")) })

        // 签到：弹出签到成功，并刷新签到周期与积分
        BackendStandIn.answerData("mms-app/sign/sign", """{"signIntegral":"5"}""")
        tapView(a.findViewById(R.id.tv_sign))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("积分 +5") })
        tapView(ShellTestSupport.latestDialog()!!.findViewById(R.id.tv_ok))
        // The sign cycle list is requested once when the page opens, so a count of exactly 2 shows
        // it was fetched again after the dialog was confirmed.
        assertTrue(idleUntil { BackendStandIn.paths().count { it == "ims-app/integral/querySignCycleList" } == 2 })
    }

    @Test
    fun satisfactionListShowsConsultationsAndLoadsTheNextPage() {
        val path = "wo-app/consultationEvaluate/listEvaluate"
        // Twenty rows (C1 to C20) fill the first page, and totalPage 2 tells the list that another
        // page exists.
        val rows = (1..20).joinToString(",") { """{"consultationId":"C$it","createTime":"2023-03-01"}""" }
        BackendStandIn.answerData(path, """{"nowPage":1,"totalPage":2,"totalSize":21,"rootArray":[$rows]}""")
        val app = UserTestKit.host()
        SatisfactionEvaluationActivity.start(app)
        val a = Robolectric.buildActivity(SatisfactionEvaluationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        UserTestKit.later()
        val list = a.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        assertTrue(idleUntil { UserTestKit.listData(list).size == 20 })
        // 滑到底，接着取第二页
        BackendStandIn.answerData(path, """{"nowPage":2,"totalPage":2,"totalSize":21,"rootArray":[{"consultationId":"C21","createTime":"2023-03-02"}]}""")
        // The second-page answer is registered before this scroll so the load-more request
        // receives it; index 20 is one past the last of the twenty loaded rows (0 to 19).
        rowOf(list.recyclerView, 20)
        assertTrue(idleUntil { UserTestKit.listData(list).size == 21 })
        // Checking the request body shows the list asked for page 2 rather than reloading page 1.
        assertTrue(BackendStandIn.lastBody(path)!!.contains("\"nowPage\":2"))
    }

    @Test
    fun questionnaireAndGuaranteeOpenTheirH5Pages() {
        val app = UserTestKit.host()
        QuestionnaireSurveyActivity.start(app)
        val q = shadowOf(app).nextStartedActivity
        assertEquals(QuestionnaireX5WebActivity::class.java.name, q.component!!.className)
        assertTrue(q.getStringExtra("extra_url")!!.contains("questionnaire"))
        AssureListActivity.start(app)
        // Drains every intent that was started, ending at the first null, because the guarantee
        // screen is not the last one to start.
        val all = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        // Passing the intent list as the message shows what was actually started when no
        // X5WebActivity intent is among them.
        assertTrue(all.toString(), all.any { it.component?.className == X5WebActivity::class.java.name })
    }
}
