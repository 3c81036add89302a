/*
 * Covers the evaluation pages. The pending list request must carry isEvaluation 0 and a tapped row
 * opens the evaluation form, whose submit sends four star scores and a remark; a refused submit
 * keeps the form open with the server message; the details page shows stored scores. Every test
 * logs in first, and the second and third build their activity from the intent start() recorded on
 * a bare host activity.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.user.evaluate.wight.RatingBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.idleUntil
import testkit.tapView
import testkit.typeInto

/** 评价管理（待评价列表、提交评价、查看评价） */
@RunWith(RobolectricTestRunner::class)
class EvaluateActivityTest {

    private val add = "oms-app/order/evaluation/evaluationAdd"

    @Before
    fun login() = ShellTestSupport.login()

    /**
     * RatingBarView is treated as a ViewGroup of star children; tapping child stars - 1 picks that
     * score, so stars = 4 taps index 3.
     */
    private fun rate(a: EvaluateActivity, id: Int, stars: Int) =
        tapView((a.findViewById<RatingBarView>(id) as ViewGroup).getChildAt(stars - 1))

    @Test
    fun listOpensEvaluationAndTheScoresAreSent() {
        BackendStandIn.answerData("oms-app/order/evaluation/toEvaluationList", """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[
            {"orderId":"W100","despatchCity":"南京市","deliverCity":"上海市","allCargoName":"钢材","plateNumbers":"苏A12345"}]}""")
        val m = Robolectric.buildActivity(EvaluateManagerActivity::class.java).setup().get()
        val list = m.findViewById<View>(R.id.swipe_refresh_more_layout)
        // The list loads after a delay, so the looper is run past it before waiting for rows.
        com.zalravo.zczy_hz_minsys.user.UserTestKit.later()
        assertTrue(idleUntil { com.zalravo.zczy_hz_minsys.user.UserTestKit.listData(list).isNotEmpty() })
        assertTrue(BackendStandIn.lastBody("oms-app/order/evaluation/toEvaluationList").contains("\"isEvaluation\":\"0\""))

        ShellTestSupport.tapRow(ShellTestSupport.find(list, RecyclerView::class.java)!!, 0)
        val a = ShellTestSupport.follow(m, EvaluateActivity::class.java)
        // Scores are 5, 4, 5 and 3 for despatch, deliver, safety and attitude; the body check
        // below looks for deliver 4 and attitude 3 as strings.
        rate(a, R.id.rb_despatch, 5); rate(a, R.id.rb_deliver, 4); rate(a, R.id.rb_safety, 5); rate(a, R.id.rb_attitude, 3)
        typeInto(a.findViewById(R.id.et_remark), "准时")
        tapView(a.findViewById(R.id.bt_submit))
        assertTrue(idleUntil { a.isFinishing })
        val body = BackendStandIn.lastBody(add)
        assertTrue(body, body.contains("\"orderId\":\"W100\"") && body.contains("\"carrierOntimeDeliver\":\"4\"") && body.contains("\"carrierServiceAttitude\":\"3\""))
    }

    @Test
    fun failedSubmitShowsTheReasonAndStays() {
        BackendStandIn.answerFail(add, "E1", "该运单已评价")
        val app = com.zalravo.zczy_hz_minsys.user.UserTestKit.host()
        EvaluateActivity.start(app, "W100")
        // The activity is built from the intent start() queued on the host, so it carries the
        // order id W100 given there.
        val a = Robolectric.buildActivity(EvaluateActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        tapView(a.findViewById(R.id.bt_submit))
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("该运单已评价") })
        assertFalse(a.isFinishing)
    }

    @Test
    fun detailsShowTheGivenScores() {
        BackendStandIn.answerData("oms-app/order/evaluation/toEvaluationPage", """{"carrierOntimeDespatch":"5","carrierOntimeDeliver":"2","carrierCargoSafety":"4","carrierServiceAttitude":"3","remark":"还行"}""")
        val app = com.zalravo.zczy_hz_minsys.user.UserTestKit.host()
        EvaluateDetailsActivity.start(app, "W100")
        val a = Robolectric.buildActivity(EvaluateDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertTrue(idleUntil { a.findViewById<TextView>(R.id.et_remark).text.toString() == "还行" })
        // Deliver was answered as the string 2 and must be read back as starCount 2.
        assertEquals(2, a.findViewById<RatingBarView>(R.id.rb_deliver).starCount)
    }
}
