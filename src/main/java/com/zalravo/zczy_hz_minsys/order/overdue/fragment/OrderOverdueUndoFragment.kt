/*
 * Lists unhandled overdue orders page by page in a SwipeRefreshMoreLayout. bindView connects the
 * adapter, the empty view, 7dp spacing, the click listener and a loader. Refresh and load-more
 * both call getUndoListInfo with the page number the layout supplies. initData starts the first
 * load, and the page result returns through onGetUndoListInfo. The apply button goes through the
 * model, and the violation screen opens only when onViolateSuccess delivers an order id.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity
import com.zalravo.zczy_hz_minsys.order.overdue.adapter.OrderOverdueUndoAdapter
import com.zalravo.zczy_hz_minsys.order.overdue.model.OrderOverdueFragmentModel
import com.zalravo.zczy_hz_minsys.order.overdue.req.OrderOverDueItem
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity

class OrderOverdueUndoFragment : BaseFragment<OrderOverdueFragmentModel>() {

    override fun getLayout(): Int = R.layout.order_common_fragment
    /**
     * One adapter is held per fragment instance and handed to the layout in bindView.
     */
    private val mAdapter = OrderOverdueUndoAdapter()

    companion object {
        @JvmStatic
        fun newInstance(context: Context): OrderOverdueUndoFragment {
            // The Bundle is empty because the fragment reads no arguments.
            val args = Bundle()
            // Fragment.instantiate creates the fragment by class name through its no-arg
            // constructor.
            return Fragment.instantiate(context, OrderOverdueUndoFragment::class.java.name, args) as OrderOverdueUndoFragment
        }
    }

    override fun bindView(view: View, bundle: Bundle?) {

        val commEmptyView = CommEmptyView.creatorDef(context)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).setAdapter(mAdapter, true)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).setEmptyView(commEmptyView)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).addItemDecorationSize(ResUtil.dp2px(7f))
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).addOnItemListener(onItemClickListener)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).setOnLoadListener(object : OnLoadingListener {
            // Refresh and load-more share one request and differ only in nowPage. The safe call
            // skips loading when viewModel is null.
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.getUndoListInfo(nowPage)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.getUndoListInfo(nowPage)
            }
        })

    }

    override fun initData() {
        // The first load starts here through auto-refresh, which relies on the loader listener set
        // in bindView.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onAutoRefresh()
    }

    /**
     * Created as a property during construction, so the listener is ready before bindView
     * registers it.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item is OrderOverDueItem) {

            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Dispatches on the view ids the undo adapter registered; each branch uses the row's
            // orderId.
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position)
            if (item is OrderOverDueItem) {
                when (view.id) {
                    R.id.overdue_order_view -> {
                        WaybillDetailStatueActivity.start(context, item.orderId)
                    }
                    R.id.btn_apply -> {
                        // Apply does not open a screen directly. It hands the order id to the
                        // model, and navigation waits for onViolateSuccess.
                        viewModel?.checkNospecify(item.orderId)
                    }
                }
            }
        }
    }

    @LiveDataMatch
    fun onGetUndoListInfo(data: PageList<OrderOverDueItem>?) {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onViolateSuccess(orderId: String) {
        OrderViolateListActivity.startContentUI(activity, orderId)
    }
}
