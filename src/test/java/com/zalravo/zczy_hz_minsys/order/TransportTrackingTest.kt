/*
 * Tests the in-transit waybill list, its province and city filter, and the tracking page for one
 * waybill. Every endpoint is answered up front, and the filter popup is driven through its
 * province and city lists. The tracking page's passed-places list loads only when pulled.
 */
package com.zalravo.zczy_hz_minsys.order

import android.support.v7.widget.RecyclerView
import backend.BackendStandIn
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.ShellTestSupport
import com.zalravo.zczy_hz_minsys.order.OrderTestSupport.idleUntil
import com.zalravo.zczy_hz_minsys.order.transport.TransportsListActivity
import com.zalravo.zczy_hz_minsys.order.transport.WaybillTrackingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.tapView

/** 在途运单列表（正常/异常），按省市筛选 -> 运单跟踪（轨迹请求 + 途经地址） */
@RunWith(RobolectricTestRunner::class)
class TransportTrackingTest {

    @Test
    fun inTransitListOpensTrackingWithItsPassedPlaces() {
        ShellTestSupport.login()
        // The rows with state "0" and "1" must show 运输中 and 异常 below.
        BackendStandIn.answerData("oms-app/order/consignor/pageInTransit", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"orderId":"T3001","carrierName":"张三","plateNum":"苏A11111","state":"0"},
            {"orderId":"T3002","carrierName":"李四","plateNum":"皖B22222","state":"1"}]}""")
        BackendStandIn.answerData("oms-app/order/consignorGis/listInTransitMap", """{"orderInfo":{"startAddress":"南京","endAddress":"上海",
            "start_latitude":32.0,"start_longitude":118.8,"end_latitude":31.2,"end_longitude":121.5},
            "driverDataArray":[{"latitude":"31.8","longitude":"119.9"}]}""")
        BackendStandIn.answerData("oms-app/order/consignor/pathInTransitPage", """{"nowPage":1,"totalPage":1,"totalSize":2,"rootArray":[
            {"address":"江苏省常州市","time":"2026-12-01 10:20:00"},{"address":"江苏省苏州市","time":"2026-12-01 12:05:00"}]}""")
        // The second province has two cities, so tapping province row 1 lists them, and city row 1
        // is the one asserted.
        BackendStandIn.answerData("mms-app/area/getAreaTreeList", """{"rootArray":[{"areaName":"安徽省","childList":[{"areaName":"合肥市"}]},
            {"areaName":"江苏省","childList":[{"areaName":"南京市"},{"areaName":"苏州市"}]}]}""")
        val list = ShellTestSupport.launch(TransportsListActivity::class.java) { TransportsListActivity.startUI(it, "", "") }
        val rv = OrderTestSupport.list(OrderTestSupport.rootOf(list), R.id.refresh_more_layout)
        assertTrue(OrderTestSupport.awaitRows(rv, 2))
        assertEquals("运单号：T3001", OrderTestSupport.rowText(rv, 0, R.id.tv_waybill_no))
        assertEquals("运输中", OrderTestSupport.rowText(rv, 0, R.id.tv_state))
        assertEquals("异常", OrderTestSupport.rowText(rv, 1, R.id.tv_state))
        assertEquals("承运人：李四", OrderTestSupport.rowText(rv, 1, R.id.tv_carrier_name))

        // 筛选：弹出省份列表，选省后列出其城市，选城市后按省市重查
        tapView(list.findViewById<AppToolber>(R.id.appToolber).tvRight)
        // The filter opens as a PopupWindow, found as the application's latest one.
        val popup = shadowOf(list.application).latestPopupWindow
        val provinces = popup.contentView.findViewById<RecyclerView>(R.id.provice_recyclerview)
        assertTrue(OrderTestSupport.awaitRows(provinces, 2))
        OrderTestSupport.tapRow(provinces, 1)
        val cities = popup.contentView.findViewById<RecyclerView>(R.id.city_recyclerview)
        assertTrue(OrderTestSupport.awaitRows(cities, 2))
        assertEquals("苏州市", OrderTestSupport.rowText(cities, 1, R.id.tv_title))
        OrderTestSupport.tapRow(cities, 1)
        // Picking a city closes the popup and triggers a new query.
        assertTrue(!popup.isShowing)
        // 等列表按省市重查完，像人一样再点
        val swipeList = OrderTestSupport.rootOf(list).findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
        // Waits for both the new request body naming the city and the end of refreshing, so the
        // rows checked next are the refreshed ones.
        assertTrue(idleUntil { BackendStandIn.lastBody("oms-app/order/consignor/pageInTransit")!!.contains("苏州市") && !swipeList.isRefreshing })
        // The chosen province is sent as despatchPro.
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/pageInTransit")!!.contains("\"despatchPro\":\"江苏省\""))
        assertTrue(OrderTestSupport.awaitRows(rv, 2))

        // Row 1 is waybill T3002, whose tracking page opens.
        OrderTestSupport.tapRow(rv, 1)
        val tracking = ShellTestSupport.follow(list, WaybillTrackingActivity::class.java)
        val swipe = tracking.findViewById<SwipeRefreshMoreLayout>(R.id.recyclerView)
        // 途经地址列表不自动加载：用户下拉刷新
        OrderTestSupport.pullToRefresh(swipe)
        val path = swipe.recyclerView
        assertTrue(OrderTestSupport.awaitRows(path, 2))
        // Both the map request and the path request name T3002.
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignorGis/listInTransitMap")!!.contains("T3002"))
        assertTrue(BackendStandIn.lastBody("oms-app/order/consignor/pathInTransitPage")!!.contains("T3002"))
        assertEquals("江苏省苏州市", OrderTestSupport.rowText(path, 1, R.id.tv_details_add))
        // The row shows only the hours and minutes of the full time, so 12:05:00 becomes 12:05.
        assertEquals("12:05", OrderTestSupport.rowText(path, 1, R.id.tv_time))
    }
}
