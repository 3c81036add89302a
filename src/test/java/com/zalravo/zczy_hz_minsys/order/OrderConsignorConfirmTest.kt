/*
 * Drives the unconfirmed tab of shipment confirmation. The list has a sort header at position 0,
 * so data rows start at position 1. The bottom button prompts when nothing is selected, counts the
 * selection, and leads to a preview whose commit sends the confirm request. Rejecting the second
 * row opens a reason page whose commit stays disabled until a reason is typed. The reject body
 * must carry that row's ids and the reason, and the confirm request must never name that order.
 */
package com.zalravo.zczy_hz_minsys.order

import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.consignor.OrderConsignorConfirmMainActivity
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmPreviewActivity
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmRejectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.tapView
import testkit.typeInto

/** 发货确认：未确认列表，选单后底部按钮计数并确认，驳回须填原因 */
@RunWith(RobolectricTestRunner::class)
class OrderConsignorConfirmTest {

    /**
     * This path answers the list. The next two are the confirm and reject requests, whose last
     * bodies are inspected.
     */
    private val listPath = "oms-app/order/consignor/deliverConfirmForMobile"
    private val confirmPath = "oms-app/order/consignor/deliverConfirmAdvanceMoneyByOrderId"
    private val rejectPath = "oms-app/order/consignor/repulseDeliverGoodsByOrderId"

    @Test
    fun selectedShipmentsAreCountedOnTheBottomButtonConfirmedAndARejectNeedsAReason() {
        ShellTestSupport.login()
        BackendStandIn.answerData(listPath, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"C4001","detailId":"D1","advanceState":"0","despatchCity":"南京","despatchDis":"江宁区","deliverCity":"上海","deliverDis":"浦东新区"},
            {"orderId":"C4002","detailId":"D2","advanceState":"0","despatchCity":"合肥","despatchDis":"蜀山区","deliverCity":"杭州","deliverDis":"西湖区"}]}""")
        val main = ShellTestSupport.launch(OrderConsignorConfirmMainActivity::class.java) { OrderConsignorConfirmMainActivity.start(it) }
        val unconfirmed = main.supportFragmentManager.fragments.first { it.isVisible }
        val rv = OrderTestSupport.list(unconfirmed.view!!, R.id.swipe_refresh_more)
        // 第 0 行是排序头
        assertTrue(OrderTestSupport.awaitRows(rv, 3))
        // The unconfirmed tab asks for advanceState "0".
        assertTrue(BackendStandIn.lastBody(listPath)!!.contains("\"advanceState\":\"0\""))
        assertEquals("C4001", OrderTestSupport.rowText(rv, 1, R.id.tv_order_id))
        assertEquals("杭州 西湖区", OrderTestSupport.rowText(rv, 2, R.id.tv_end))

        // 底部的“确认发货单”：一单都没选时提示，选中一单后显示数量
        val bottom = unconfirmed.view!!.findViewById<TextView>(R.id.tv_confirm)
        tapView(bottom)
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("请选择待确认的发货单") })
        // Tapping a row selects it. The bottom label then shows the count, and that row's own
        // tv_confirm becomes "确认".
        OrderTestSupport.tapRow(rv, 1)
        assertEquals("确认发货单(1)", bottom.text.toString())
        assertEquals("确认", OrderTestSupport.rowText(rv, 1, R.id.tv_confirm))
        // The bottom button was tapped moments ago, and its one-second throttle would otherwise
        // swallow the next tap.
        OrderTestSupport.pause()
        tapView(bottom)
        val preview = ShellTestSupport.follow(main, OrderConsignorConfirmPreviewActivity::class.java)
        tapView(preview.findViewById(R.id.btn_commit))
        // The preview closes itself once the confirm request succeeds.
        assertTrue(idleUntil { preview.isFinishing })
        // Only the selected row, C4001, goes into the confirm request.
        assertTrue(BackendStandIn.lastBody(confirmPath)!!.contains("C4001"))

        // 驳回第二单：原因为空不能提交
        OrderTestSupport.tapInRow(rv, 2, R.id.tv_reject)
        val reject = ShellTestSupport.follow(main, OrderConsignorConfirmRejectActivity::class.java)
        val commit = reject.findViewById<TextView>(R.id.btn_commit)
        // The wait covers the time before the reason page finishes setting the initial disabled
        // state.
        assertTrue(idleUntil { !commit.isEnabled })
        typeInto(reject.findViewById<EditText>(R.id.ed_reason), "车辆不符")
        assertTrue(idleUntil { commit.isEnabled })
        tapView(commit)
        assertTrue(idleUntil { BackendStandIn.lastBody(rejectPath) != null && reject.isFinishing })
        val body = BackendStandIn.lastBody(rejectPath)!!
        // The reject body pairs detailId "D2" with orderId "C4002", both from the second data row,
        // together with the typed reason.
        assertTrue(body, body.contains("\"detailId\":\"D2\"") && body.contains("\"orderId\":\"C4002\"") && body.contains("车辆不符"))
        // The confirm path's last body is still the earlier C4001 request, which shows the
        // rejected order never went through confirmation.
        assertFalse(BackendStandIn.lastBody(confirmPath)!!.contains("C4002"))
    }
}
