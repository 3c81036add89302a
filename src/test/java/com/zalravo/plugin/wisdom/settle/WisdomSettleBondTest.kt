package com.zalravo.plugin.wisdom.settle

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.WisdomTestSupport
import com.zalravo.plugin.wisdom.WisdomTestSupport.PPS
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testkit.idleUntil

/** 工作 38：冻结金额记录(冻结/释放)与详情；已结算列表 */
@RunWith(RobolectricTestRunner::class)
class WisdomSettleBondTest {

    @Before
    fun setUp() {
        WisdomTestSupport.setUp()
    }

    @Test
    fun frozenRecordsAndDetail() {
        BackendStandIn.answerData(PPS + "account/freezeOrdList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"freezeImei":"F1","title":"运单保证金","money":"10.00","financeType":"1","createTime":"2024-05-01"},
            {"freezeImei":"F2","title":"运单保证金","money":"5.00","financeType":"2","createTime":"2024-05-03"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), WisdomSettleBondActivity::class.java)
                .putExtra("subsidiaryId", "S1").putExtra("businessType", "1")
        val act = Robolectric.buildActivity(WisdomSettleBondActivity::class.java, intent).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(idleUntil { rv.adapter != null && rv.adapter!!.itemCount >= 2 })
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        val second = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("-5.00", second.findViewById<TextView>(R.id.tv_money).text.toString())
        assertTrue(BackendStandIn.lastBody(PPS + "account/freezeOrdList")!!.contains("S1"))

        second.performClick()
        val next = WisdomTestSupport.nextStarted(act)!!
        assertEquals("F2", next.getParcelableExtra<RspSettleBond>("rspSettleBond")!!.freezeImei)
        val detail = Robolectric.buildActivity(WisdomSettleBondDetailActivity::class.java, next).setup().get()
        assertEquals("释放 -5.00元", detail.findViewById<TextView>(R.id.tv_money_bill).text.toString())
    }

    @Test
    fun settledListAsksCurrentMonth() {
        BackendStandIn.answerData("ams-cal-platform/ams-app/settlement/consignor/querySettledList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"detailId":"D1","settleMoney":"100"},{"detailId":"D2","settleMoney":"200"}]}""")
        val act = Robolectric.buildActivity(WisdomSettleActivity::class.java).setup().get()
        val rv = act.findViewById<RecyclerView>(R.id.swipe_target)
        assertTrue(idleUntil { rv.adapter != null && rv.adapter!!.itemCount >= 2 })
        val body = BackendStandIn.lastBody("ams-cal-platform/ams-app/settlement/consignor/querySettledList")!!
        assertTrue(body.contains(com.zalravo.plugin.wisdom.util.WisdomUtils.getCurrentMonth()))
    }
}
