/*
 * Exercises the deposit management list and the deposit-claim dialog against a stubbed deposit
 * list that setUp registers before each test. One test checks how list rows render carrier, plate,
 * state and amounts, including empty fields, and that the first tab's query sends takeBackFlag
 * "0". The other opens the claim dialog on the first row and steps through amount validation,
 * automatic computation of the driver's share, the required reason, and the final request body.
 */
package com.zalravo.zczy_hz_minsys.order

import android.app.AlertDialog
import android.widget.EditText
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.pledge.PledgeMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testkit.tapView
import testkit.typeInto
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil

/** 押金管理列表、索要押金（金额校验、提交） */
@RunWith(RobolectricTestRunner::class)
class PledgeMainTest {

    /**
     * The deposit list path is stubbed in setUp and read back to check the tab filter.
     */
    private val path = "oms-app/consignor/deposit/depositManageList"

    @Before
    fun setUp() {
        ShellTestSupport.login()
        // Row P1001 has applyState "0", a 100 total and a carrier; row P1002 has applyState "5", a
        // 20 owner deduction and an empty carrier and plate.
        BackendStandIn.answerData(path, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"P1001","applyState":"0","receiptMoney":"100","consignorDeposit":"","carrierName":"张三","vehicleNum":"苏A12345","despatchCity":"南京","deliverCity":"上海"},
            {"orderId":"P1002","applyState":"5","receiptMoney":"80","consignorDeposit":"20","carrierName":"","vehicleNum":"","despatchCity":"合肥","deliverCity":"杭州"}]}""")
    }

    /**
     * Each test launches a fresh activity, so it reloads the list from the stub that setUp just
     * registered.
     */
    private fun open() = ShellTestSupport.launch(PledgeMainActivity::class.java) { PledgeMainActivity.start(it) }

    @Test
    fun listShowsDepositsOfTheTabWithCarrierAndState() {
        val activity = open()
        val rv = OrderTestSupport.list(OrderTestSupport.rootOf(activity), R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("P1001", OrderTestSupport.rowText(rv, 0, R.id.tv_order_num))
        // Carrier and plate are joined into one text with a fixed label for each.
        assertEquals("承运方：张三 | 车牌号：苏A12345", OrderTestSupport.rowText(rv, 0, R.id.tv_order_owner_name))
        assertEquals("待申请", OrderTestSupport.rowText(rv, 0, R.id.tvState))
        assertEquals("押金总额：100元", OrderTestSupport.rowText(rv, 0, R.id.tv_car_plate_number))
        // Empty carrierName and vehicleNum both render as "--".
        assertEquals("承运方：-- | 车牌号：--", OrderTestSupport.rowText(rv, 1, R.id.tv_order_owner_name))
        assertEquals("已追回", OrderTestSupport.rowText(rv, 1, R.id.tvState))
        // The owner-deduction line comes from consignorDeposit, 20 here; the test reads it from
        // the row's tv_car_boss view.
        assertEquals("货主扣款：20元", OrderTestSupport.rowText(rv, 1, R.id.tv_car_boss))
        // 第一个 tab 查“待追回”
        assertTrue(BackendStandIn.lastBody(path)!!.contains("\"takeBackFlag\":\"0\""))
    }

    @Test
    fun claimAmountAboveTheDepositIsRefusedAndAValidClaimIsSent() {
        val activity = open()
        val rv = OrderTestSupport.list(OrderTestSupport.rootOf(activity), R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        // The claim button lives inside row 0, so the dialog works on P1001 with its 100 total.
        OrderTestSupport.tapInRow(rv, 0, R.id.tvPledge)
        val dialog = ShellTestSupport.latestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val et5 = dialog.findViewById<EditText>(R.id.et5)
        // 索要金额超过押金总额 100 元
        typeInto(dialog.findViewById(R.id.et3), "150")
        assertTrue(idleUntil(4000) { ShadowToast.getTextOfLatestToast() == "索要金额不能大于押金总额！" })
        // 合法金额：支付司机金额 = 总额 - 索要金额
        typeInto(dialog.findViewById(R.id.et3), "30")
        // With a 100 total and a 30 claim, et5 must show 100 - 30 = 70, written either with two
        // decimals or as a whole number.
        assertTrue(idleUntil(4000) { et5.text.toString() == "70.00" || et5.text.toString() == "70" })
        // 没有原因不能提交
        tapView(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The positive button with an empty reason shows a toast, and the next line checks that no
        // claim request went out.
        assertEquals("请输入索要原因！", ShadowToast.getTextOfLatestToast())
        assertEquals(null, BackendStandIn.lastBody("oms-app/consignor/deposit/depositApply"))
        typeInto(dialog.findViewById(R.id.etRemark), "货损")
        tapView(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(idleUntil { BackendStandIn.lastBody("oms-app/consignor/deposit/depositApply") != null })
        val body = BackendStandIn.lastBody("oms-app/consignor/deposit/depositApply")!!
        // The claim body must name P1001, carry the 30 as consignorMoney and include the typed
        // reason.
        assertTrue(body, body.contains("\"orderId\":\"P1001\"") && body.contains("\"consignorMoney\":\"30\"") && body.contains("货损"))
    }
}
