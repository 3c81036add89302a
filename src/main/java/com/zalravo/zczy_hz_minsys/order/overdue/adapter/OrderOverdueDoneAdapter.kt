/*
 * Binds each handled overdue order row by passing the item to OrderOverdueOrderView and showing or
 * hiding the history button. It registers two child-click ids that OrderOverdueDoneFragment
 * handles.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.overdue.req.OrderOverDueItem
import com.zalravo.zczy_hz_minsys.order.overdue.widget.OrderOverdueOrderView

/**
 * 已处理
 */
class OrderOverdueDoneAdapter : BaseQuickAdapter<OrderOverDueItem, BaseViewHolder>(R.layout.order_overdue_done_item) {

    override fun convert(helper: BaseViewHolder, item: OrderOverDueItem) {
        helper.getView<OrderOverdueOrderView>(R.id.overdue_order_view).setData(item)
        // In this adapter library setGone shows the view when its flag is true, so btn_history
        // appears only when StringUtil.isTrue(defaultRecordFlag) holds. Otherwise it is GONE.
        helper.setGone(R.id.btn_history, StringUtil.isTrue(item.defaultRecordFlag))
                .addOnClickListener(R.id.btn_history)
                .addOnClickListener(R.id.overdue_order_view)
    }
}
