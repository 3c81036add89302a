/*
 * Binds rows for the all-orders list. On top of the order id and the shared order view, each row
 * gets a colored status label derived from the item's advance state. Only the copy and order-id
 * taps are forwarded to the owning screen.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.widget.OrderConsignorConfirmOrderView

class OrderConsignorConfirmAdapter3All : BaseQuickAdapter<Rsp1QueryConsignorOrderStateOfMobile, BaseViewHolder>(R.layout.order_consignor_confirm_item_3_all) {

    override fun convert(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        helper.setText(R.id.tv_order_id, item.orderId)
        // The codes "0", "1" and "2" map to unconfirmed, confirmed and returned, each with its own
        // text color. Any other value, null included, falls to the else branch.
        when (item.advanceState) {
            "0" -> {
                helper.setTextColor(R.id.tv_order_state, ResUtil.getResColor(R.color.text_blue))
                helper.setText(R.id.tv_order_state, "未确认")
            }
            "1" -> {
                helper.setTextColor(R.id.tv_order_state, ResUtil.getResColor(R.color.text_99))
                helper.setText(R.id.tv_order_state, "已确认")
            }
            "2" -> {
                helper.setTextColor(R.id.tv_order_state, Color.parseColor("#FF602E"))
                helper.setText(R.id.tv_order_state, "已打回")
            }
            else -> {
                // Only the text is cleared here and the color is left as it was, which does not
                // show while the label is empty.
                helper.setText(R.id.tv_order_state, "")
            }
        }
        val viewOrder = helper.getView<OrderConsignorConfirmOrderView>(R.id.view_order)
        viewOrder.setData(item)
        helper.addOnClickListener(R.id.tv_order_copy)
                .addOnClickListener(R.id.tv_order_id)
    }
}
