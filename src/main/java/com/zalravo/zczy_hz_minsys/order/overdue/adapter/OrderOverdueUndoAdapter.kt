/*
 * Binds each unhandled overdue order row into OrderOverdueOrderView. It registers the order view
 * and btn_apply as child clicks, which OrderOverdueUndoFragment handles.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.overdue.req.OrderOverDueItem
import com.zalravo.zczy_hz_minsys.order.overdue.widget.OrderOverdueOrderView

/**
 * 未处理
 */
class OrderOverdueUndoAdapter : BaseQuickAdapter<OrderOverDueItem, BaseViewHolder>(R.layout.order_overdue_undo_item) {

    override fun convert(helper: BaseViewHolder, item: OrderOverDueItem) {
        // Passes true as the second argument, which the done adapter leaves out.
        helper.getView<OrderOverdueOrderView>(R.id.overdue_order_view).setData(item, true)
        // Without these registrations onItemChildClick in the fragment never sees taps on these
        // views.
        helper.addOnClickListener(R.id.overdue_order_view)
        helper.addOnClickListener(R.id.btn_apply)
    }
}
