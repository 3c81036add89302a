/*
 * Searches batch goods orders by keyword and lists the matching pages. When the search bar
 * submits, the key is stored and the list is shown and auto-refreshed. Clearing the bar empties
 * and hides the list. Each refresh or load-more asks the view model for the requested page with
 * the stored key, and onQueryListSuccess hands the result back to the list layout. Row and button
 * clicks go to SearchBatchItemClickListener, which uses this activity's clickTime, viewModel,
 * dialogs and request codes.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.batch.adapter.DeliverBatchManageAdapter
import com.zalravo.zczy_hz_minsys.deliver.batch.model.DeliverBatchManageModel
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSearchBar
import com.zalravo.zczy_hz_minsys.deliver.R

class SearchBatchActivity : BaseActivity<DeliverBatchManageModel>() {

    companion object {
        /**
         * Request codes that SearchBatchItemClickListener passes when it opens the choose and edit
         * screens.
         */
        const val REQUEST_CHOOSE = 10323
        const val REQUEST_EDIT = 10322

        @JvmStatic
        fun start(context: Context?) {
            if (null == context) { return }
            val intent = Intent(context, SearchBatchActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The current keyword, which is empty after a clear. It is read on every page request, so
     * load-more pages use the same key as the refresh that started them.
     */
    private var mSearchKey: String = ""
    private val mAdapter = DeliverBatchManageAdapter()
    private val onItemClickListener: OnItemClickListener = SearchBatchItemClickListener(this)
    /**
     * The time in milliseconds of the last click the listener accepted. The listener reads and
     * writes it for its 500 ms debounce, so it is not private.
     */
    var clickTime: Long = 0

    override fun getLayout(): Int {
        return R.layout.deliver_search_batch_activity
    }

    /**
     * No query runs on open; the list loads only after a search.
     */
    override fun initData() {
    }

    override fun bindView(state: Bundle?) {
        initSearchView()
        initList()
    }

    private fun initSearchView() {
        findViewById<DeliverSearchBar>(R.id.search_bar)
                .onSearchBlock = {
                    doSearch(it)
                }
        findViewById<DeliverSearchBar>(R.id.search_bar)
                .onClearBlock = {
                    doClear()
                }
        findViewById<DeliverSearchBar>(R.id.search_bar)
                .setHint("货物名称/启运地/目的地/运单号")
    }

    private fun initList() {
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
                .let {
                    it.addItemDecorationSize(ResUtil.dp2px(7f))
                    it.setEmptyView(CommEmptyView.creatorDef(it.context))
                    it.setAdapter(mAdapter, true)
                    it.addOnItemListener(onItemClickListener)
                    it.setOnLoadListener(object : OnLoadingListener {
                        override fun onRefreshUI(nowPage: Int) {
                            viewModel?.queryList(nowPage, "", mSearchKey)
                        }

                        override fun onLoadMoreUI(nowPage: Int) {
                            viewModel?.queryList(nowPage, "", mSearchKey)
                        }
                    })
                }
    }

    private fun doSearch(s: String) {
        mSearchKey = s
        // The layout is made visible before auto-refresh starts. The auto-refresh goes through
        // onRefreshUI, which queries with the key that was just stored.
        ViewUtil.setVisible(findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout), true)
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
    }

    /**
     * The key is reset as well as the list, so a later refresh does not reuse the old keyword.
     */
    private fun doClear() {
        mSearchKey = ""
        mAdapter.setNewData(emptyList())
        ViewUtil.setVisible(findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout), false)
    }

    /**
     * Receives the queried page, which may be null, and passes it unchanged to the list layout's
     * onRefreshCompale.
     */
    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<RspBatchGoodsOrderItem>?) {
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(data)
    }

}
