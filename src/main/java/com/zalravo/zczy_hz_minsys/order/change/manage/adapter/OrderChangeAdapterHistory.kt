/*
 * Binds each history entry to a card holding order id, change-result text, apply time, a copy
 * click target and a nested list of that entry's change records. The nested RecyclerView and its
 * OrderChangeAdapterHistoryAdapter are built once per holder in onCreateViewHolder and kept in the
 * view's tag. convert reads the adapter back from that tag and replaces its data, so a recycled
 * card reuses its inner adapter rather than creating one on every bind.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeHistoryItem
import com.zalravo.zczy_hz_minsys.order.change.manage.req.formatChangeResult
import com.zalravo.zczy_hz_minsys.order.change.manage.req.formatList

class OrderChangeAdapterHistory : BaseQuickAdapter<RspQueryChangeHistoryItem, BaseViewHolder>(R.layout.order_change_carrier_main_change_history_item) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_history)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(mContext)
            // Separates records by 0.5dp, converted to pixels for the current screen density.
            addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0.5f)))
            setHasFixedSize(true)
            // The inner list is laid out at full height inside the outer one, so it does not
            // scroll on its own.
            isNestedScrollingEnabled = false
            val orderChangeAdapterHistoryAdapter = OrderChangeAdapterHistoryAdapter()
            adapter = orderChangeAdapterHistoryAdapter
            // the nested adapter is kept in the tag so convert can reuse it
            tag = orderChangeAdapterHistoryAdapter
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: RspQueryChangeHistoryItem) {
        helper.setText(R.id.tv_order_id, item.orderId)
                .setText(R.id.tv_change_result, item.formatChangeResult())

        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_history)
        // The safe cast gives null if the tag holds no such adapter, and in that case the record
        // list is left unchanged.
        val adapter = recyclerView.tag as? OrderChangeAdapterHistoryAdapter
        // setNewData replaces the whole inner list, so records from the entry this holder showed
        // before do not remain.
        adapter?.setNewData(item.recordList.formatList())

        helper.setText(R.id.tv_order_apply_time, item.applyTime)
                .addOnClickListener(R.id.tv_order_copy)
    }
}
