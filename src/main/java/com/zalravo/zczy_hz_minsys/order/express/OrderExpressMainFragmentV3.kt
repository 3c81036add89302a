/*
 * Lists express records in a paged pull-to-refresh view, filtered by a typed order number and
 * optionally by order ids passed as a fragment argument. Refresh and load-more both read the
 * search box at call time and call getNetInfo with a fixed "2"; load-more also passes the last
 * loaded row's orderId. initData reads the argument and starts a refresh. initData is run again on
 * a posted return event and from the onConsignorExpressSign and onBatchCancelExpressRefuse
 * handlers.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.adapter.OrderExpressMainAdapterV3
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.LTPageList
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData

/**
 * 订单物流：已打回
 */
class OrderExpressMainFragmentV3 : BaseFragment<OrderExpressMainModel>() {

    companion object {
        const val ORDER_IDS = "order_ids"

        @JvmStatic
        fun instanceFragment(orderIds: String): OrderExpressMainFragmentV3 {
            // The ids go into arguments rather than a field so they survive fragment recreation;
            // initData reads them back.
            with(OrderExpressMainFragmentV3()) {
                arguments = Bundle().also {
                    it.putString(ORDER_IDS, orderIds)
                }
                return this
            }
        }
    }

    private val mOrderExpressMainAdapter3 = OrderExpressMainAdapterV3()

    //某些页面进入物流需要传递的订单id
    private var orderIds: String? = null

    override fun getLayout() = R.layout.order_express_main_fragment_v3

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        val swipe: SwipeRefreshMoreLayout = view.findViewById(R.id.swipe_refresh)
        swipe.setAdapter(mOrderExpressMainAdapter3, true)
        swipe.setEmptyView(CommEmptyView.creatorDef(swipe.context))
        swipe.addItemDecorationSize(ResUtil.dp2px(7f))
        swipe.addOnItemListener(OrderExpressMainFragmentV3OnItemClickListenerClosure(this))
        swipe.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(pageNum: Int) {
                val searchNum = view.findViewById<EditText>(R.id.edit_search).text.toString().trim()
                viewModel?.getNetInfo(pageNum, searchNum, orderIds, "2", "")
            }

            override fun onLoadMoreUI(pageNum: Int) {
                val searchNum = view.findViewById<EditText>(R.id.edit_search).text.toString().trim()
                // Uses the last loaded row's orderId as the paging cursor. This relies on at least
                // one row being present, because Kotlin's last() throws on an empty list.
                viewModel?.getNetInfo(pageNum, searchNum, orderIds, "2", mOrderExpressMainAdapter3.data.last().orderId)
            }
        })
        view.findViewById<View>(R.id.tvSearch).setOnClickListener {
            // An empty box only shows a dialog toast; no reload starts.
            if (view.findViewById<EditText>(R.id.edit_search).text.toString().trim().isEmpty()) {
                showDialogToast("请输入运单号")
            } else {
                swipe.onAutoRefresh()
            }
        }
    }

    override fun initData() {
        // The argument is read before the refresh, so the first request already carries it. The
        // refresh listener reads orderIds only when it fires.
        orderIds = arguments?.getString(ORDER_IDS)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
    }

    /**
     * Runs on the "回单打回" bus event, which OrderExpressReturnReasonActivity posts after a return
     * reason is submitted.
     */
    @RxBusEvent(from = "回单打回")
    fun onData(msg: String) {
        initData()
    }

    @LiveDataMatch
    fun getNetInfoSuccess(data: LTPageList<RspCarrierExpressData>?) {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onConsignorExpressSign() {
        initData()
    }

    @LiveDataMatch
    fun onBatchCancelExpressRefuse(msg: String?) {
        // Shows the returned message, which may be null, then reloads.
        showToast(msg)
        initData()
    }
}
