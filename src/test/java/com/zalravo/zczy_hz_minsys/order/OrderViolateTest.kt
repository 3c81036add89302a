/*
 * Drives the breach-application screens end to end against stubbed backend answers, in two
 * independent tests that each log in and register replies before launching a screen. The first
 * opens the main list, checks the empty-search prompt, and opens the second row's detail, which
 * must show the agree button, then agrees and expects the decision request. The second opens one
 * waybill's list, checks the intent a row tap would start, then fills the add form and checks the
 * submitted body. Both tests reuse the same two-row list answer.
 */
package com.zalravo.zczy_hz_minsys.order

import android.app.AlertDialog
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateDetailApplyingActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView
import testkit.typeInto

/** 违约申请列表 -> 详情（待我方处理时可同意）；某运单的违约申请：记录进详情，新增时可选违约类型 */
@RunWith(RobolectricTestRunner::class)
class OrderViolateTest {

    /**
     * The list and detail request paths are both stubbed here and checked afterwards, so each test
     * reads them from these fields.
     */
    private val listPath = "mms-app/order/breach/queryAllBreachApply"
    private val detailPath = "mms-app/order/breach/queryBreachApplyDetail"
    /**
     * Two rows with different orderId, money and state values, so the assertions can tell which
     * row a screen is showing.
     */
    private val LIST = """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"breachApplyId":"B1","breachApplyNumber":"WY001","orderId":"V2901","breachUserName":"李四","breachTypeName":"未按时装货","breachMoney":"200","state":"1","applyTime":"2026-12-01"},
            {"breachApplyId":"B2","breachApplyNumber":"WY002","orderId":"V2902","breachUserName":"王五","breachTypeName":"货损","breachMoney":"500","state":"3","applyTime":"2026-12-02"}]}"""

    @Test
    fun applicationsListOpensADetailWhereTheOwnerAgrees() {
        ShellTestSupport.login()
        // Answers must be registered before the activity launches, because the screen requests its
        // data as soon as it starts.
        BackendStandIn.answerData(listPath, LIST)
        BackendStandIn.answerData(detailPath, """{"breachApplyId":"B2","breachApplyNumber":"WY002","orderId":"V2902","breachUserName":"王五",
            "leafBreachTypeName":"货损","breachMoney":"500","isStop":"0","state":"3","remark":"","files":[],"records":[]}""")
        val main = ShellTestSupport.launch(OrderViolateMainActivity::class.java) { OrderViolateMainActivity.start(it) }

        // 没输运单号就搜索
        tapView(main.findViewById<View>(R.id.btn_search))
        // The search button with no waybill typed must raise a prompt dialog instead of sending a
        // query.
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("请输入运单号查询") })

        // The list lives in the visible tab fragment, so the RecyclerView is found inside that
        // fragment's view by its refresh-layout id.
        val rv = OrderTestSupport.list(main.supportFragmentManager.fragments.first { it.isVisible }.view!!, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("V2901", OrderTestSupport.rowText(rv, 0, R.id.tv_order_value))
        // Row 1 is the second entry (B2), so its money cell shows 500.
        assertEquals("500", OrderTestSupport.rowText(rv, 1, R.id.tv_violate_money_value))

        // Tapping row 1 opens the detail for B2, and the detail request body must name that id.
        OrderTestSupport.tapRow(rv, 1)
        val detail = ShellTestSupport.follow(main, OrderViolateDetailApplyingActivity::class.java)
        // The detail is ready once view_btn_2 becomes visible, because its content comes from the
        // stubbed detail answer.
        assertTrue(idleUntil { detail.findViewById<View>(R.id.view_btn_2).visibility == View.VISIBLE })
        assertTrue(BackendStandIn.lastBody(detailPath)!!.contains("B2"))
        // The type shown comes from leafBreachTypeName in the detail answer, not from
        // breachTypeName in the list answer.
        assertEquals("货损", detail.findViewById<TextView>(R.id.tv_violate_type_value).text.toString())
        // isStop "0" in the detail answer is shown as "否".
        assertEquals("否", detail.findViewById<TextView>(R.id.tv_is_end_value).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_cancel).visibility)

        tapView(detail.findViewById(R.id.btn_agree))
        // Agreeing needs the confirmation dialog's positive button, and only after that does the
        // detail screen finish.
        OrderTestSupport.tapDialog(AlertDialog.BUTTON_POSITIVE)
        assertTrue(idleUntil { detail.isFinishing })
        val body = BackendStandIn.lastBody("mms-app/order/breach/decideBreach")!!
        // The body must carry B2, the waybill V2902 and some quoted "1"; the check does not bind
        // that "1" to a particular field.
        assertTrue(body, body.contains("B2") && body.contains("V2902") && body.contains("\"1\""))
    }

    @Test
    fun aWaybillsApplicationsOpenTheirDetailAndANewOneTakesTheChosenType() {
        ShellTestSupport.login()
        BackendStandIn.answerData(listPath, LIST)
        // Defaults for the add form: the person's name fills tv_breach_user, and the two type
        // options feed the type picker.
        BackendStandIn.answerData("mms-app/order/toBreachAddV2", """{"person":{"breachUserId":"U9","breachUserName":"李四","breachType":"2"},
            "type":[{"value":"T1","text":"未按时装货"},{"value":"T2","text":"货损货差"}]}""")
        // startContentUI opens the list for waybill V2901, which the add request must later carry.
        val list = ShellTestSupport.launch(OrderViolateListActivity::class.java) { OrderViolateListActivity.startContentUI(it, "V2901") }
        val rv = OrderTestSupport.list(OrderTestSupport.rootOf(list), R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        OrderTestSupport.tapRow(rv, 0)
        // The detail activity is not launched here; the test only reads the intent that the row
        // tap queued.
        val detail = shadowOf(list).nextStartedActivity
        assertEquals(OrderViolateDetailApplyingActivity::class.java.name, detail.component!!.className)
        // The tapped row's bean travels as JSON in the extra_data extra, so the B1 id appears in
        // that string.
        assertTrue(detail.getStringExtra("extra_data")!!.contains("\"breachApplyId\":\"B1\""))

        tapView(list.findViewById(R.id.btn_add))
        val type = list.findViewById<TextView>(R.id.tv_breach_type)
        // Before any choice is made, the type field shows the first option's text.
        assertTrue(idleUntil { type.text.toString() == "未按时装货" })
        assertEquals("李四", list.findViewById<TextView>(R.id.tv_breach_user).text.toString())
        tapView(type)
        // The type picker is a DialogFragment tagged "MenuDialog", and its options are rows of a
        // RecyclerView inside the dialog's window.
        val menu = list.supportFragmentManager.findFragmentByTag("MenuDialog") as DialogFragment
        val choices = menu.dialog.window!!.decorView.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(OrderTestSupport.awaitRows(choices, 2))
        // Row 1 is the second option, so the field switches to its text and the request carries
        // its value T2.
        OrderTestSupport.tapRow(choices, 1)
        assertEquals("货损货差", type.text.toString())
        tapView(list.findViewById(R.id.rb_stop_yes))
        typeInto(list.findViewById<EditText>(R.id.et_money), "300")
        tapView(list.findViewById(R.id.btn_commit))
        assertTrue(idleUntil { BackendStandIn.lastBody("mms-app/order/breach/addBreach") != null })
        val body = BackendStandIn.lastBody("mms-app/order/breach/addBreach")!!
        // The body must hold the chosen type id T2, isStop "1" from the yes radio, the typed money
        // 300 and the waybill from startContentUI.
        assertTrue(body, body.contains("\"breachTypeId\":\"T2\"") && body.contains("\"isStop\":\"1\"") && body.contains("\"breachMoney\":\"300\"") && body.contains("V2901"))
    }
}
