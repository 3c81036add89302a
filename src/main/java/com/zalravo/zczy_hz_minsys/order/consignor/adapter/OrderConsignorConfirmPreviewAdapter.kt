/*
 * Binds read-only preview rows for one order each, listing the order id, plate, delivered weight,
 * money amounts, advance ratio and driver name, with units appended as text.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.req.formatDeliverWeight

class OrderConsignorConfirmPreviewAdapter : BaseQuickAdapter<Rsp1QueryConsignorOrderStateOfMobile, BaseViewHolder>(R.layout.order_consignor_confirm_preview_item) {

    override fun convert(helper: BaseViewHolder, item: Rsp1QueryConsignorOrderStateOfMobile) {
        val plateNumber: String
        // A plate longer than three characters gets a space after its first two characters, so
        // "AB12345" becomes "AB 12345". Plates of three characters or fewer are shown unchanged.
        if (item.plateNumber.length > 3) {
            plateNumber = "${item.plateNumber.substring(0, 2)} ${item.plateNumber.substring(2)}"
        } else {
            plateNumber = item.plateNumber
        }
        helper.setText(R.id.tv_order_id_value, item.orderId)
                .setText(R.id.tv_plate_number_value, plateNumber)
                .setText(R.id.tv_deliver_weight_value, item.formatDeliverWeight())
                .setText(R.id.tv_consignor_money_value, "${item.pbConsignorMoneyStr}元")
                .setText(R.id.tv_advance_ratio_value, "${item.advanceRatio}%")
                .setText(R.id.tv_consignor_advance_money_value, "${item.consignorAdvanceMoney}元")
                .setText(R.id.tv_driver_user_name_value, item.driverUserName)
    }
}
