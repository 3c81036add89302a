/*
 * Shows the confirmed tab of consignor order confirmation as a paged pull-to-refresh list.
 * bindView wires the adapter, empty view, item spacing, click listener and a load listener into
 * the SwipeRefreshMoreLayout. Both refresh and load-more ask the view model for a page, passing
 * "1" as the first argument. The result comes back through onGetListInfo, which hands the page to
 * the layout so it can finish refreshing or append rows. initData and refresh start an automatic
 * refresh, and taps on an item's child views either copy the order id or open its waybill detail.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.adapter.OrderConsignorConfirmAdapter2Confirmed
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmFragmentModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity

/**
 * 操作：订单确认
 * 状态：已确认
 */
class OrderConsignorConfirmFragment2Confirmed : BaseFragment<OrderConsignorConfirmFragmentModel>() {
    companion object {
        /**
         * Builds the fragment with Fragment.instantiate and an empty argument Bundle, so it
         * carries no arguments; the cast holds because the class name passed is this class.
         */
        fun newInstance(context: Context): OrderConsignorConfirmFragment2Confirmed =
            Fragment.instantiate(
                context,
                OrderConsignorConfirmFragment2Confirmed::class.java.name,
                Bundle()
            ) as OrderConsignorConfirmFragment2Confirmed
    }


    override fun getLayout(): Int = R.layout.order_common_fragment

    /**
     * Created together with the fragment instance, so it already exists when bindView attaches it
     * to the layout.
     */
    private val mAdapter = OrderConsignorConfirmAdapter2Confirmed()
    override fun bindView(view: View, bundle: Bundle?) {
        val emptyView = CommEmptyView.creatorDef(context)

        // Looks the layout up through the fragment's own view rather than the view parameter; the
        // !! requires that view to be set by the time bindView runs.
        this.view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).apply {
            setAdapter(mAdapter, true)
            setEmptyView(emptyView)
            addItemDecorationSize(ResUtil.dp2px(7f))
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                // Refresh and load-more both request the page number the layout supplies, so the
                // paging state lives in the layout; the call is skipped when getViewModel()
                // returns null.
                override fun onRefreshUI(nowPage: Int) {
                    getViewModel()?.getListInfo("1", nowPage)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    getViewModel()?.getListInfo("1", nowPage)
                }
            })
        }
    }

    /**
     * Starts loading by asking the layout to auto refresh rather than calling the view model
     * directly.
     */
    override fun initData() {
        UtilLog.e(TAG, "initData")
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
            .onAutoRefresh()
    }


    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            adapter.getItem(position)?.apply {
                if (this is Rsp1QueryConsignorOrderStateOfMobile) {

                }
            }
        }

        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            super.onItemChildClick(adapter, view, position)
            // A null item, or an item that is not an order row, is ignored.
            adapter.getItem(position)?.apply {
                if (this is Rsp1QueryConsignorOrderStateOfMobile) {
                    when (view.id) {
                        R.id.tv_order_copy -> {
                            // copyText reports whether the copy worked, and the toast shows the
                            // matching success or failure text.
                            val isCopy = CommUtils.copyText(context, "运单号", orderId)
                            showToast(if (isCopy) "复制成功" else "复制失败")
                        }
                        R.id.tv_order_id -> {
                            // Tapping the order id opens the waybill detail screen for that same
                            // order id.
                            WaybillDetailStatueActivity.start(context, orderId)
                        }
                    }
                }
            }
        }
    }

    override fun refresh() {
        // Does nothing while isFirstLoad() is true; otherwise it repeats initData's auto refresh.
        if (!isFirstLoad()) {
            initData()
        }
    }

    /**
     * Receives the page list the view model posts, matched through LiveDataMatch, and passes it
     * on, possibly null, to onRefreshCompale so the layout can end its refresh or load-more state.
     */
    @LiveDataMatch
    fun onGetListInfo(data: PageList<Rsp1QueryConsignorOrderStateOfMobile>?) {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
            .onRefreshCompale(data)
    }
}
