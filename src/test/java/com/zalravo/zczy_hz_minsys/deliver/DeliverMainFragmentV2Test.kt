/*
 * Tests the deliver tab fragment: the drafts list on the left, the search page's empty-query
 * toast, the quick-release list on the right, and the publish button, which checks the account
 * freeze first. The fragment is shown in a host activity, and pages it opens are reached through
 * follow or nextStarted. The freeze answer changes between the two publish taps. The first tap's
 * dialog is dismissed and a pause follows before the second tap is made.
 */
package com.zalravo.zczy_hz_minsys.deliver

import android.view.View
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.dialogWith
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.login
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.nextStarted
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rowText
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.rows
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.showFragment
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverMainFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import android.app.AlertDialog
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.follow
import com.zalravo.zczy_hz_minsys.deliver.DeliverTestSupport.until
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsSearchActivity
import testkit.tapView

/** 发货 tab：草稿箱列表、搜索（空搜索提示输入内容）、常用发货列表、发布按钮（冻结检查） */
@RunWith(RobolectricTestRunner::class)
class DeliverMainFragmentV2Test {

    private val drafts = "oms-app/display/seniorConsignorOrderList"
    private val freeze = "mms-app/member/checkUserIsFreeze"

    @Test
    fun showsDraftsAndHistoryAndPublishChecksTheFreeze() {
        login()
        BackendStandIn.answerData(drafts, """{"nowPage":1,"totalPage":1,"rootArray":[
            {"orderId":"D1","despatchCity":"南京市","deliverCity":"上海市","goodsDescription":"钢材 30吨","freightType":"0","pbConsignorMoney":"3000"},
            {"orderId":"D2","despatchCity":"苏州市","deliverCity":"杭州市","goodsDescription":"煤 20吨","freightType":"0","pbConsignorMoney":"2000"}]}""")
        BackendStandIn.answerData("oms-app/display/queryQuickReleaseList", """{"nowPage":1,"totalPage":1,"rootArray":[
            {"orderId":"H1","despatchCity":"合肥市","deliverCity":"武汉市","goodsDescription":"水泥"},
            {"orderId":"H2","despatchCity":"无锡市","deliverCity":"宁波市","goodsDescription":"纸"}]}""")
        val (host, f) = showFragment { DeliverMainFragmentV2.instance(it) }

        // 左：草稿箱（queryType 7）
        val rv = rows(f.view!!, 2)
        // The drafts list is requested with queryType 7.
        assertTrue(BackendStandIn.lastBody(drafts)!!.contains("\"queryType\":\"7\""))
        assertTrue(rowText(rv, 0).contains("运单号：D1"))
        assertTrue(rowText(rv, 1).contains("煤 20吨"))

        // 搜索：空内容时按提示要求输入
        tapView(f.view!!.findViewById(R.id.img_search))
        val search = follow(host, DeliverDraftsSearchActivity::class.java)
        tapView(search.findViewById(R.id.btn_search))
        // Searching with nothing typed shows the hint text as a toast.
        assertEquals("货物名称/启运地/目的地/运单号", ShadowToast.getTextOfLatestToast())

        // 右：常用发货
        tapView(f.view!!.findViewById(R.id.btn_right))
        // The history list is requested only after the right-hand button is tapped, so the request
        // is awaited first.
        until { BackendStandIn.paths().contains("oms-app/display/queryQuickReleaseList") }
        // This list is looked up from the host activity, not from the fragment view.
        val fast = rows(host.findViewById<View>(R.id.refresh_more_layout), 2)
        assertTrue(rowText(fast, 1).contains("纸"))

        // 发布：冻结 -> 提示联系客服；未冻结 -> 发布页
        BackendStandIn.answerData(freeze, """{"freezeFlag":"1"}""")
        tapView(f.view!!.findViewById(R.id.view_btn_deliver))
        // Frozen: the dialog is dismissed with its negative button, and no page is started.
        tapView((dialogWith("您的帐号已被冻结，暂时无法发布") as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        // The regex takes the first word-character value after userId in the freeze request body.
        assertEquals("U100", Regex("\"userId\":\"(\\w+)\"").find(BackendStandIn.lastBody(freeze)!!)!!.groupValues[1])

        Thread.sleep(600)
        BackendStandIn.answerData(freeze, """{"freezeFlag":"0"}""")
        tapView(f.view!!.findViewById(R.id.view_btn_deliver))
        // Waits for the second freeze check before looking for the started page.
        until { BackendStandIn.paths().count { it == freeze } == 2 }
        var next: android.content.Intent? = null
        // Polled because the publish page starts only after the check answers freezeFlag 0.
        until { next = nextStarted(host); next != null }
        assertEquals(DeliverAddOrderMainActivityV2::class.java.name, next!!.component!!.className)
    }
}
