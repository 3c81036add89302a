/*
 * Covers the home page entries. With trainingFlag 1, a prompt leads into the training web page,
 * whose URL and hidden title bar are checked. Flag 0 or a failed query shows no training prompt.
 * Tapping the order count opens the transport list, and tapping the settled count opens the
 * settlement list on the tab at index 1.
 */
package com.zalravo.zczy_hz_minsys.home

import android.view.View
import backend.BackendStandIn
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.comm.x5.X5WebView
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.settlement.SettlementApplicationListActivity
import com.zalravo.zczy_hz_minsys.order.transport.TransportsListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil
import testkit.tapView

/** 首页入口：未完成培训时提示去培训（培训 H5），运输中 / 已结算数量打开在途监控与结算申请 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentEntriesTest {

    /**
     * Training state path. The second test opens home twice and expects two calls to it.
     */
    private val training = "mms-app/training/queryTrainingState"

    @Before
    fun login() = ShellTestSupport.login()

    private fun open() = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }

    @Test
    fun unfinishedTrainingLeadsToTheTrainingPage() {
        BackendStandIn.answerData(training, """{"trainingFlag":"1"}""")
        val activity = open()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("您有未完成的培训") })
        tapView(ShellTestSupport.dialogButton("去培训"))

        // single throws unless exactly one started intent targets the web page.
        val web = ShellTestSupport.started(activity).single { it.component!!.className == X5WebActivity::class.java.name }
        val page = Robolectric.buildActivity(X5WebActivity::class.java, web).setup().get()
        val url = web.getStringExtra("extra_url")!!
        // The URL is checked by its path, the _t marker and the #/consignor ending; the _t value
        // itself is not checked.
        assertTrue(url, url.contains("/form_h5/h5_mobile/index.html?_t=") && url.endsWith("#/consignor"))
        assertEquals(url, page.findViewById<X5WebView>(R.id.x5_web_view).url)
        // The web page opens with its title bar gone.
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_x5_title).visibility)
    }

    @Test
    fun noPromptWhenTrainingIsDoneOrRefused() {
        BackendStandIn.answerData(training, """{"trainingFlag":"0"}""")
        open()
        assertTrue(idleUntil { BackendStandIn.paths().contains(training) })
        // Expects no dialog mentioning 培训 within 500 ms.
        assertFalse(idleUntil(500) { ShellTestSupport.dialogText().contains("培训") })

        // A failure with code 1001 must also open no training prompt.
        BackendStandIn.answerFail(training, "1001", "查询失败")
        open()
        assertTrue(idleUntil { BackendStandIn.paths().count { it == training } == 2 })
        assertFalse(idleUntil(500) { ShellTestSupport.dialogText().contains("培训") })
    }

    @Test
    fun orderCountsOpenTransportsAndSettledLists() {
        val activity = open()
        // Result ignored; the following checks expect started to list only the intents from each
        // later tap.
        ShellTestSupport.started(activity)
        tapView(activity.findViewById(R.id.tv_order_num))
        assertEquals(listOf(TransportsListActivity::class.java.name), ShellTestSupport.started(activity).map { it.component!!.className })
        tapView(activity.findViewById(R.id.tv_settled))
        val settled = ShellTestSupport.started(activity).single()
        assertEquals(SettlementApplicationListActivity::class.java.name, settled.component!!.className)
        // 打开“已结算”页签
        assertEquals(1, settled.getIntExtra("extra_index", 0))
    }
}
