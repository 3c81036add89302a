/*
 * Drives the bidding carrier choice page through one whole choice under Robolectric. It logs in,
 * sets the bid list reply and opens the page through its own start method from a hosted fragment.
 * Committing with no bid picked must only raise a prompt. After the second bid is tapped,
 * committing first queries the deposit info and shows its message, and the select request and the
 * success page follow only once that dialog is confirmed.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.support.v4.app.Fragment
import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverNormalChooseActivity
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverNormalChooseSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import testkit.tapView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 竞价货选承运人：报价列表；未选就确定 -> 提示；选第二条 -> 押金提示 -> 确认选择 -> 成功页 */
@RunWith(RobolectricTestRunner::class)
class DeliverNormalChooseTest {

    /**
     * Path of the select request. It must be absent while the deposit dialog is open and present
     * after the dialog is confirmed.
     */
    private val select = "oms-app/order/consignor/consignorSelectCarrier"

    @Test
    fun choosesACarrierBidAfterTheDepositNotice() {
        login()
        BackendStandIn.answerData("oms-app/order/consignor/queryCarrierBiddingOrderList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"orderId":"O1","expectId":"E1","carrierCustomerName":"王师傅","lastUptTime":"2024-01-01 10:00"},
            {"orderId":"O1","expectId":"E2","carrierCustomerName":"赵师傅","lastUptTime":"2024-01-01 11:00"}]}""")
        // The blank fragment only serves as the caller of start(), and its host activity records
        // the intent that start() launches.
        val (_, starter) = showFragment { Fragment() }
        DeliverNormalChooseActivity.start(starter, DeliverMyOrderListData(orderId = "O1"), 7)
        // Builds the page from the exact intent start() issued, so the page gets whatever start()
        // packed, including order id O1, which the list query body must carry.
        val page = Robolectric.buildActivity(DeliverNormalChooseActivity::class.java, shadowOf(starter.activity).nextStartedActivity).setup().get()
        // Blocks until the adapter holds both bids and at least one row is laid out. Position 1 is
        // the second bid, expectId E2.
        val rv = rows(page.findViewById<View>(R.id.recycler_view), 2)
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/queryCarrierBiddingOrderList")!!.contains("\"orderId\":\"O1\""))
        assertTrue(rowText(rv, 1).contains("赵师傅"))

        // No bid is selected yet, so commit has to stop at the choose-a-bid prompt.
        tapView(page.findViewById(R.id.btn_commit))
        clickOk(dialogWith("请选择承运人的报价")!!)

        tap(rv, 1)
        BackendStandIn.answer("oms-app/order/consignor/queryConsignorDepositInfo", """{"code":"200","data":{"resultCode":"0000","resultMsg":"需冻结押金100元"}}""")
        Thread.sleep(600)
        tapView(page.findViewById(R.id.btn_commit))
        val d = dialogWith("需冻结押金100元")
        assertNotNull(d)
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/queryConsignorDepositInfo")!!.contains("\"expectId\":\"E2\""))
        // At this point the deposit query has gone out but the select request has not.
        assertFalse(BackendStandIn.paths().contains(select))
        clickOk(d!!)
        // until advances the main looper, so the callback that follows the confirmation can start
        // the next page.
        assertTrue(until { shadowOf(page).peekNextStartedActivity() != null })
        assertTrue(BackendStandIn.lastBody(select)!!.let { it.contains("\"expectId\":\"E2\"") && it.contains("\"orderId\":\"O1\"") })
        assertEquals(DeliverNormalChooseSuccessActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
