package com.zalravo.zczy_hz_minsys.order

import android.content.ClipboardManager
import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.change.OrderChangeMainActivity
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.OrderChangeDeliverInfoActivity
import com.zalravo.zczy_hz_minsys.order.change.manage.OrderChangeCarrierHistorySearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testkit.tapView
import testkit.typeInto

/** 变更管理：可变更运单列表（只有可变更的单能点“变更”），变更页加载该单信息，改收货单位后保存；变更记录搜索后复制运单号 */
@RunWith(RobolectricTestRunner::class)
class OrderChangeTest {

    private val base = "oms-app/consignor/changeApp/"

    /**
     * The despatch and deliver sides have different company names, so a save body shows which
     * field each value landed in.
     */
    private fun answerInfo() = BackendStandIn.answerData(base + "queryNeedChangeWaybillInfo", """{"cargoList":[{"cargoName":"钢材"}],
            "despatchCompanyName":"南京钢厂","despatchName":"张三","despatchMobile":"13800000001","despatchPro":"江苏省","despatchCity":"南京市","despatchDis":"江宁区",
            "despatchPlace":"1号库","despatchCoordinateX":"118.8","despatchCoordinateY":"32.0",
            "deliverCompanyName":"上海仓库","deliverName":"李四","deliverMobile":"13800000002","deliverPro":"上海市","deliverCity":"上海市","deliverDis":"浦东新区",
            "deliverPlace":"2号门","deliverCoordinateX":"121.5","deliverCoordinateY":"31.2"}""")

    @Test
    fun aChangeableWaybillIsChangedAndSaved() {
        ShellTestSupport.login()
        // Two rows: the first can be changed, while the second has examineState "0" and viewState
        // "1" and must show a disabled change button.
        BackendStandIn.answerData(base + "queryChangeList", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"G2601","queryType":"2","examineState":"1","viewState":"","despatchCity":"南京市","despatchDis":"江宁区","deliverCity":"上海市","deliverDis":"浦东新区","allCargoName":"钢材"},
            {"orderId":"G2602","queryType":"3","examineState":"0","viewState":"1","despatchCity":"合肥市","despatchDis":"蜀山区","deliverCity":"杭州市","deliverDis":"西湖区","allCargoName":"煤"}]}""")
        answerInfo()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // OrderChangeMainActivity.start takes a Fragment, so a blank one is committed to the host
        // with commitNow to be attached before the call.
        val menu = Fragment()
        host.supportFragmentManager.beginTransaction().add(menu, "menu").commitNow()
        OrderChangeMainActivity.start(menu)
        val main = ShellTestSupport.follow(host, OrderChangeMainActivity::class.java)
        // The list sits in the main page's visible fragment.
        val rv = OrderTestSupport.list(main.supportFragmentManager.fragments.first { it.isVisible }.view!!, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        // City and district are joined by one space.
        assertEquals("南京市 江宁区", OrderTestSupport.rowText(rv, 0, R.id.tv_order_start))
        assertEquals("审核中", OrderTestSupport.rowText(rv, 1, R.id.tv_order_state))
        assertFalse(OrderTestSupport.row(rv, 1).findViewById<TextView>(R.id.btn_change).isEnabled)

        OrderTestSupport.tapInRow(rv, 0, R.id.btn_change)
        val change = ShellTestSupport.follow(main, OrderChangeDeliverInfoActivity::class.java)
        // A lambda, so each wait looks the view up again instead of holding one found before
        // loading.
        val receiveUnit = { change.findViewById<InputViewEdit>(R.id.input_receive_unit) }
        assertTrue(idleUntil { receiveUnit()?.content == "上海仓库" })
        // The info request names the tapped row's orderId.
        assertTrue(BackendStandIn.lastBody(base + "queryNeedChangeWaybillInfo")!!.contains("G2601"))
        typeInto(receiveUnit().editText, "上海新仓库")
        // The toolbar's right text is the save action.
        tapView(change.findViewById<AppToolber>(R.id.appToolber).tvRight)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "操作成功" })
        assertTrue(change.isFinishing)
        val body = BackendStandIn.lastBody(base + "changeWaybillInfoSave")!!
        // The save body keeps loaded fields that were not touched, such as cargo and despatch
        // company, next to the new receive unit. The body doubles as the failure message.
        assertTrue(body, body.contains("G2601") && body.contains("上海新仓库") && body.contains("钢材") && body.contains("南京钢厂"))
    }

    @Test
    fun aFinishedWaybillKeepsItsDespatchAndReceiveUnitsApart() {
        ShellTestSupport.login()
        answerInfo()
        // Opened directly with orderId G2603 and "5" instead of from the list.
        val change = ShellTestSupport.launch(OrderChangeDeliverInfoActivity::class.java) { OrderChangeDeliverInfoActivity.start(it, "G2603", "5") }
        val receiveUnit = { change.findViewById<InputViewEdit>(R.id.input_receive_unit) }
        assertTrue(idleUntil { receiveUnit()?.content == "上海仓库" })
        assertEquals("南京钢厂", change.findViewById<InputViewEdit>(R.id.input_despatch_unit).content)
        typeInto(receiveUnit().editText, "上海新仓库")
        tapView(change.findViewById<AppToolber>(R.id.appToolber).tvRight)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "操作成功" })
        val body = BackendStandIn.lastBody(base + "changeWaybillInfoSave")!!
        // Exact key-value pairs prove the new name goes to deliverCompanyName while
        // despatchCompanyName keeps the loaded value.
        assertTrue(body, body.contains("\"despatchCompanyName\":\"南京钢厂\"") && body.contains("\"deliverCompanyName\":\"上海新仓库\""))
    }

    @Test
    fun aSearchedChangeRecordCopiesItsWaybillNumber() {
        ShellTestSupport.login()
        BackendStandIn.answerData(base + "queryChangeHistory", """{"nowPage":1,"totalPage":1,"totalSize":1,"rootArray":[
            {"orderId":"G2604","applyTime":"2026-12-01 09:00","changeResult":"1","recordList":[]}]}""")
        val search = ShellTestSupport.launch(OrderChangeCarrierHistorySearchActivity::class.java) { OrderChangeCarrierHistorySearchActivity.start(it) }
        typeInto(search.findViewById(R.id.ed_search), "G2604")
        // Searching G2604 lists the one history row. Its copy button puts that orderId on the
        // clipboard and shows a toast.
        tapView(search.findViewById(R.id.btn_search))
        val rv = OrderTestSupport.list(search.window.decorView, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 1))
        OrderTestSupport.tapInRow(rv, 0, R.id.tv_order_copy)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clip = (search.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("G2604", clip.getItemAt(0).text.toString())
    }
}
