/*
 * Shows a paged change-history list with two filter tabs, a search entry and row-level order ID
 * copying. The private filterType holds "3" (first tab) or "4" (second tab). The load listener
 * reads it when each page is requested, so every request uses the filter current at that moment.
 * Clicking the inactive tab changes filterType and the tab selection, stops any running refresh or
 * load-more, shows a loading state for one second and then auto-refreshes. Clicking the active tab
 * only refreshes. Results come back through onQueryChangeHistory, and an OK result for
 * REQUEST_CHANGE reloads the list.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.OrderChangeCarrierHistorySearchActivity
import com.zalravo.zczy_hz_minsys.order.change.manage.adapter.OrderChangeAdapterHistory
import com.zalravo.zczy_hz_minsys.order.change.manage.model.OrderChangeModelHistory
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeHistoryItem

import kotlin.jvm.JvmStatic

class OrderChangeFragmentHistory : BaseFragment<OrderChangeModelHistory>() {

    companion object {
        /**
         * Request code checked in onActivityResult; only RESULT_OK paired with this code triggers
         * a reload.
         */
        private const val REQUEST_CHANGE = 52
        @JvmStatic
        fun instance(context: Context): OrderChangeFragmentHistory {
            val data = Bundle()
            return Fragment.instantiate(context, OrderChangeFragmentHistory::class.java.name, data) as OrderChangeFragmentHistory
        }
    }

    override fun getLayout(): Int {
        return R.layout.order_change_carrier_main_change_history_fragment
    }

    // 筛选类型（"3" 或 "4"），查询时传入
    private var filterType = "3"

    private var tvSearch: TextView? = null

    /**
     * tvFilter1 stands for filterType "3" and tvFilter2 for "4"; the click handlers keep exactly
     * one of them selected.
     */
    private var tvFilter1: TextView? = null
    private var tvFilter2: TextView? = null

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        tvFilter1 = view.findViewById(R.id.tv_filter_1)
        tvFilter2 = view.findViewById(R.id.tv_filter_2)
        tvSearch = view.findViewById(R.id.tv_search)
        tvSearch?.setOnClickListener {
            // If the fragment has no context, for example when detached, the click does nothing.
            context?.let {
                OrderChangeCarrierHistorySearchActivity.start(it)
            }
        }
        tvFilter1?.setOnClickListener {
            // Example: with filterType "4", a tap switches to "3" and reloads after a delay. With
            // filterType already "3", the else branch only refreshes.
            when (filterType) {
                "4" -> {
                    filterType = "3"
                    tvFilter1?.isSelected = true
                    tvFilter2?.isSelected = false
                    val orderChangeSwipe = getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
                    orderChangeSwipe?.let {
                        // Any refresh or load-more indicator still running is switched off before
                        // the delayed reload starts.
                        if (it.isRefreshing)
                            it.isRefreshing = false
                        if (it.isLoadingMore)
                            it.isLoadingMore = false
                        showLoading(true)
                        // After 1000 ms the loading state is hidden and an auto-refresh runs; the
                        // load listener then reads the new filterType.
                        it.postDelayed({
                            hideLoading()
                            it.onAutoRefresh()
                        }, 1000)
                    }
                }
                else -> {
                    getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)?.onAutoRefresh()
                }
            }
        }
        tvFilter2?.setOnClickListener {
            // Mirror of the first tab: only a switch from "3" changes state; otherwise it just
            // refreshes.
            when (filterType) {
                "3" -> {
                    filterType = "4"
                    tvFilter1?.isSelected = false
                    tvFilter2?.isSelected = true
                    val orderChangeSwipe = getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
                    orderChangeSwipe?.let {
                        if (it.isRefreshing)
                            it.isRefreshing = false
                        if (it.isLoadingMore)
                            it.isLoadingMore = false
                        showLoading(true)
                        it.postDelayed({
                            hideLoading()
                            it.onAutoRefresh()
                        }, 1000)
                    }
                }
                else -> {
                    getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)?.onAutoRefresh()
                }
            }
        }

        val adapter = OrderChangeAdapterHistory()
        val emptyView = CommEmptyView.creatorDef(context)
        val swipeRefresh = getView()!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        swipeRefresh.setAdapter(adapter, true)
        swipeRefresh.setEmptyView(emptyView)
        // Adds 7 dp of spacing between list items, converted to pixels.
        swipeRefresh.addItemDecorationSize(ResUtil.dp2px(7f))
        swipeRefresh.addOnItemListener(onItemClickListener)
        swipeRefresh.setOnLoadListener2(object : OnLoadingListener2 {
            override fun onLoadUI(nowPage: Int) {
                // filterType is read each time a page loads, not captured here, so pages after a
                // tab switch use the new value.
                viewModel?.queryChangeHistory(nowPage, filterType)
            }
        })

    }

    override fun initData() {
        // Selects the first tab to match the default filterType "3" before the first load.
        tvFilter1?.isSelected = true
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CHANGE -> {
                    // The reload uses whichever filterType is current.
                    view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
                }
            }
        }
    }

    @LiveDataMatch
    fun onQueryChangeHistory(data: PageList<RspQueryChangeHistoryItem>?) {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data)
        // Runs after every delivered result, load-more pages included, and returns the layout to
        // its top-left position.
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).scrollTo(0,0)
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            super.onItemChildClick(adapter, getView(), position)
            val item = adapter.getItem(position)
            // Only the copy child is handled for history rows; other ids and item types are
            // ignored.
            if (item is RspQueryChangeHistoryItem) {
                when (v.id) {
                    R.id.tv_order_copy -> {
                        // The copy result decides whether the success or the failure toast is
                        // shown.
                        val isCopy = CommUtils.copyText(context, "订单ID", item.orderId)
                        showToast(if (isCopy) "复制成功" else "复制失败")
                    }
                }
            }
        }
    }
}
