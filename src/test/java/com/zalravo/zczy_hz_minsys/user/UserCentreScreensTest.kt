package com.zalravo.zczy_hz_minsys.user

import android.widget.TextView
import backend.BackendStandIn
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

/** 工作 48、50、52、54：满意度评价列表、积分、问卷调查、保障服务 */
@RunWith(RobolectricTestRunner::class)
class UserCentreScreensTest {

    @Before
    fun login() = ShellTestSupport.login()

    @Test
    fun pointsPageShowsTheScore() {
        BackendStandIn.answerData("ims-app/integral/index", """{"totalIntegral":"320"}""")
        val app = UserTestKit.host()
        UserIntegralActivity.start(app)
        val a = Robolectric.buildActivity(UserIntegralActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        UserTestKit.later()
        assertTrue(idleUntil { BackendStandIn.paths().contains("ims-app/integral/index") })
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.tv_integral).text.contains("320") })
    }

    @Test
    fun satisfactionListShowsConsultations() {
        BackendStandIn.answerData("wo-app/consultationEvaluate/listEvaluate", """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[{"consultationId":"C1","createTime":"2023-03-01"}]}""")
        val app = UserTestKit.host()
        SatisfactionEvaluationActivity.start(app)
        val a = Robolectric.buildActivity(SatisfactionEvaluationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        UserTestKit.later()
        assertTrue(idleUntil { UserTestKit.listData(a.findViewById(R.id.swipe_refresh_more_layout)).isNotEmpty() })
    }

    @Test
    fun questionnaireAndGuaranteeOpenTheirH5Pages() {
        val app = UserTestKit.host()
        QuestionnaireSurveyActivity.start(app)
        val q = shadowOf(app).nextStartedActivity
        assertEquals(QuestionnaireX5WebActivity::class.java.name, q.component!!.className)
        assertTrue(q.getStringExtra("extra_url")!!.contains("questionnaire"))
        AssureListActivity.start(app)
        val all = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(all.toString(), all.any { it.component?.className == X5WebActivity::class.java.name })
    }
}
