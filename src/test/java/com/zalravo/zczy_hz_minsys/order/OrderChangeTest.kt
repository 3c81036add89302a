package com.zalravo.zczy_hz_minsys.order

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import backend.BackendStandIn
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.change.OrderChangeMainActivity
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.OrderChangeDeliverInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** 工作 26：变更管理：可变更运单列表（只有可变更的单能点“变更”），打开变更页加载该单信息 */
@RunWith(RobolectricTestRunner::class)
class OrderChangeTest {

    @Test
    fun changeableListOpensTheChangeScreenOfTheChosenWaybill() {
        ShellTestSupport.login()
        BackendStandIn.answerData("oms-app/consignor/changeApp/queryChangeList", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"G2601","queryType":"2","examineState":"1","viewState":"","despatchCity":"南京市","despatchDis":"江宁区","deliverCity":"上海市","deliverDis":"浦东新区","allCargoName":"钢材"},
            {"orderId":"G2602","queryType":"3","examineState":"0","viewState":"1","despatchCity":"合肥市","despatchDis":"蜀山区","deliverCity":"杭州市","deliverDis":"西湖区","allCargoName":"煤"}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val menu = Fragment()
        host.supportFragmentManager.beginTransaction().add(menu, "menu").commitNow()
        OrderChangeMainActivity.start(menu)
        val main = ShellTestSupport.follow(host, OrderChangeMainActivity::class.java)
        val changed = main.supportFragmentManager.fragments.first { it.isVisible }
        val rv = OrderTestSupport.list(changed.view!!, R.id.swipe_refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("G2601", OrderTestSupport.rowText(rv, 0, R.id.tv_order_num))
        assertEquals("南京市 江宁区", OrderTestSupport.rowText(rv, 0, R.id.tv_order_start))
        assertEquals("审核中", OrderTestSupport.rowText(rv, 1, R.id.tv_order_state))
        assertFalse(OrderTestSupport.row(rv, 1).findViewById<TextView>(R.id.btn_change).isEnabled)

        OrderTestSupport.tapInRow(rv, 0, R.id.btn_change)
        val change = ShellTestSupport.follow(main, OrderChangeDeliverInfoActivity::class.java)
        assertTrue(idleUntil { BackendStandIn.lastBody("oms-app/consignor/changeApp/queryNeedChangeWaybillInfo") != null })
        assertTrue(BackendStandIn.lastBody("oms-app/consignor/changeApp/queryNeedChangeWaybillInfo")!!.contains("G2601"))
        assertTrue(change.supportFragmentManager.fragments.any { it.javaClass.simpleName == "OrderChangeDeliverInfoType2Fragment" })
    }
}
