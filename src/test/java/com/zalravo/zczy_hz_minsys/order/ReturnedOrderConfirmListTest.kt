/*
 * Checks that the returned-receipt list opens on its unconfirmed tab and renders stubbed rows: it
 * waits for a visible tab fragment, waits for two receipts plus a header row, checks that the
 * request filters on backStatus "3", and reads the order number, start and end places and the
 * state label from the rows.
 */
package com.zalravo.zczy_hz_minsys.order

import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 回单确认列表（未确认 tab）：按权限建好各 tab 后列出回单 */
@RunWith(RobolectricTestRunner::class)
class ReturnedOrderConfirmListTest {

    /**
     * The list path is both stubbed and read back to check the filter the tab sends.
     */
    private val path = "oms-app/order/receipt/queryConsignorFrontReceiptList"

    @Test
    fun unconfirmedTabListsReturnedReceiptsWithRouteAndState() {
        ShellTestSupport.login()
        BackendStandIn.answerData(path, """{"nowPage":1,"totalPage":1,"totalSize":2,"ifDmInitiate":"1","totalUnReceiptSize":"2","rootArray":[
            {"orderId":"R5001","detailId":"RD1","backStatus":"3","despatchCity":"南京市","despatchDis":"江宁区","deliverCity":"上海市","deliverDis":"浦东新区","slipLoad":"30","orgBackMoney":"1500","pictureUrls":[]},
            {"orderId":"R5002","detailId":"RD2","backStatus":"3","despatchCity":"合肥市","despatchDis":"蜀山区","deliverCity":"杭州市","deliverDis":"西湖区","slipLoad":"20","orgBackMoney":"900","pictureUrls":[]}]}""")
        val activity = ShellTestSupport.launch(ReturnedOrderConfirmListActivity::class.java) { ReturnedOrderConfirmListActivity.start(it) }
        // Tabs are built after launch, so the test waits until some fragment is visible and has a
        // view.
        assertTrue(OrderTestSupport.idleUntil { activity.supportFragmentManager.fragments.any { it.isVisible && it.view != null } })
        val unconfirmed = activity.supportFragmentManager.fragments.first { it.isVisible && it.view != null }
        val rv = OrderTestSupport.list(unconfirmed.view!!, R.id.swipeRefreshMoreLayout)
        // 第 0 行是排序头（最新/最早）
        assertTrue(OrderTestSupport.awaitRows(rv, 3))
        // The unconfirmed tab queries with backStatus "3".
        assertTrue(BackendStandIn.lastBody(path)!!.contains("\"backStatus\":\"3\""))
        assertEquals("R5001", OrderTestSupport.rowText(rv, 1, R.id.tvReturnOrderNo))
        // The start place joins city and district with no separator: 南京市 + 江宁区.
        assertEquals("南京市江宁区", OrderTestSupport.rowText(rv, 1, R.id.tvPlaceOfStart))
        assertEquals("杭州市西湖区", OrderTestSupport.rowText(rv, 2, R.id.tvPlaceOfEnd))
        // backStatus "3" is shown as 待回单确认 in the status view.
        assertEquals("待回单确认", OrderTestSupport.rowText(rv, 2, R.id.tvReturnedOrderStatus))
    }
}
