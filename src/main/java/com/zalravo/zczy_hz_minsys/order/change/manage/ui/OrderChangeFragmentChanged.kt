/*
 * Shows a paged list of change-list items in a pull-to-refresh layout and lets the user copy an
 * order ID or open the delivery-info change screen for a row. bindView connects the adapter, the
 * empty view, the item listener and a load listener that asks the view model for the page the
 * layout reports. initData starts an automatic refresh of the layout. The view model's result
 * comes back through onQueryChangeList, which passes the page to the layout. A waybill-refresh bus
 * event runs initData again, so the list reloads.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.libcomm.event.EventRefreshWaybillList
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.OrderChangeDeliverInfoActivity
import com.zalravo.zczy_hz_minsys.order.change.manage.adapter.OrderChangeAdapterChanged
import com.zalravo.zczy_hz_minsys.order.change.manage.model.OrderChangeModelChanged
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeListItem

import kotlin.jvm.JvmStatic

import me.jessyan.autosize.utils.LogUtils

class OrderChangeFragmentChanged : BaseFragment<OrderChangeModelChanged>() {


    companion object {

        @JvmStatic
        fun instance(context: Context): OrderChangeFragmentChanged {
            // The Bundle is empty because the fragment takes no arguments. Fragment.instantiate
            // builds it through its no-argument constructor.
            val data = Bundle()
            return Fragment.instantiate(context, OrderChangeFragmentChanged::class.java.name, data) as OrderChangeFragmentChanged

        }
    }

    override fun getLayout(): Int {
        return R.layout.order_common_fragment
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {

        val adapter = OrderChangeAdapterChanged()
        val emptyView = CommEmptyView.creatorDef(context)
        // bindView uses getView() rather than its view parameter, so the fragment's view must
        // already be set; the !! throws otherwise.
        val swipeRefresh = getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        swipeRefresh.setAdapter(adapter, true)
        swipeRefresh.setEmptyView(emptyView)
        swipeRefresh.addOnItemListener(onItemClickListener)
        swipeRefresh.setOnLoadListener2(object : OnLoadingListener2 {
            // The layout supplies nowPage for both a refresh and a load-more, and the fragment
            // keeps no page counter of its own.
            override fun onLoadUI(nowPage: Int) {
                // With no view model, the safe call sends no request and the layout gets no
                // result.
                viewModel?.queryChangeList(nowPage)
            }
        })

    }

    override fun initData() {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }

    @LiveDataMatch
    fun onQueryChangeList(data: PageList<RspQueryChangeListItem>?) {
        LogUtils.d(JsonUtil.toJson(data))
        // The page, which may be null, goes straight to the layout, which decides whether to
        // replace, append or show the empty view.
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data)
    }


    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            super.onItemChildClick(adapter, getView(), position)
            val item = adapter.getItem(position)
            // Rows that are not RspQueryChangeListItem, and child ids other than the two below,
            // get no action.
            if (item is RspQueryChangeListItem) {
                when (v.id) {
                    R.id.tv_order_copy -> {
                        // The Boolean result of the copy picks which of the two toasts is shown.
                        val isCopy = CommUtils.copyText(context, "订单ID", item.orderId)
                        showToast(if (isCopy) "复制成功" else "复制失败")
                    }
                    R.id.btn_change -> {
                        // The row's orderId and queryType are both forwarded, so the delivery-info
                        // screen opens in the mode this row needs.
                        OrderChangeDeliverInfoActivity.start(context, item.orderId, item.queryType)
                    }
                }
            }
        }
    }

    @RxBusEvent(from = "刷新 运单 数据")
    fun onEventRefreshWaybillList(data: EventRefreshWaybillList) {
        LogUtils.d(JsonUtil.toJson(data))
        // Reuses the initial-load path, so the list reloads as a fresh refresh.
        initData()
    }

}
