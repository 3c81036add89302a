/*
 * Checks the statement list and the cash detail screen it leads to. The list opens for subsidiary
 * S1 and requests ordList for the current month. Tapping the second row, the withdrawal record R2,
 * starts WisdomCashDetailActivity, which requests ordDetail and fills its fields from the answer.
 */
package com.zalravo.plugin.wisdom.budget

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.util.WisdomUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.idleUntil

/** 收支明细列表(按月)、提现详情 */
@RunWith(RobolectricTestRunner::class)
class WisdomBudgetTest {

    @Before
    fun setUp() {
        WisdomTestSupport.login()
    }

    /** 列表按当前月份查询本账户；点提现记录进入提现详情 */
    @Test
    fun statementListsRecordsAndOpensCashDetail() {
        BackendStandIn.answerData(PPS + "account/ordList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"ordType":"1","recordId":"R1","title":"充值","money":"+500.00","createTime":"2024-05-01"},
            {"ordType":"2","recordId":"R2","title":"提现","money":"-80.00","createTime":"2024-05-02"}]}""")
        BackendStandIn.answerData(PPS + "account/ordDetail", """{"tradeImei":"LS001","state":"2","depositName":"某某物流","depositBankName":"建设银行","money":"80.00"}""")
        // S1 is the subsidiary the list request must carry.
        val act = WisdomTestSupport.launch(WisdomBudgetListActivity::class.java) { WisdomBudgetListActivity.startContentUI(it, "S1", "1") }
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(WisdomTestSupport.waitRows(rv, 2))
        val body = BackendStandIn.lastBody(PPS + "account/ordList")!!
        // The month comes from WisdomUtils.getCurrentMonth, so the check holds on whatever day the
        // test runs.
        assertTrue(body.contains("S1") && body.contains(WisdomUtils.getCurrentMonth()))

        val row = WisdomTestSupport.tapRow(rv, 1)
        assertEquals("提现", row.findViewById<TextView>(R.id.tv_title).text.toString())
        // Consumes the intent started by the row tap.
        val detail = WisdomTestSupport.follow(act, WisdomCashDetailActivity::class.java)
        val state = detail.findViewById<TextView>(R.id.tv_state)
        // The answer's state "2" appears as 失败; the wait is needed because ordDetail is answered
        // asynchronously.
        assertTrue(idleUntil { state.text.toString() == "失败" })
        assertEquals("建设银行", detail.findViewById<TextView>(R.id.tv_bank).text.toString())
        assertEquals("LS001", detail.findViewById<TextView>(R.id.tv_serial_number).text.toString())
        // The detail request carries the tapped row's recordId, R2, not R1.
        assertTrue(BackendStandIn.lastBody(PPS + "account/ordDetail")!!.contains("R2"))
    }
}
