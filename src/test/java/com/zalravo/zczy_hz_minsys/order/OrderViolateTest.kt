package com.zalravo.zczy_hz_minsys.order

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateDetailApplyingActivity
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 工作 29：违约申请列表 -> 详情（待我方处理时可同意/拒绝），空搜索被拦下 */
@RunWith(RobolectricTestRunner::class)
class OrderViolateTest {

    private val listPath = "mms-app/order/breach/queryAllBreachApply"
    private val detailPath = "mms-app/order/breach/queryBreachApplyDetail"

    @Test
    fun applicationsListOpensADetailWhereTheOwnerAgrees() {
        ShellTestSupport.login()
        BackendStandIn.answerData(listPath, """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"breachApplyId":"B1","breachApplyNumber":"WY001","orderId":"V2901","breachUserName":"李四","breachTypeName":"未按时装货","breachMoney":"200","state":"1","applyTime":"2026-12-01"},
            {"breachApplyId":"B2","breachApplyNumber":"WY002","orderId":"V2902","breachUserName":"王五","breachTypeName":"货损","breachMoney":"500","state":"3","applyTime":"2026-12-02"}]}""")
        BackendStandIn.answerData(detailPath, """{"breachApplyId":"B2","breachApplyNumber":"WY002","orderId":"V2902","breachUserName":"王五",
            "leafBreachTypeName":"货损","breachMoney":"500","isStop":"0","state":"3","remark":"","files":[],"records":[]}""")
        val main = ShellTestSupport.launch(OrderViolateMainActivity::class.java) { OrderViolateMainActivity.start(it) }

        // 没输运单号就搜索
        main.findViewById<View>(R.id.btn_search).performClick()
        assertTrue(idleUntil { ShellTestSupport.dialogText().contains("请输入运单号查询") })

        val apply = main.supportFragmentManager.fragments.first { it.isVisible }
        val rv = OrderTestSupport.list(apply.view!!, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("V2901", OrderTestSupport.rowText(rv, 0, R.id.tv_order_value))
        assertEquals("WY002", OrderTestSupport.rowText(rv, 1, R.id.tv_violate_order_value))
        assertEquals("500", OrderTestSupport.rowText(rv, 1, R.id.tv_violate_money_value))

        ShellTestSupport.tapRow(rv, 1)
        val detail = ShellTestSupport.follow(main, OrderViolateDetailApplyingActivity::class.java)
        assertTrue(idleUntil { detail.findViewById<View>(R.id.view_btn_2).visibility == View.VISIBLE })
        assertTrue(BackendStandIn.lastBody(detailPath)!!.contains("B2"))
        assertEquals("V2902", detail.findViewById<TextView>(R.id.tv_order_id_value).text.toString())
        assertEquals("货损", detail.findViewById<TextView>(R.id.tv_violate_type_value).text.toString())
        assertEquals("否", detail.findViewById<TextView>(R.id.tv_is_end_value).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_cancel).visibility)

        detail.findViewById<View>(R.id.btn_agree).performClick()
        (ShellTestSupport.latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { detail.isFinishing })
        val body = BackendStandIn.lastBody("mms-app/order/breach/decideBreach")!!
        assertTrue(body, body.contains("B2") && body.contains("V2902") && body.contains("\"1\""))
    }
}
