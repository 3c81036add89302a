package com.zalravo.plugin.wisdom.budget

import android.content.Intent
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testkit.idleUntil

/** 工作 37：收支明细列表(按月)、提现详情 */
@RunWith(RobolectricTestRunner::class)
class WisdomBudgetTest {

    @Before
    fun setUp() {
        WisdomTestSupport.setUp()
    }

    @Test
    fun statementListsRecordsOfCurrentMonth() {
        BackendStandIn.answerData(PPS + "account/ordList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"ordType":"1","recordId":"R1","title":"充值","money":"+500.00","createTime":"2024-05-01"},
            {"ordType":"2","recordId":"R2","title":"提现","money":"-80.00","createTime":"2024-05-02"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), WisdomBudgetListActivity::class.java)
                .putExtra("subsidiaryId", "S1").putExtra("businessType", "1")
        val act = Robolectric.buildActivity(WisdomBudgetListActivity::class.java, intent).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(idleUntil { rv.adapter != null && rv.adapter!!.itemCount >= 2 })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        assertEquals("提现", rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
        val body = BackendStandIn.lastBody(PPS + "account/ordList")!!
        assertTrue(body.contains("S1") && body.contains(com.zalravo.plugin.wisdom.util.WisdomUtils.getCurrentMonth()))
    }

    @Test
    fun cashDetailShowsStateAndBank() {
        BackendStandIn.answerData(PPS + "account/ordDetail", """{"tradeImei":"LS001","state":"2","depositName":"某某物流","depositBankName":"建设银行","money":"80.00"}""")
        val act = Robolectric.buildActivity(WisdomCashDetailActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), WisdomCashDetailActivity::class.java).putExtra("ordId", "R2").putExtra("ordType", "2")).setup().get()
        val state = act.findViewById<TextView>(R.id.tv_state)
        assertTrue(idleUntil { state.text.toString() == "失败" })
        assertEquals("建设银行", act.findViewById<TextView>(R.id.tv_bank).text.toString())
        assertEquals("LS001", act.findViewById<TextView>(R.id.tv_serial_number).text.toString())
        assertTrue(BackendStandIn.lastBody(PPS + "account/ordDetail")!!.contains("R2"))
    }
}
