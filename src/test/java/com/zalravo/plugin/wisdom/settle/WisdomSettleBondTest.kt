/*
 * Checks the frozen-amount records of WisdomSettleBondActivity and the detail page behind one row.
 * The list request must carry the id given to startContentUI. A row with financeType "2" must
 * appear as a release, with a minus sign both in the list and on the detail page.
 */
package com.zalravo.plugin.wisdom.settle

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil

/** 冻结金额记录(冻结/释放)与详情 */
@RunWith(RobolectricTestRunner::class)
class WisdomSettleBondTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    /** 冻结/释放记录列表，点记录看详情 */
    @Test
    fun frozenRecordsAndDetail() {
        BackendStandIn.answerData(PPS + "account/freezeOrdList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"freezeImei":"F1","title":"运单保证金","money":"10.00","financeType":"1","createTime":"2024-05-01"},
            {"freezeImei":"F2","title":"运单保证金","money":"5.00","financeType":"2","createTime":"2024-05-03"}]}""")
        // S1 is the id that must show up in the freezeOrdList request body.
        val act = WisdomTestSupport.launch(WisdomSettleBondActivity::class.java) { WisdomSettleBondActivity.startContentUI(it, "S1", "1") }
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        // Waits until both rootArray entries are bound as rows.
        assertTrue(WisdomTestSupport.waitRows(rv, 2))
        assertTrue(BackendStandIn.lastBody(PPS + "account/freezeOrdList")!!.contains("S1"))

        // Row 1 is F2 with financeType 2: money 5.00 is shown as -5.00 in the row, and the detail
        // prefixes the release label before the amount and unit.
        val second = WisdomTestSupport.tapRow(rv, 1)
        assertEquals("-5.00", second.findViewById<TextView>(R.id.tv_money).text.toString())
        val detail = WisdomTestSupport.follow(act, WisdomSettleBondDetailActivity::class.java)
        assertEquals("释放 -5.00元", detail.findViewById<TextView>(R.id.tv_money_bill).text.toString())
    }
}
