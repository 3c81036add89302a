/*
 * Exercises the waybill tab of the home screen. setUp logs in and registers one list reply whose
 * buttonDto flags decide which row buttons appear. It then opens HomeActivity and taps the
 * bottom-bar item labelled 运单 to reach WaybillMainListFragment. Each test reads rows through rv()
 * and taps row buttons. It then checks a toast, the order of request paths, the last request body,
 * or the intent the home activity started. Failure tests override single paths with answerFail
 * before touching the list. Rows 3 and 4 of rootArray are tapped in the last test even though
 * totalSize says 3.
 */
package com.zalravo.zczy_hz_minsys.order

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.flyco.tablayout.CommonTabLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsEditActivity
import com.zalravo.zczy_hz_minsys.deliver.main.ui.DeliverNormalChooseActivity
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import com.zalravo.zczy_hz_minsys.home.view.HomeBottomBar
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.OrderChangeDeliverInfoActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateActivity
import com.zalravo.zczy_hz_minsys.user.evaluate.EvaluateDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.tapView

/** 首页“运单”tab：按状态筛选、取消发布（含已派车 1001 转违约申请）、删除，行内各按钮去往各自页面 */
@RunWith(RobolectricTestRunner::class)
class WaybillMainListTest {

    private val listPath = "oms-app/display/seniorConsignorOrderList"
    private val cancelCheck = "oms-app/order/consignor/checkConsignorDispatchOrder"
    /**
     * Set in setUp. Every test reaches the list through this fragment's view and reads started
     * intents from this activity.
     */
    private lateinit var home: HomeActivity
    private lateinit var fragment: WaybillMainListFragment

    @Before
    fun setUp() {
        ShellTestSupport.login()
        BackendStandIn.answerData(listPath, """{"nowPage":1,"totalPage":1,"totalSize":3,"rootArray":[
            {"orderId":"W2001","orderQueryType":"2","specifyFlag":"0","orderCurrentState":"待发货","despatchCity":"南京","deliverCity":"上海","displayMoney":"1200",
             "buttonDto":{"delete":true,"republish":true,"chooseCarrier":true,"changeInfo":true}},
            {"orderId":"W2002","orderQueryType":"2","orderCurrentState":"待发货","despatchCity":"合肥","deliverCity":"杭州","displayMoney":"800",
             "consignorState":"3","orderModel":"0","orderCurrentStateId":"2","validityPeriod":"",
             "buttonDto":{"cancelRelease":true,"republish":true}},
            {"orderId":"W2003","orderQueryType":"3","orderCurrentState":"待见面","driverMobile":"13900000003","displayMoney":"600",
             "buttonDto":{"contactDriver":true}},
            {"orderId":"W2004","orderQueryType":"5","orderCurrentState":"已完成","buttonDto":{"evaluate":true}},
            {"orderId":"W2005","orderQueryType":"5","orderCurrentState":"已完成","buttonDto":{"lookEvaluation":true}}]}""")
        home = ShellTestSupport.launch(HomeActivity::class.java) { HomeActivity.start(it) }
        val bar = home.findViewById<HomeBottomBar>(R.id.home_bottom_bar)
        // The bottom-bar child is found by its label, not by its position, and tapped to switch to
        // the waybill tab.
        tapView((0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == "运单" })
        // This takes the first fragment of that type, so the tab tap above must already have added
        // it.
        fragment = home.supportFragmentManager.fragments.filterIsInstance<WaybillMainListFragment>().first()
    }

    /**
     * The view is looked up on every call, so each read sees the fragment's current list after any
     * reload.
     */
    private fun rv() = OrderTestSupport.list(fragment.requireView(), R.id.swipe_refresh_more_layout)

    /**
     * Each call consumes one started intent, so the checks must follow the order in which the taps
     * happened.
     */
    private fun next(): Intent = shadowOf(home).nextStartedActivity

    @Test
    fun listsWaybillsOfTheChosenStateWithTheirButtons() {
        assertTrue(OrderTestSupport.awaitRows(rv(), 3))
        assertEquals("W2002", OrderTestSupport.rowText(rv(), 1, R.id.tv_order))
        assertEquals("1200元", OrderTestSupport.rowText(rv(), 0, R.id.tv_price))
        assertEquals("删除", OrderTestSupport.rowText(rv(), 0, R.id.tv_one))
        // W2002's buttonDto has no delete flag, so its tv_one is hidden.
        assertEquals(View.GONE, OrderTestSupport.row(rv(), 1).findViewById<View>(R.id.tv_one).visibility)
        // 有效期为空的委托单照样排出，倒计时栏显示
        assertEquals(View.VISIBLE, OrderTestSupport.row(rv(), 1).findViewById<View>(R.id.cl_order_time).visibility)
        // Before any tab is chosen, the first query goes out with queryType 1.
        assertTrue(BackendStandIn.lastBody(listPath)!!.contains("\"queryType\":\"1\""))

        // 选“待发货”tab：按状态 2 重新查询
        val tabs = fragment.requireView().findViewById<CommonTabLayout>(R.id.common_tab_layout)
        // getTitleView returns the title text, and its grandparent is the tab cell that takes the
        // click.
        tapView(tabs.getTitleView(1).parent.parent as View)
        assertTrue(idleUntil { BackendStandIn.lastBody(listPath)!!.contains("\"queryType\":\"2\"") })
    }

    @Test
    fun cancelChecksTheDispatchThenCancelsAndDeleteSendsTheOrder() {
        assertTrue(OrderTestSupport.awaitRows(rv(), 3))
        // tv_three on row 1 is the cancel button of W2002, the row flagged cancelRelease.
        OrderTestSupport.tapInRow(rv(), 1, R.id.tv_three)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "取消成功" })
        val paths = BackendStandIn.paths()
        // The dispatch check must come before the cancel call in the path log. indexOf gives -1
        // for a missing path, which falls outside 0 until the cancel index, so the assert also
        // fails if the check was never sent.
        assertTrue(paths.toString(), paths.indexOf(cancelCheck) in 0 until paths.indexOf("oms-app/order/consignor/cancelConsignorOrder"))
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/cancelConsignorOrder")!!.contains("W2002"))

        // The tests can wait for the rows again because the list reply from setUp answers the
        // reload after the cancel.
        assertTrue(OrderTestSupport.awaitRows(rv(), 3))
        // tv_one on row 0 is W2001's delete button.
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_one)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "删除成功" })
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/deleteConsignorOrder")!!.contains("W2001"))
    }

    @Test
    fun aDispatchedWaybillIsCancelledThroughABreachApplicationAndARefusedDeleteShowsWhy() {
        // Code 1001 from the dispatch check leads to a dialog offering the breach route instead of
        // a plain cancel.
        BackendStandIn.answerFail(cancelCheck, "1001", "该运单已派车，取消将产生违约")
        BackendStandIn.answerFail("oms-app/order/consignor/deleteConsignorOrder", "1002", "运单已摘单，不能删除")
        assertTrue(OrderTestSupport.awaitRows(rv(), 3))
        OrderTestSupport.tapInRow(rv(), 1, R.id.tv_three)
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("该运单已派车") })
        // The negative button opens OrderViolateListActivity with the order id, and no cancel
        // request is sent.
        OrderTestSupport.tapDialog(AlertDialog.BUTTON_NEGATIVE)
        val violate = next()
        assertEquals(OrderViolateListActivity::class.java.name, violate.component!!.className)
        assertEquals("W2002", violate.getStringExtra("orderId"))
        assertTrue(!BackendStandIn.paths().contains("oms-app/order/consignor/cancelConsignorOrder"))

        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_one)
        // A refused delete shows the server's message in a dialog.
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("运单已摘单，不能删除") })
    }

    @Test
    fun rowButtonsRepublishChooseTheCarrierChangeTheWaybillOrCallTheDriver() {
        assertTrue(OrderTestSupport.awaitRows(rv(), 3))
        // tv_twon republishes and tv_four chooses the carrier. Only the target class is checked
        // for these two; their extras are not.
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_twon)
        assertEquals(DeliverDraftsEditActivity::class.java.name, next().component!!.className)
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_four)
        assertEquals(DeliverNormalChooseActivity::class.java.name, next().component!!.className)
        OrderTestSupport.tapInRow(rv(), 0, R.id.tv_fire)
        val change = next()
        assertEquals(OrderChangeDeliverInfoActivity::class.java.name, change.component!!.className)
        // The change screen receives the order id and the row's orderQueryType as extras.
        assertEquals("W2001", change.getStringExtra("extra_order_id"))
        assertEquals("2", change.getStringExtra("extra_query_type"))
        assertEquals("联系司机", OrderTestSupport.rowText(rv(), 2, R.id.tv_three))
        OrderTestSupport.tapInRow(rv(), 2, R.id.tv_three)
        // Contacting the driver starts an intent whose data is a tel: URI built from the row's
        // driverMobile.
        assertEquals("tel:13900000003", next().data.toString())
        // 没带 specifyFlag 的运单也能重新发布
        OrderTestSupport.tapInRow(rv(), 1, R.id.tv_twon)
        // The extra is JSON text, so the check matches the serialized key and value.
        assertTrue(next().getStringExtra("extra_jump_data")!!.contains("\"specifyFlag\":\"0\""))
        // 已完成：评价、查看评价去往评价页面
        OrderTestSupport.tapInRow(rv(), 3, R.id.tv_three)
        val evaluate = next()
        assertEquals(EvaluateActivity::class.java.name, evaluate.component!!.className)
        assertEquals("W2004", evaluate.getStringExtra("extra_order_id"))
        OrderTestSupport.tapInRow(rv(), 4, R.id.tv_three)
        assertEquals(EvaluateDetailsActivity::class.java.name, next().component!!.className)
    }
}
