/*
 * Lets the user search consignor orders by a typed keyword and pages the matches into a
 * pull-to-refresh list. The search button stores the trimmed keyword and starts a refresh. Refresh
 * and load-more both ask the view model for the requested page with that stored keyword, and
 * onGetListInfo hands the result back to the list. Child clicks on a row open the order status
 * screen, the confirm preview or the reject screen for that row.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.adapter.OrderConsignorConfirmSearchAdapter
import com.zalravo.zczy_hz_minsys.order.consignor.adapter.Rsp1QueryConsignorOrderStateOfMobileWrapper
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmSearchModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity

/**
 * 发货单确认 搜索
 */
class OrderConsignorConfirmSearchActivity : BaseActivity<OrderConsignorConfirmSearchModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderConsignorConfirmSearchActivity::class.java))
        }
    }

    private val mAdapter = OrderConsignorConfirmSearchAdapter()
    /**
     * Keyword captured on the search click. Paging reuses it, so later edits to the box do not
     * change which pages are loaded.
     */
    private var search = ""

    override fun getLayout(): Int = R.layout.order_consignor_confirm_search_activity

    override fun bindView(bundle: Bundle?) {
        val refreshLayout = findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
        refreshLayout.setAdapter(mAdapter, true)
        refreshLayout.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.getListInfo(nowPage, search)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.getListInfo(nowPage, search)
            }
        })
        refreshLayout.addOnItemListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows are wrappers; a row that does not unwrap to its data is ignored.
                val item = (adapter.getItem(position) as? Rsp1QueryConsignorOrderStateOfMobileWrapper)?.data ?: return
                when (view.id) {
                    R.id.tv_order_id -> WaybillDetailStatueActivity.start(this@OrderConsignorConfirmSearchActivity, item.orderId)
                    // Confirm passes this row as a one-element list; reject passes the row itself.
                    R.id.tv_confirm -> OrderConsignorConfirmPreviewActivity.start(this@OrderConsignorConfirmSearchActivity, listOf(item), 1)
                    R.id.tv_reject -> OrderConsignorConfirmRejectActivity.start(this@OrderConsignorConfirmSearchActivity, item, 1)
                }
            }
        })
        findViewById<View>(R.id.tv_search).setOnClickListener {
            search = findViewById<EditText>(R.id.et_search).text.toString().trim()
            // An empty keyword only shows a toast and starts no refresh.
            if (search.isEmpty()) {
                showToast("请输入搜索内容")
                return@setOnClickListener
            }
            refreshLayout.onAutoRefresh()
        }
    }

    override fun initData() {
    }

    @LiveDataMatch
    fun onGetListInfo(data: PageList<Rsp1QueryConsignorOrderStateOfMobile>?) {
        // A null page or a null rootArray gives an empty list. The list is then completed with
        // page 1, total 0 and no rows.
        val list = data?.rootArray?.map { Rsp1QueryConsignorOrderStateOfMobileWrapper(it) }
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout).onRefreshCompale(data?.nowPage ?: 1, data?.totalPage ?: 0, list ?: emptyList())
    }
}
