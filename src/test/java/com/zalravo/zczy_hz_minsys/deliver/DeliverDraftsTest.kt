/*
 * Exercises the drafts box: the normal-draft list, deleting one draft after confirmation, and the
 * batch-draft tab. Both list answers are registered before launch, so each tab finds its rows
 * without further setup. After the delete, the test expects exactly two list requests and a
 * success toast.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.clickOk
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.tap
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** 草稿箱：普通货草稿列表、删除（确认后）再刷新；批量货草稿列表 */
@RunWith(RobolectricTestRunner::class)
class DeliverDraftsTest {

    private val list = "oms-app/display/seniorConsignorOrderList"
    private val delete = "oms-app/order/consignor/deleteConsignorOrder"

    @Test
    fun listsNormalAndBatchDraftsAndDeletesAfterConfirm() {
        login()
        BackendStandIn.answerData(list, """{"nowPage":1,"totalPage":1,"rootArray":[
            {"orderId":"D1","despatchCity":"南京市","deliverCity":"上海市","goodsDescription":"钢材","freightType":"0","pbConsignorMoney":"3000"},
            {"orderId":"D2","despatchCity":"苏州市","deliverCity":"杭州市","goodsDescription":"煤","freightType":"1","pbConsignorUnitMoney":"80","cargoCategory":"1"}]}""")
        // The batch-draft answer is registered now, though the tab that uses it is opened only at
        // the end.
        BackendStandIn.answerData("oms-app/order/consignor/batchGoodsOrderList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"hugeOrderId":"B1","despatchCity":"合肥市","deliverCity":"武汉市","goodsDescription":"水泥"},
            {"hugeOrderId":"B2","despatchCity":"无锡市","deliverCity":"宁波市","goodsDescription":"纸浆"}]}""")
        val page = DeliverTestSupport.launch(DeliverDraftsMainActivity::class.java) { DeliverDraftsMainActivity.start(it) }
        val rv = rows(page.findViewById<View>(R.id.refresh_deliver_drafts_child_normal), 2)
        assertTrue(rowText(rv, 0).contains("运单号：D1"))
        // D2 is priced per unit (freightType 1, pbConsignorUnitMoney), so its row shows 单价.
        assertTrue(rowText(rv, 1).contains("单价"))

        // Deletes D2 through the delete button in its row.
        tap(rv, 1, R.id.btn_delete)
        clickOk(dialogWith("确定删除吗?")!!)
        assertTrue(until { BackendStandIn.lastBody(delete) != null })
        assertTrue(BackendStandIn.lastBody(delete)!!.contains("\"orderId\":\"D2\""))
        // Exactly two list requests: the first load and the reload after deleting.
        assertTrue(until { BackendStandIn.paths().count { it == list } == 2 })
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())

        // tapTab selects tab index 1 under the window's decor view, which holds the batch drafts.
        DeliverTestSupport.tapTab(page.window.decorView, 1)
        val batch = rows(page.findViewById<View>(R.id.refresh_more_layout), 2)
        // The batch row shows its hugeOrderId after a 批量货单号 label.
        assertTrue(rowText(batch, 1).contains("批量货单号：B2"))
    }
}
