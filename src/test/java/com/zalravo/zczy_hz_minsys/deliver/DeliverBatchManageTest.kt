/*
 * Checks the batch-order management screen: the in-progress list, pausing one order, and starting
 * another only after a pre-start check is confirmed. It also covers searching and editing a
 * bidding order. Each action is verified through the request bodies and path counts that
 * BackendStandIn records. A count taken before an action is compared with the count after it to
 * detect the list reload. Each step waits for the reload caused by the one before it before going
 * on.
 */
package com.zalravo.zczy_hz_minsys.deliver

import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchEditActivity
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchFragment
import com.zalravo.zczy_hz_minsys.deliver.batch.DeliverBatchManageActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.View
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.batch.SearchBatchActivity
import testkit.tapView
import testkit.typeInto
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 批量货管理：进行中列表；暂停；开始前检查 1001 -> 确认后开始；搜索列表 */
@RunWith(RobolectricTestRunner::class)
class DeliverBatchManageTest {

    /**
     * One path serves pause, start and edit; editType in the body tells them apart (0 pause, 1
     * start, 3 edit, as used here).
     */
    private val edit = "oms-app/hugeOrder/consignor/editConsignorHugeOrder"
    /**
     * Answered with a full response, code included, so that its resultCode can be 1001.
     */
    private val check = "oms-app/hugeOrder/consignor/batchGoodsCheckBeforeStart"

    @Test
    fun pausesAndStartsBatchOrdersAfterTheCheck() {
        login()
        BackendStandIn.answerData("oms-app/order/consignor/batchGoodsOrderList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"hugeOrderId":"B1","consignorState":"3","orderModel":"0","despatchCity":"合肥市","deliverCity":"武汉市","goodsDescription":"水泥"},
            {"hugeOrderId":"B2","consignorState":"5","orderModel":"0","despatchCity":"无锡市","deliverCity":"宁波市","goodsDescription":"纸浆"}]}""")
        val page = DeliverTestSupport.launch(DeliverBatchManageActivity::class.java) { DeliverBatchManageActivity.start(it) }
        // Only the first batch fragment is used; its list shows the two answered orders.
        val first = page.supportFragmentManager.fragments.filterIsInstance<DeliverBatchFragment>().first()
        val rv = rows(first.requireView(), 2)
        // The list request carries a queryType.
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/batchGoodsOrderList")!!.contains("\"queryType\""))
        assertTrue(rowText(rv, 1).contains("纸浆"))

        // 暂停（editType 0），成功后列表重新查询
        val queried = BackendStandIn.paths().count { it == "oms-app/order/consignor/batchGoodsOrderList" }
        // Row 0 is B1 (state 3), the order being paused.
        tap(rv, 0, R.id.btn_pause)
        assertTrue(until { BackendStandIn.lastBody(edit) != null })
        assertTrue(BackendStandIn.lastBody(edit)!!.let { it.contains("\"editType\":\"0\"") && it.contains("\"hugeOrderId\":\"B1\"") })

        // A higher count than before the tap means the list was queried again after the pause.
        assertTrue(until { BackendStandIn.paths().count { it == "oms-app/order/consignor/batchGoodsOrderList" } > queried })
        // With a condition that is never true, until just waits the full 800 and lets pending work
        // settle.
        until(800) { false }

        // 开始：检查答 1001 -> 提示，确认后才开始（editType 1）
        BackendStandIn.answer(check, """{"code":"200","data":{"resultCode":"1001","resultMsg":"该批量货将直接上线，是否继续"}}""")
        // Row 1 is B2 (state 5); the tap sends the check first, which is why its answer was set
        // just before.
        tap(rv, 1, R.id.btn_start)
        val d = dialogWith("该批量货将直接上线")
        assertNotNull(d)
        // The check is sent for B2.
        assertTrue(BackendStandIn.lastBody(check)!!.contains("B2"))
        // Still only the pause request: start is not sent while the dialog is open.
        assertTrue(BackendStandIn.paths().count { it == edit } == 1)
        // Counted before confirming, so the reload after starting can be told apart.
        val reloads = BackendStandIn.paths().count { it == "oms-app/order/consignor/batchGoodsOrderList" }
        clickOk(d!!)
        // Confirming sends the second edit request, the start.
        assertTrue(until { BackendStandIn.paths().count { it == edit } == 2 })
        assertTrue(BackendStandIn.lastBody(edit)!!.let { it.contains("\"editType\":\"1\"") && it.contains("\"hugeOrderId\":\"B2\"") })
        // 等列表重新查询完，再去搜索
        assertTrue(until { BackendStandIn.paths().count { it == "oms-app/order/consignor/batchGoodsOrderList" } > reloads })
        // Waits again so the reload finishes before the search page opens.
        until(800) { false }

        // 右上角搜索：输入关键字后列出结果
        tapView(page.findViewById<AppToolber>(R.id.toolbar).tvRight)
        // The right-hand toolbar action opens the search page.
        val search = follow(page, SearchBatchActivity::class.java)
        typeInto(search.findViewById(R.id.search_title), "纸浆")
        tapView(search.findViewById(R.id.btn_search))
        assertTrue(rowText(rows(search.findViewById<View>(R.id.refresh_more_layout), 2), 1).contains("纸浆"))
        // The search reuses the list path, with the keyword in its body.
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/batchGoodsOrderList")!!.contains("纸浆"))
    }

    @Test
    fun aBiddingBatchOrderIsEditedWithoutTheHiddenCharterPrices() {
        login()
        // orderModel 1 is what sets this order apart from the first test's orders; the test name
        // treats it as bidding.
        BackendStandIn.answerData("oms-app/order/consignor/batchGoodsOrderList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"hugeOrderId":"B3","consignorState":"5","orderModel":"1","freightType":"0","weight":"100","remainWeight":"60","despatchCity":"合肥市","deliverCity":"武汉市"}]}""")
        val page = DeliverTestSupport.launch(DeliverBatchManageActivity::class.java) { DeliverBatchManageActivity.start(it) }
        val first = page.supportFragmentManager.fragments.filterIsInstance<DeliverBatchFragment>().first()
        tap(rows(first.requireView(), 1), 0, R.id.btn_edit)
        // 竞价单不显示包车价、单车计量，只改剩余总量即可提交
        val form = follow(page, DeliverBatchEditActivity::class.java)
        // Commit is tapped without changing any field, so the prefilled values are enough to
        // submit.
        tapView(form.findViewById(R.id.btn_commit))
        assertTrue(until { BackendStandIn.lastBody(edit) != null })
        // editType 3 is the edit submit, sent for B3.
        assertTrue(BackendStandIn.lastBody(edit)!!.let { it.contains("\"editType\":\"3\"") && it.contains("\"hugeOrderId\":\"B3\"") })
    }
}
