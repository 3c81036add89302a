/*
 * Loads cargo names page by page into a draggable list, lets the user reorder them, and submits
 * the new order from the toolbar's right action. The refresh layout drives paging: its load
 * listener asks the model for status "4" at the page it supplies. The result returns through
 * LiveDataMatch to queryCargoNameList, which hands it back to the layout. Dragging moves items
 * inside adapter.data itself, so the submit handler reads the new order directly from that list. A
 * successful sort reaches sortCargoNameListSuccess, which shows a toast and closes the screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.helper.ItemTouchHelper

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.adapter.CargoNameSortAdapter
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.SortCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model.CargoNameManagementModel

/**
 * 货物名称排序页面
 */
class SortCargoNameActivity : BaseActivity<CargoNameManagementModel>() {

    private val adapter = CargoNameSortAdapter()

    override fun getLayout(): Int {
        return R.layout.deliver_sort_cargo_name
    }

    override fun initData() {

    }

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            // Splits the current order into two groups by offenUseingFlag. Only "1" counts as
            // commonly used; any other value, including null, goes to the second group. Each group
            // keeps its dragged order, e.g. [A(1), B(0), C(1)] gives [A, C] and [B].
            val commonlyUsedCargoNameList = ArrayList<CargoNameItemBean>()
            val uncommonlyUsedCargoNameList = ArrayList<CargoNameItemBean>()
            adapter.data.forEach {
                if (it.offenUseingFlag == "1") {
                    commonlyUsedCargoNameList.add(it)
                } else {
                    uncommonlyUsedCargoNameList.add(it)
                }
            }
            val commonlyUsed = constructingParameters(commonlyUsedCargoNameList)
            val uncommonlyUsed = constructingParameters(uncommonlyUsedCargoNameList)
            viewModel?.sortCargoNameList(commonlyUsed.toMutableList(), uncommonlyUsed.toMutableList())
        }
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setAdapter(adapter, true)
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setEmptyView(CommEmptyView.creatorDef(this))
        // Refresh and load-more send the same query and differ only in the page number the layout
        // passes.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.queryCargoNameList("4", nowPage)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.queryCargoNameList("4", nowPage)
            }
        })
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).addItemDecorationSize(ResUtil.dp2px(7f))
        // The callback moves items within the adapter's data on drag, and enableDragItem needs the
        // helper attached to the same RecyclerView.
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).recyclerView)
        adapter.enableDragItem(itemTouchHelper) // 开启拖拽
        // Starts the first load, which goes through onRefreshUI.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
    }

    /**
     * 构建排序货物名称列表参数
     * @param cargoNameList 常用或非常用货物名称列表
     */
    private fun constructingParameters(cargoNameList: List<CargoNameItemBean>): List<SortCargoName> {
        // Ranks start at 1 and restart for each group, so [A, C] becomes A=1, C=2 and [B] becomes
        // B=1.
        val ids = ArrayList<SortCargoName>()
        cargoNameList.forEachIndexed { index, cargoNameItemBean ->
            ids.add(SortCargoName(cargoNameItemBean.id, cargoNameItemBean.baseName, index+1))
        }
        return ids
    }

    @LiveDataMatch
    fun queryCargoNameList(data: PageList<CargoNameItemBean>?) {
        // Passes the page, even if it is null, back to the layout, which completes the pending
        // refresh or load-more.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun sortCargoNameListSuccess(data: Any?) {
        // Only runs when the model reports a successful sort; the screen then closes.
        showToast("排序成功")
        finish()
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, SortCargoNameActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
