/*
 * Covers the overdue tab's pending list. Two rows differ only in specifyFlag. The answer shows as
 * "是" or "否", and the countdown title switches between the two countdown kinds, while the deal
 * result stays hidden on this tab. Applying for a violation on the second row runs a pre-check;
 * when that check fails, its message appears in a dialog and the request names the tapped order.
 */
package com.zalravo.zczy_hz_minsys.order

import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.overdue.OrderOverdueMainActivity
import com.zalravo.zczy_hz_minsys.order.overdue.widget.OrderOverdueOrderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 逾期运单：待处理列表（倒计时种类随是否禁止挂单），申请违约的校验失败 */
@RunWith(RobolectricTestRunner::class)
class OrderOverdueTest {

    private val path = "oms-app/order/overDueApp/queryOrderOverDueList"

    @Test
    fun undoListShowsReasonsAndTheRightCountdownAndARefusedViolationApplyShowsWhy() {
        ShellTestSupport.login()
        // Row O3001 has specifyFlag "1" and row O3002 has "0"; every per-row difference asserted
        // below follows from that field.
        BackendStandIn.answerData(path, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"O3001","specifyFlag":"1","remarks":"超时未摘单","carrierCustomerName":"李四","plateNumber":"皖A00001","countDown":"2099-01-01 00:00:00"},
            {"orderId":"O3002","specifyFlag":"0","remarks":"未发货确认","carrierCustomerName":"王五","plateNumber":"浙B00002","countDown":"2099-01-01 00:00:00"}]}""")
        // The violation pre-check is made to fail, so applying must stop at the dialog with this
        // message.
        BackendStandIn.answerFail("mms-app/order/breach/checkNospecify", "3001", "该运单不能申请违约")
        val activity = ShellTestSupport.launch(OrderOverdueMainActivity::class.java) { OrderOverdueMainActivity.start(it) }
        val undo = activity.supportFragmentManager.fragments.first { it.isVisible }
        val rv = OrderTestSupport.list(undo.view!!, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        // The pending tab asks for dealType "1".
        assertTrue(BackendStandIn.lastBody(path)!!.contains("\"dealType\":\"1\""))

        // Each field sits inside the row's OrderOverdueOrderView, so lookups go through that view
        // first.
        fun text(pos: Int, id: Int) = OrderTestSupport.row(rv, pos).findViewById<OrderOverdueOrderView>(R.id.overdue_order_view)
            .findViewById<TextView>(id)
        assertEquals("O3001", text(0, R.id.tv_order_id_value).text.toString())
        assertEquals("超时未摘单", text(0, R.id.tv_order_overdue_reason_value).text.toString())
        // A specifyFlag of "1" shows "是" and the "禁止挂单倒计时" title, while "0" shows "否" and
        // "运单终止倒计时".
        assertEquals("是", text(0, R.id.tv_order_overdue_yhzylfw_value).text.toString())
        assertEquals("禁止挂单倒计时", text(0, R.id.tv_order_overdue_rxtime_title).text.toString())
        assertEquals("否", text(1, R.id.tv_order_overdue_yhzylfw_value).text.toString())
        assertEquals("运单终止倒计时", text(1, R.id.tv_order_overdue_rxtime_title).text.toString())
        // The countdown value stays visible for the "0" row too, so only the title changes with
        // the flag.
        assertEquals(View.VISIBLE, text(1, R.id.tv_order_overdue_rxtime_value).visibility)
        // 待处理页不显示处理结果
        assertEquals(View.GONE, text(0, R.id.tv_order_overdue_deal_result_value).visibility)

        OrderTestSupport.tapInRow(rv, 1, R.id.btn_apply)
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("该运单不能申请违约") })
        // The pre-check request must carry the order id of the tapped row.
        assertTrue(BackendStandIn.lastBody("mms-app/order/breach/checkNospecify")!!.contains("O3002"))
    }
}
