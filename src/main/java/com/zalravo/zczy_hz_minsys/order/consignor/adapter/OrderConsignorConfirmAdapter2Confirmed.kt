/*
 * Binds confirmed orders into rows that show only the order id and the shared order view. No
 * action buttons are wired; only the copy and order-id taps are forwarded to the owning screen
 * through the adapter's child-click callback.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.widget.OrderConsignorConfirmOrderView

class OrderConsignorConfirmAdapter2Confirmed : BaseQuickAdapter<Rsp1QueryConsignorOrderStateOfMobile, BaseViewHolder>(R.layout.order_consignor_confirm_item_2_confirmed) {

    override fun convert(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        helper.setText(R.id.tv_order_id, item.orderId)
        val viewOrder = helper.getView<OrderConsignorConfirmOrderView>(R.id.view_order)
        viewOrder.setData(item)
        helper.addOnClickListener(R.id.tv_order_copy)
                .addOnClickListener(R.id.tv_order_id)
    }
}
