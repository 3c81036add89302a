/*
 * Binds each change-list entry to a row of order id, examine-state text, start and end addresses,
 * cargo name, driver name and dispatch start time, and registers the copy view for child clicks.
 * Whether the change button can be pressed depends only on the entry's examineState.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeListItem
import com.zalravo.zczy_hz_minsys.order.change.manage.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.order.change.manage.req.formatExamineState
import com.zalravo.zczy_hz_minsys.order.change.manage.req.formatStartAddress

class OrderChangeAdapterChanged : BaseQuickAdapter<RspQueryChangeListItem, BaseViewHolder>(R.layout.order_change_carrier_main_order_change_item) {

    override fun convert(helper: BaseViewHolder, item: RspQueryChangeListItem) {
        helper.setText(R.id.tv_order_num, item.orderId)
                .setText(R.id.tv_order_state, item.formatExamineState())
                .setText(R.id.tv_order_start, item.formatStartAddress())
                .setText(R.id.tv_order_end, item.formatEndAddress())
                .setText(R.id.yv_order_good_name_value, item.allCargoName)
                .setText(R.id.yv_order_owner_name_value, item.driverUserName)
                .setGone(R.id.yv_order_owner_name, item.queryType != "2")
                .setGone(R.id.yv_order_owner_name_value, item.queryType != "2")
                .setText(R.id.yv_order_time_value, item.despatchStart)
                .addOnClickListener(R.id.tv_order_copy)

        val textView = helper.getView<TextView>(R.id.btn_change)
        // Holders are recycled, so isEnabled is set in both branches; skipping the else branch
        // would leave a reused row enabled from an earlier "1" entry. Only "1" enables the button,
        // and any other value, including null, disables it.
        when (item.examineState) {
            "1" -> {
                textView.isEnabled = true
                helper.addOnClickListener(R.id.btn_change)
            }
            else -> {
                // A disabled view does not deliver clicks, so a listener left over from an earlier
                // binding of this holder has no effect here.
                textView.isEnabled = false
            }
        }
    }
}
