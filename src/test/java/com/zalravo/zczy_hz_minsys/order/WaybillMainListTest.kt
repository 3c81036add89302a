package com.zalravo.zczy_hz_minsys.order

import android.support.v4.app.FragmentActivity
import android.view.View
import backend.BackendStandIn
import com.flyco.tablayout.CommonTabLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil

/** 工作 7：运单列表（首页 tab 1）：按状态筛选、取消发布、删除 */
@RunWith(RobolectricTestRunner::class)
class WaybillMainListTest {

    private val listPath = "oms-app/display/seniorConsignorOrderList"
    private lateinit var fragment: WaybillMainListFragment

    @Before
    fun setUp() {
        ShellTestSupport.login()
        BackendStandIn.answerData(listPath, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"W2001","orderQueryType":"2","orderCurrentState":"待发货","despatchCity":"南京","deliverCity":"上海","displayMoney":"1200",
             "buttonDto":{"delete":true,"cancelRelease":true}},
            {"orderId":"W2002","orderQueryType":"2","orderCurrentState":"待发货","despatchCity":"合肥","deliverCity":"杭州","displayMoney":"800",
             "buttonDto":{"cancelRelease":true}}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = WaybillMainListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun rv() = OrderTestSupport.list(fragment.requireView(), R.id.swipe_refresh_more_layout)

    @Test
    fun listsWaybillsOfTheChosenStateWithTheirButtons() {
        assertTrue(OrderTestSupport.awaitRows(rv(), 2))
        assertEquals("W2001", OrderTestSupport.rowText(rv(), 0, R.id.tv_order))
        assertEquals("W2002", OrderTestSupport.rowText(rv(), 1, R.id.tv_order))
        assertEquals("1200元", OrderTestSupport.rowText(rv(), 0, R.id.tv_price))
        assertEquals("删除", OrderTestSupport.rowText(rv(), 0, R.id.tv_one))
        assertEquals(View.GONE, OrderTestSupport.row(rv(), 1).findViewById<View>(R.id.tv_one).visibility)
        assertTrue(BackendStandIn.lastBody(listPath)!!.contains("\"queryType\":\"1\""))

        // 选“待发货”tab：按状态 2 重新查询
        val tabs = fragment.requireView().findViewById<CommonTabLayout>(R.id.common_tab_layout)
        (tabs.getTitleView(1).parent.parent as View).performClick()
        assertTrue(idleUntil { BackendStandIn.lastBody(listPath)!!.contains("\"queryType\":\"2\"") })
    }

    @Test
    fun cancelChecksTheDispatchThenCancelsAndDeleteSendsTheOrder() {
        assertTrue(OrderTestSupport.awaitRows(rv(), 2))
        OrderTestSupport.tapInRow(rv(), 1, R.id.tv_three)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "取消成功" })
        val paths = BackendStandIn.paths()
        val check = paths.indexOfFirst { it.contains("checkConsignorDispatchOrder") }
        val cancel = paths.indexOf("oms-app/order/consignor/cancelConsignorOrder")
        assertTrue(paths.toString(), check in 0 until cancel)
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/cancelConsignorOrder")!!.contains("W2002"))

        assertTrue(OrderTestSupport.awaitRows(rv(), 2))
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_one)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" })
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/deleteConsignorOrder")!!.contains("W2001"))
    }

    @Test
    fun aRefusedDeleteShowsTheBackendsReason() {
        BackendStandIn.answerFail("oms-app/order/consignor/deleteConsignorOrder", "1002", "运单已摘单，不能删除")
        assertTrue(OrderTestSupport.awaitRows(rv(), 2))
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_one)
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("运单已摘单，不能删除") })
    }
}
