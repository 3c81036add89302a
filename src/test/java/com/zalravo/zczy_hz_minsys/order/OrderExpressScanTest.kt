/*
 * Covers receipt sign-off. The unsigned tab lists two waybills, and only the first has pound slips
 * to view; the detail lists each slip with its sign state. The toolbar's scan entry opens the scan
 * page, and backing out of it leaves the list open. Confirming without a scan shows a failure
 * toast, and manual input refuses an empty number before any request. Two typed numbers are then
 * signed together, and the success page lists the signed slips from the sign response.
 */
package com.zalravo.zczy_hz_minsys.order

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.express.BoundDetailActivity
import com.zalravo.zczy_hz_minsys.order.express.OrderExpressMainActivity
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity
import com.zalravo.zczy_hz_minsys.order.express.scan.HandInputBoundSuccessActivity
import com.zalravo.zczy_hz_minsys.order.express.scan.HandInputBoundctivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.assertReachable
import testkit.tapView
import testkit.typeInto

/** 回单签收：未签收列表，查看磅单；扫码转手动输入磅单号，空单号被拦下，两个单号一起签收 */
@RunWith(RobolectricTestRunner::class)
class OrderExpressScanTest {

    @Test
    fun unsignedListAndHandInputOfPoundSlipsSignsThem() {
        ShellTestSupport.login()
        // Only the first row sets LTPoundFlag, and that row's pound-slip button is the one tapped
        // below.
        BackendStandIn.answerData("oms-app/order/express/queryConsignorExpressOrderList", """{"lTConsignor":1,"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"2501","signState":"3","LTPoundFlag":1,"despatchCity":"南京市","despatchDis":"江宁区"},{"orderId":"2502","signState":"3","despatchCity":"合肥市","despatchDis":"蜀山区"}]}""")
        // This answers the sign request made later from manual input. Its list feeds the rows on
        // the success page.
        BackendStandIn.answerData("oms-app/order/express/consignorPoundSign", """{"type":"1","returnMsg":"","list":[
            {"type":1,"poundOrderNum":"BD1"},{"type":1,"poundOrderNum":"BD2"}]}""")
        val main = ShellTestSupport.launch(OrderExpressMainActivity::class.java) { OrderExpressMainActivity.start(it, 0, "") }
        val unsigned = main.supportFragmentManager.fragments.first { it.isVisible }
        val rv = OrderTestSupport.list(unsigned.view!!, R.id.swipe_refresh)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        // Row 1 is the second waybill, so this list has no header row.
        assertEquals("2502", OrderTestSupport.rowText(rv, 1, R.id.tv_order))

        // 有磅单的运单：查看磅单，逐张列出签收状态
        BackendStandIn.answerData("oms-app/order/express/queryConsignorOrderPoundList", """{"orderId":2501,"orderSignState":0,"rootArray":[
            {"poundOrderNum":"BD1","signState":1},{"poundOrderNum":"BD2","signState":0}]}""")
        OrderTestSupport.tapInRow(rv, 0, R.id.tv_seek_bound_code)
        val bound = ShellTestSupport.follow(main, BoundDetailActivity::class.java)
        val pounds = OrderTestSupport.list(OrderTestSupport.rootOf(bound), R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(pounds, 2))
        // The pound request must carry the order id of the tapped row.
        assertTrue(BackendStandIn.lastBody("oms-app/order/express/queryConsignorOrderPoundList")!!.contains("2501"))
        assertEquals("货运单号：2501", bound.findViewById<TextView>(R.id.tv_order_id).text.toString())
        // The order-level sign icon must be visible on screen, not just exist.
        assertReachable(bound.findViewById(R.id.iv_sign_status))
        // Row text reads as index from 1, slip number, and state. signState 1 shows "已签收" with the
        // scan icon reachable, while signState 0 shows "未签收" with the icon GONE.
        assertEquals("1 BD1 已签收", OrderTestSupport.rowTexts(pounds, 0))
        assertReachable(OrderTestSupport.row(pounds, 0).findViewById(R.id.iv_scan_status))
        assertEquals("2 BD2 未签收", OrderTestSupport.rowTexts(pounds, 1))
        assertEquals(View.GONE, OrderTestSupport.row(pounds, 1).findViewById<View>(R.id.iv_scan_status).visibility)

        val scanEntry = main.findViewById<AppToolber>(R.id.appToolbar).tvRight
        // The scan entry is waited on, because it only shows once the screen has set up.
        assertTrue(idleUntil { scanEntry.isShown })
        // 扫码页直接返回：仍回到签收列表
        tapView(scanEntry)
        val cancelled = ShellTestSupport.follow(main, HWScanActivity::class.java)
        // The cancelled scan's result code is handed back to main, as the framework would do on
        // return. The main screen must not finish as a result.
        cancelled.onBackPressed()
        shadowOf(main).receiveResult(cancelled.intent, shadowOf(cancelled).resultCode, null)
        assertFalse(main.isFinishing)
        tapView(scanEntry)
        val scan = ShellTestSupport.follow(main, HWScanActivity::class.java)
        assertEquals("扫描磅单码", scan.findViewById<AppToolber>(R.id.appToolbar).tvTitle.text.toString())
        // Confirming with nothing scanned must only toast and stay on the scan page.
        tapView(scan.findViewById(R.id.tv_sure))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "扫描识别失败,重新扫描!" })
        tapView(scan.findViewById(R.id.tv_hand_input))
        val hand = ShellTestSupport.follow(scan, HandInputBoundctivity::class.java)
        // Submitting the single empty input row toasts "请输入磅码单号". The null body below shows that
        // no sign request was sent.
        tapView(hand.findViewById(R.id.tv_ensure_sign))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请输入磅码单号" })
        assertNull(BackendStandIn.lastBody("oms-app/order/express/consignorPoundSign"))

        // The manual page starts with one input row, and tv_add appends another, making two.
        tapView(hand.findViewById(R.id.tv_add))
        val rows = hand.findViewById<LinearLayout>(R.id.ll_input_list)
        assertEquals(2, rows.childCount)
        typeInto(rows.getChildAt(0).findViewById(R.id.et_hand_info), "BD1")
        typeInto(rows.getChildAt(1).findViewById(R.id.et_hand_info), "BD2")
        tapView(hand.findViewById(R.id.tv_ensure_sign))
        assertTrue(idleUntil { BackendStandIn.lastBody("oms-app/order/express/consignorPoundSign") != null })
        // Each typed number is followed by a comma, so "BD1" and "BD2" are sent as "BD1,BD2,".
        assertTrue(BackendStandIn.lastBody("oms-app/order/express/consignorPoundSign")!!.contains("BD1,BD2,"))
        // The success page only starts after the sign response is handled, so the test waits for
        // the start before following it.
        assertTrue(idleUntil { org.robolectric.Shadows.shadowOf(hand).peekNextStartedActivity() != null })
        val done = ShellTestSupport.follow(hand, HandInputBoundSuccessActivity::class.java)
        assertEquals("签收成功！", done.findViewById<TextView>(R.id.tv_scan_tag).text.toString())
        assertEquals("扫描下一个", done.findViewById<TextView>(R.id.tv_scan_next).text.toString())
        val signed = OrderTestSupport.list(OrderTestSupport.rootOf(done), R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(signed, 2))
        // Row 1 of the success list is the second entry of the sign response.
        assertEquals("BD2", OrderTestSupport.rowText(signed, 1, R.id.tv_bound_code))
        assertReachable(OrderTestSupport.row(signed, 1).findViewById(R.id.iv_scan_status))
    }
}
