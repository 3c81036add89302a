/*
 * Lets the user search cargo names by text and shows the results in a vertical list. Submitting
 * the search bar passes its text to the model's searchCargoNameList. The result comes back,
 * through LiveDataMatch, to the method of the same name here, which replaces the whole adapter
 * list rather than appending a page.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.adapter.CargoNameListAdapter
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model.CargoNameManagementModel
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSearchBar

/**
 * 搜索货物名称页面
 */
class SearchCargoNameActivity : BaseActivity<CargoNameManagementModel>() {

    private val mAdapter = CargoNameListAdapter()

    /**
     * 搜索货物名称列表项点击监听
     */
    private val itemListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_search_cargo_name_activity
    }

    override fun initData() {

    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<DeliverSearchBar>(R.id.searchBar).setHint("货物名称")
        // Runs on each submit; if viewModel is null the safe call skips the query and the list is
        // left as it is.
        findViewById<DeliverSearchBar>(R.id.searchBar).onSearchBlock = {
            this.viewModel?.searchCargoNameList(it)
        }
        findViewById<RecyclerView>(R.id.swipeRefreshMoreLayout).also { it ->
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(7f)))
            mAdapter.bindToRecyclerView(it)
            // The empty view is inflated into the adapter's RecyclerView, so bindToRecyclerView
            // has to run before this line.
            mAdapter.setEmptyView(R.layout.deliver_good_name_empty_view)
            // The library's OnItemClickListener is itself a RecyclerView item touch listener, so
            // it is registered here rather than on the adapter.
            it.addOnItemTouchListener(this.itemListener)
        }
    }

    @LiveDataMatch
    fun searchCargoNameList(data: PageList<CargoNameItemBean>?) {
        // A null page or a null rootArray clears the list, because the adapter treats null data as
        // an empty list and then shows the empty view.
        mAdapter.setNewData(data?.rootArray)
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, SearchCargoNameActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
