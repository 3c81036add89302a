/*
 * Covers the waybill status timeline and the batch-cargo QR page. The timeline tests feed state
 * nodes and check that the list pads them with the steps not yet reached. The number of rows
 * depends on which node the reply stops at. The QR test checks the route text built from the
 * reply, and with a failing reply, the error dialog. Both paths are kept in fields so that setting
 * a reply and checking a request body use the same string.
 */
package com.zalravo.zczy_hz_minsys.order

import android.view.View
import android.widget.TextView
import android.support.v7.widget.RecyclerView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity
import com.zalravo.zczy_hz_minsys.order.qrcode.WaybillQRCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testkit.tapView

/** 运单详情 -> 运单状态时间轴（后台节点 + 未到的节点补齐）；批量货二维码显示货物路线（保存、分享见 WaybillQRCodeSaveShareTest） */
@RunWith(RobolectricTestRunner::class)
class WaybillDetailStatusTest {

    private val statePath = "oms-app/order/consignor/queryConsignorOrderStateOfMobile"
    private val qrPath = "oms-app/consignor/qrCode/queryHugeOrderDetailQrcodeForApp"

    @Test
    fun detailOpensTheStatusTimelineWithReachedAndPendingNodes() {
        ShellTestSupport.login()
        BackendStandIn.answerData(statePath, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"stateType":"1","createdTime":"2026-12-01 08:00","text":"发布货源"},
            {"stateType":"2","delistTime":"2026-12-01 09:30","carrierCustomerName":"张三","text":"运单成交"}]}""")
        // The status screen is reached by tapping tv_status on the detail screen, which is how the
        // order id travels to it.
        val detail = ShellTestSupport.launch(WaybillDetailActivity::class.java) { WaybillDetailActivity.start(it, "W8001") }
        assertEquals("W8001", detail.findViewById<TextView>(R.id.tv_order).text.toString())
        tapView(detail.findViewById(R.id.tv_status))
        val status = ShellTestSupport.follow(detail, WaybillDetailStatueActivity::class.java)
        val rv = status.findViewById<RecyclerView>(R.id.recycler_view)
        // 已到 2 个节点，补齐 3..7 共 5 个
        assertTrue(OrderTestSupport.awaitRows(rv, 7))
        // The status request must carry the id that was given to the detail screen.
        assertTrue(BackendStandIn.lastBody(statePath)!!.contains("\"orderId\":\"W8001\""))
        // For a stateType 2 node, row 1 takes its time from delistTime, and its label puts 承运方
        // before the carrier name.
        assertEquals("2026-12-01 09:30", OrderTestSupport.rowText(rv, 1, R.id.tv_time))
        assertEquals("承运方：张三", OrderTestSupport.rowText(rv, 1, R.id.tv_lable))
        assertEquals("待司机发货", OrderTestSupport.rowText(rv, 2, R.id.tv_title))
        assertEquals("完成", OrderTestSupport.rowText(rv, 6, R.id.tv_title))
        // The last row, 完成, hides its connector line, since no step follows it.
        assertEquals(View.GONE, OrderTestSupport.row(rv, 6).findViewById<View>(R.id.tv_line).visibility)
    }

    @Test
    fun rejectedByOwnerContinuesFromReceiptConfirmation() {
        ShellTestSupport.login()
        // A single stateType 8 node, rejected by the owner, gives four rows. The first is the
        // rejection with its reason, followed by 确认回单 and the steps after it.
        BackendStandIn.answerData(statePath, """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[
            {"stateType":"8","rejectBackTime":"2026-12-02 10:00","backRejectReason":"磅单不清"}]}""")
        val status = ShellTestSupport.launch(WaybillDetailStatueActivity::class.java) { WaybillDetailStatueActivity.start(it, "W8002") }
        val rv = status.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(OrderTestSupport.awaitRows(rv, 4))
        assertEquals("货主打回 打回原因：磅单不清", OrderTestSupport.rowText(rv, 0, R.id.tv_lable))
        assertEquals("确认回单", OrderTestSupport.rowText(rv, 1, R.id.tv_title))
        // The adapter count is read directly, so the check fails if any padding row beyond the
        // four appears.
        assertEquals(4, rv.adapter!!.itemCount)
    }

    @Test
    fun batchQrCodeShowsTheCargoRouteOrTheRefusal() {
        ShellTestSupport.login()
        // qrCodeUrl is empty; only the cargo and route fields are checked.
        BackendStandIn.answerData(qrPath, """{"qrCodeUrl":"","hugeOrderInfo":{"hugeOrderId":"H15","despatchPro":"江苏省","despatchCity":"南京市",
            "despatchDis":"江宁区","despatchPlace":"1号库","deliverPro":"上海市","deliverCity":"上海市","deliverDis":"浦东新区","deliverPlace":"2号门","allCargoName":"钢材"}}""")
        val qr = ShellTestSupport.launch(WaybillQRCodeActivity::class.java) { WaybillQRCodeActivity.start(it, "H15") }
        assertTrue(idleUntil { qr.findViewById<TextView>(R.id.tv_huowumingcheng).text.toString() == "钢材" })
        // The start address joins province, city, district and place with no separator.
        assertEquals("江苏省南京市江宁区1号库", qr.findViewById<TextView>(R.id.tv_qiyundi).text.toString())
        assertTrue(BackendStandIn.lastBody(qrPath)!!.contains("\"hugeOrderId\":\"H15\""))
        // 保存、分享画的是 ll_qr 这一块：货物信息在里面
        assertTrue(ShellTestSupport.texts(qr.findViewById(R.id.ll_qr)).contains("钢材"))

        // The reply is swapped for a failure and a second id is opened. The server's message must
        // then appear in a dialog.
        BackendStandIn.answerFail(qrPath, "4001", "批量货已下架")
        ShellTestSupport.launch(WaybillQRCodeActivity::class.java) { WaybillQRCodeActivity.start(it, "H16") }
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("批量货已下架") })
    }
}
