/*
 * Binds search results of both confirmation states in one list, choosing a layout per item from
 * its wrapper's item type. TYPE_UNCONSIGNOR reuses the unconfirmed row layout and TYPE_CONSIGNORED
 * reuses the all-orders row layout. convert unwraps the order and sends it to the binder for the
 * view type the holder was built with. The two binders follow the unconfirmed and all-orders
 * adapters. The differences are that the check mark is always hidden here and the confirm/reject
 * buttons are not filtered by sub-account permissions.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.widget.OrderConsignorConfirmOrderView

class OrderConsignorConfirmSearchAdapter : BaseMultiItemQuickAdapter<Rsp1QueryConsignorOrderStateOfMobileWrapper, BaseViewHolder>(null) {

    companion object {

        /**
         * These values must match what the wrapper reports as its item type, because they also
         * select the layouts registered in init.
         */
        const val TYPE_UNCONSIGNOR = 0

        const val TYPE_CONSIGNORED = 1
    }

    init {
        // Registers each view type with its layout, so the holder's itemViewType in convert is one
        // of these two values.
        addItemType(TYPE_UNCONSIGNOR, R.layout.order_consignor_confirm_item_1_unconfirm)
        addItemType(TYPE_CONSIGNORED, R.layout.order_consignor_confirm_item_3_all)
    }

    override fun convert(helper: BaseViewHolder, wrapper: Rsp1QueryConsignorOrderStateOfMobileWrapper) {
        val item = wrapper.data
        // A view type other than the two registered ones binds nothing.
        when (helper.itemViewType) {
            TYPE_UNCONSIGNOR -> convertUnConsignor(helper, item)
            TYPE_CONSIGNORED -> convertConsignored(helper, item)
        }
    }

    private fun convertUnConsignor(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        val checkView = helper.getView<ImageView>(R.id.check_order)
        // Search results offer no multi-select, so the check mark is hidden.
        ViewUtil.setVisible(checkView, false)
        helper.setText(R.id.tv_order_id, item.orderId)
        val viewOrder = helper.getView<OrderConsignorConfirmOrderView>(R.id.view_order)
        viewOrder.setData(item)
        // Confirm and reject taps are forwarded to the owning screen, just as in the unconfirmed
        // list.
        helper.addOnClickListener(R.id.tv_order_copy)
                .addOnClickListener(R.id.tv_confirm)
                .addOnClickListener(R.id.tv_reject)
                .addOnClickListener(R.id.tv_order_id)
    }

    private fun convertConsignored(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        helper.setText(R.id.tv_order_id, item.orderId)
        // Same state mapping as the all-orders adapter: "0", "1" and "2" become unconfirmed,
        // confirmed and returned, and any other value clears the label text.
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
                helper.setText(R.id.tv_order_state, "")
            }
        }
        val viewOrder = helper.getView<OrderConsignorConfirmOrderView>(R.id.view_order)
        viewOrder.setData(item)
        helper.addOnClickListener(R.id.tv_order_copy)
                .addOnClickListener(R.id.tv_order_id)
    }
}
