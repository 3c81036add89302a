/*
 * Covers the returned-receipt confirmation flows against stubbed receipt endpoints that share one
 * path prefix. Two tests start from the list screen: one opens a single receipt, checks the
 * loss-ton deduction computed by SmallKuiDunCalcView, uploads a photo, enforces the settled
 * tonnage and confirms; the other sets one receipt aside and then batch-confirms two. The rest
 * drive screens directly: the calculator with other deduction rules, the reject-reason screen, and
 * the add/deduct-money screen's totals and validation. lossRule builds a detail answer whose
 * inside and outside deduction types, fixed money and lost tonnage can vary per case.
 */
package com.zalravo.zczy_hz_minsys.order

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.google.gson.Gson
import com.zalravo.comm.utils.imageselector.ImageSelectProgressView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.confirm.AddAndDeductMoneyActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmListActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmSuccessActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderDeniedReasonActivity
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivity
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.v2.SingleReturnedOrderConfirmActivityV2
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.assertReachable
import testkit.pickPhoto
import testkit.tapView
import testkit.typeInto

/** 单条回单确认（亏吨扣款计算、上传回单照片、结算吨位必填、确认提交）、选中一单待处理、两单批量确认、打回须填理由、加扣款项 */
@RunWith(RobolectricTestRunner::class)
class ReturnedOrderConfirmFlowTest {

    /**
     * Every receipt endpoint sits under this prefix, and each stub and check appends the endpoint
     * name to it.
     */
    private val r = "oms-app/order/receipt/"
    /**
     * Both rows have backStatus "3", so both appear in the tab the list screen opens on.
     */
    private val LIST = """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"R5001","detailId":"RD1","backStatus":"3","despatchCity":"南京市","deliverCity":"上海市","orgBackMoney":"1500","lastUptTime":"2026-12-01 10:00:00","backOrderReconsiderState":"","pictureUrls":[]},
            {"orderId":"R5002","detailId":"RD2","backStatus":"3","despatchCity":"合肥市","deliverCity":"杭州市","orgBackMoney":"900","lastUptTime":"2026-12-01 11:00:00","backOrderReconsiderState":"","pictureUrls":[]}]}"""

    /** 发货 30 吨，允许亏吨 0~1%（0.3 吨），实亏 0.5 吨，货值单价 100 */
    private fun lossRule(inside: String, outside: String, fixed: String = "", lossNum: String = "0.5") = """{"orderId":"R5001","detailId":"RD1","backStatus":"3",
        "deliverWeight":"30","receiveWeight":"29.5","slipLoad":"30","consignorRateMoney":"109","consignorNoRateMoney":"100","settleRate":"0.09",
        "cargoUnitMoney":"100","updateSettleWeightFlag":"1","releaseLossTonData":{"consignorSmartDeficitTonFlag":"1","consignorSmartDeficitTonDefaultConfFlag":"1","releaseLossTonType":"1",
        "releaseLossTonAllowLossRangeType":"1","releaseLossTonAllowLossRangeStart":"0","releaseLossTonAllowLossRangeEnd":"1","releaseLossTonNum":"$lossNum",
        "releaseLossTonRangeInSidePerConfFlag":"1","releaseLossTonAllowRangeInsideReduceType":"$inside","releaseLossTonAllowRangeInsideReduceFixedMoney":"$fixed",
        "releaseLossTonRangeOutSidePerConfFlag":"${if (outside.isEmpty()) "0" else "1"}","releaseLossTonAllowRangeOutsideReduceType":"$outside"}}"""

    private fun money(v: View) = v.findViewById<TextView>(R.id.tvKouKuanJinE).text.toString().toDouble()

    @Test
    fun singleConfirmFromTheListShowsTheLossDeductionAndSendsTheSettledTonnage() {
        ShellTestSupport.login()
        BackendStandIn.answerData(r + "queryConsignorFrontReceiptList", LIST)
        // The detail uses inside type "1" and outside type "2", which gives the 50 checked below.
        BackendStandIn.answerData(r + "queryConsignorSingleReceiptOrderDataApp", lossRule("1", "2"))
        BackendStandIn.answerData(r + "queryConsignorSingleReceiptMsg", """{"resultMsg":"确认后将按结算吨位结算","tips":"1"}""")
        val list = ShellTestSupport.launch(ReturnedOrderConfirmListActivity::class.java) { ReturnedOrderConfirmListActivity.start(it) }
        // The list fragment appears after the activity starts, so the test waits for a visible
        // fragment that has a view before searching it.
        assertTrue(idleUntil { list.supportFragmentManager.fragments.any { it.isVisible && it.view != null } })
        val rv = OrderTestSupport.list(list.supportFragmentManager.fragments.first { it.isVisible && it.view != null }.view!!, R.id.swipeRefreshMoreLayout)
        // Three rows for two receipts: row 0 is not a receipt, so row 1 is R5001/RD1.
        assertTrue(OrderTestSupport.awaitRows(rv, 3))
        OrderTestSupport.tapInRow(rv, 1, R.id.tvReturnedOrderDetail)
        val single = ShellTestSupport.follow(list, SingleReturnedOrderConfirmActivityV2::class.java)
        // This is a lambda so that each call looks the view up again; the calculator appears only
        // after the detail answer arrives.
        val calc = { ShellTestSupport.find(single.window.decorView, SmallKuiDunCalcView::class.java) }
        assertTrue(idleUntil { calc() != null })
        assertTrue(BackendStandIn.lastBody(r + "queryConsignorSingleReceiptOrderDataApp")!!.contains("\"detailId\":\"RD1\""))
        // 范围内 0.3 吨 x 100 + 范围外 (0.5-0.3) 吨 x 100
        assertEquals(50.0, money(calc()!!), 0.01)
        typeInto(calc()!!.findViewById(R.id.etUnitPriceOfGoods), "200")
        // Doubling the unit price to 200 doubles both parts: 0.3 x 200 + 0.2 x 200 = 100.
        assertEquals(100.0, money(calc()!!), 0.01)
        // 未确认的回单：可打回，不显示“同意调整”
        assertReachable(single.findViewById(R.id.btnReject))
        // The reject button must be reachable and btnAgreeAdjust hidden for this receipt.
        assertEquals(View.GONE, single.findViewById<View>(R.id.btnAgreeAdjust).visibility)

        // 上传回单照片：点选图格子，从相册选一张，传到文件服务器（OSS）后提交，确认页刷新出这张照片
        shadowOf(single.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tapView(single.findViewById(R.id.order_hz_img_up))
        val upload = ShellTestSupport.follow(single, UploadReturnedOrderPhotoActivity::class.java)
        val photos = upload.findViewById<ImageSelectProgressView>(R.id.ispUploadReturnedOrderView)
        // Tapping the first grid cell starts the photo choice, and pickPhoto supplies an image to
        // it.
        OrderTestSupport.tapRow(photos, 0)
        pickPhoto(upload)
        assertTrue(idleUntil { photos.dataList.isNotEmpty() })
        // Exactly one upload must have reached the backend stub; its key is the stored file name
        // that later requests must reference.
        val name = BackendStandIn.uploads().keys.single()
        // dropLast(1) removes the closing brace of the lossRule JSON so that the uploaded picture
        // array can be appended, and the reload after upload then returns one photo.
        BackendStandIn.answerData(r + "queryConsignorSingleReceiptOrderDataApp", lossRule("1", "2").dropLast(1) + ""","consignorUploadPicJsonObjArr":[{"pictureUrl":"$name","photoId":"P1"}]}""")
        tapView(upload.findViewById(R.id.btnUploadPhoto))
        assertTrue(idleUntil { upload.isFinishing })
        val sent = BackendStandIn.lastBody(r + "receiptOrderFileUpdate")!!
        // The update body must name the uploaded file as picUrl and the receipt RD1.
        assertTrue(sent, sent.contains("\"picUrl\":\"$name\"") && sent.contains("RD1"))
        // After the upload screen closes, the confirm screen reloads and shows exactly one
        // returned image.
        assertTrue(idleUntil { single.findViewById<ViewGroup>(R.id.isvReturnImageHz).childCount == 1 })

        val tonnage = single.findViewById<View>(R.id.layoutConfirmBillingInfo).findViewById<EditText>(R.id.etConfirmSettlementTonnage)
        // Clearing the settled tonnage and confirming must be refused locally with a toast, before
        // the message query is sent.
        typeInto(tonnage, "")
        tapView(single.findViewById(R.id.btnSingleConfirm))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请输入结算吨位" })
        assertNull(BackendStandIn.lastBody(r + "queryConsignorSingleReceiptMsg"))

        typeInto(tonnage, "29.5")
        tapView(single.findViewById(R.id.btnSingleConfirm))
        // A valid tonnage first fetches the message endpoint and shows its resultMsg in a dialog;
        // tv_sure goes on to the actual confirmation.
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("确认后将按结算吨位结算") })
        tapView(ShellTestSupport.latestDialog()!!.findViewById(R.id.tv_sure))
        assertTrue(idleUntil { single.isFinishing })
        val body = BackendStandIn.lastBody(r + "consignorSingleConfirm")!!
        // The typed 29.5 is sent as slipLoad in place of the detail's 30.
        assertTrue(body, body.contains("\"slipLoad\":\"29.5\"") && body.contains("\"orderId\":\"R5001\""))
        // On success the screen queues ReturnedOrderConfirmSuccessActivity as its next activity.
        assertEquals(ReturnedOrderConfirmSuccessActivity::class.java.name, shadowOf(single).nextStartedActivity.component!!.className)
    }

    @Test
    fun oneChosenReceiptCanBeSetAsideTwoAreConfirmedInABatchRepricedByTonnage() {
        ShellTestSupport.login()
        BackendStandIn.answerData(r + "queryConsignorFrontReceiptList", LIST)
        // Both rows have freightType "1" with a unit price (50 and 45), which is what lets a
        // tonnage edit reprice the row below.
        BackendStandIn.answerData(r + "queryConsignorBatchReceiptOrderDataApp", """{"ifUpdateWeight":"1","nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"detailId":"RD1","orderId":"R5001","slipLoad":"30","consignorRateMoney":"1500","consignorNoRateMoney":"1376.15","settleRate":"0.09","freightType":"1","pbConsignorUnitMoney":"50","updateSettleWeightFlag":"1"},
            {"detailId":"RD2","orderId":"R5002","slipLoad":"20","consignorRateMoney":"900","consignorNoRateMoney":"825.69","settleRate":"0.09","freightType":"1","pbConsignorUnitMoney":"45","updateSettleWeightFlag":"1"}]}""")
        val list = ShellTestSupport.launch(ReturnedOrderConfirmListActivity::class.java) { ReturnedOrderConfirmListActivity.start(it) }
        assertTrue(idleUntil { list.supportFragmentManager.fragments.any { it.isVisible && it.view != null } })
        val frag = list.supportFragmentManager.fragments.first { it.isVisible && it.view != null }.view!!
        val rv = OrderTestSupport.list(frag, R.id.swipeRefreshMoreLayout)
        assertTrue(OrderTestSupport.awaitRows(rv, 3))
        // 选中一单：该单的打回、违约申请、待处理、回单确认
        OrderTestSupport.tapRow(rv, 1)
        assertReachable(frag.findViewById(R.id.btnReject))
        assertReachable(frag.findViewById(R.id.btnApply))
        // Counts list requests so far, so a reload after the set-aside request can be detected by
        // an increase.
        val loads = { BackendStandIn.paths().count { it == r + "queryConsignorFrontReceiptList" } }
        val before = loads()
        tapView(frag.findViewById(R.id.btnWaitingProcessing))
        assertTrue(idleUntil { BackendStandIn.lastBody(r + "consignorBatchToReceiptDealConfirm") != null })
        // The set-aside request names the selected receipt RD1.
        assertTrue(BackendStandIn.lastBody(r + "consignorBatchToReceiptDealConfirm")!!.contains("RD1"))
        // 提交后列表重新加载完
        val swipe = frag.findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
        // Waiting until refreshing stops keeps the next row taps from landing on a list that is
        // still being rebuilt.
        assertTrue(idleUntil { loads() > before && !swipe.isRefreshing })

        // 选中两单：批量回单确认
        assertTrue(OrderTestSupport.awaitRows(rv, 3))
        OrderTestSupport.tapRow(rv, 1)
        OrderTestSupport.tapRow(rv, 2)
        // With two rows selected, the select-all label shows the count 2.
        assertEquals("全选(2)", frag.findViewById<TextView>(R.id.cbAllSelectOrder).text.toString())
        tapView(frag.findViewById(R.id.tvConfirmReturnedOrder))
        val batch = ShellTestSupport.follow(list, com.zalravo.zczy_hz_minsys.order.confirm.BatchConfirmReturnedOrderActivity::class.java)
        val batchRows = batch.findViewById<android.support.v7.widget.RecyclerView>(R.id.batchConfirmReturnedOrderRecycler)
        assertTrue(OrderTestSupport.awaitRows(batchRows, 2))
        // The batch query sends the selected detail ids as one comma-joined string.
        assertTrue(BackendStandIn.lastBody(r + "queryConsignorBatchReceiptOrderDataApp")!!.contains("RD1,RD2"))
        // 按吨计价：改结算吨位后含税价 = 吨位 x 单价
        typeInto(OrderTestSupport.row(batchRows, 0).findViewById(R.id.etConfirmSettlementTonnage), "28")
        // Repricing by ton: 28 x 50 = 1400.0, written into the tax-included price field of that
        // row.
        assertEquals("1400.0", OrderTestSupport.rowText(batchRows, 0, R.id.etConfirmSettlementPriceIncludedTax))
        tapView(batch.findViewById(R.id.tvBatchConfirmReturnOrder))
        OrderTestSupport.tapDialog(android.app.AlertDialog.BUTTON_POSITIVE)
        assertTrue(idleUntil { batch.isFinishing })
        val body = BackendStandIn.lastBody(r + "consignorBatchConfirm")!!
        // Row 1 keeps its slipLoad of 20; the check leaves the closing quote open, so 20 followed
        // by decimals also passes.
        assertTrue(body, body.contains("\"slipLoad\":\"28\"") && body.contains("RD2") && body.contains("\"slipLoad\":\"20"))
    }

    @Test
    fun lossDeductionRulesFixedMoneyInsideAndNothingWithinTheAllowance() {
        // A bare host activity is enough here, because the calculator is built directly from a
        // parsed bean with no login or backend.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun calc(json: String) = SmallKuiDunCalcView(host).apply { setData(Gson().fromJson(json, ReturnedOrderDetailBean::class.java)) }
        // 范围内固定扣 80 元，范围外不扣
        assertEquals(80.0, money(calc(lossRule("2", "", fixed = "80"))), 0.01)
        // 亏 0.2 吨在允许的 0.3 吨内：范围内按单价扣 20，范围外为 0
        assertEquals(20.0, money(calc(lossRule("1", "2", lossNum = "0.2"))), 0.01)
        // 范围外按全部亏吨扣：0.3x100 + 0.5x100
        assertEquals(80.0, money(calc(lossRule("1", "1"))), 0.01)
    }

    @Test
    fun rejectNeedsAReasonThenSendsIt() {
        ShellTestSupport.login()
        BackendStandIn.answerData(r + "queryDefaultReceiptRepulseReason", """{"rootArray":[{"value":"磅单模糊"},{"value":"吨位不符"}]}""")
        val reject = ShellTestSupport.launch(ReturnedOrderDeniedReasonActivity::class.java) { ReturnedOrderDeniedReasonActivity.start(it, "R5001", "RD1") }
        // Confirming before any reason is typed must show a toast and send nothing.
        tapView(reject.findViewById(R.id.tvConfirmAdjustmentReturnedOrder))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "理由不能为空，请填写" })
        assertNull(BackendStandIn.lastBody(r + "consignorReceiptRepulse"))
        // 默认打回理由作为标签列出
        assertTrue(idleUntil { ShellTestSupport.texts(reject.findViewById(R.id.tagFlowLayout)).contains("吨位不符") })
        typeInto(reject.findViewById(R.id.editDeniedReason), "磅单模糊")
        tapView(reject.findViewById(R.id.tvConfirmAdjustmentReturnedOrder))
        assertTrue(idleUntil { reject.isFinishing })
        val body = BackendStandIn.lastBody(r + "consignorReceiptRepulse")!!
        // The reject body carries both ids passed to start and the typed reason.
        assertTrue(body, body.contains("R5001") && body.contains("RD1") && body.contains("磅单模糊"))
    }

    @Test
    fun addAndDeductItemsAdjustThePriceAndReturnTheNetAmount() {
        ShellTestSupport.login()
        // Per the expected totals, the first item adds 100 and the second subtracts 30.
        val items = arrayListOf(AddAndDeductMoneyBean("1", "100", "1"), AddAndDeductMoneyBean("2", "30", "2"))
        val money = ShellTestSupport.launch(AddAndDeductMoneyActivity::class.java) { AddAndDeductMoneyActivity.start(it, "1090", "1000", "0.09", items, 7) }
        // 不含税 = 1000 + 100 - 30；含税 = 不含税 x 1.09
        assertEquals(1070.0, money.findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text.toString().toDouble(), 0.001)
        // 1070 x 1.09 = 1166.3, using the 0.09 rate passed to start.
        assertEquals(1166.3, money.findViewById<TextView>(R.id.tvTaxIncludedPrice).text.toString().toDouble(), 0.001)
        tapView(money.findViewById(R.id.btnConfirm))
        assertTrue(money.isFinishing)
        val result = shadowOf(money).resultIntent
        // The result returns type "1" and a net input of 100 - 30 = 70, along with both items.
        assertEquals("1", result.getStringExtra("ADD_AND_DEDUCT_MONEY_TYPE"))
        assertEquals(70.0, result.getDoubleExtra("INPUT_TOTAL_AMOUNT", 0.0), 0.001)
        assertEquals(2, result.getParcelableArrayListExtra<AddAndDeductMoneyBean>("ADD_AND_DEDUCT_MONEY_LIST")!!.size)
    }

    @Test
    fun theSameReasonTwiceOrADeductionAboveThePriceIsRefused() {
        ShellTestSupport.login()
        // Two items share the same first value "1", which the screen refuses as a repeated reason
        // on confirm, and it stays open.
        val twice = arrayListOf(AddAndDeductMoneyBean("1", "10", "1"), AddAndDeductMoneyBean("1", "20", "1"))
        val a = ShellTestSupport.launch(AddAndDeductMoneyActivity::class.java) { AddAndDeductMoneyActivity.start(it, "1090", "1000", "0.09", twice, 7) }
        tapView(a.findViewById(R.id.btnConfirm))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "加扣款项原因重复" })
        assertTrue(!a.isFinishing)

        val tooMuch = arrayListOf(AddAndDeductMoneyBean("2", "2000", "2"))
        val b = ShellTestSupport.launch(AddAndDeductMoneyActivity::class.java) { AddAndDeductMoneyActivity.start(it, "1090", "1000", "0.09", tooMuch, 7) }
        // A 2000 deduction against a 1000 untaxed price is refused at launch with a toast, and the
        // price stays 1000.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "输入金额有误，请重新输入" })
        // removeSuffix(".0") accepts the price whether it is shown as 1000 or 1000.0.
        assertEquals("1000", b.findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text.toString().removeSuffix(".0"))
    }
}
