/*
 * Binds each OrderCargo to a row that shows its cargo name in a click-style input.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.OrderCargo

class OrderChangeCargoAdapter :
    BaseQuickAdapter<OrderCargo, BaseViewHolder>(R.layout.order_change_info_cargo_item) {

    override fun convert(helper: BaseViewHolder, item: OrderCargo) {

        val cargoInput = helper.getView<InputViewClick>(R.id.input_cargo)
        // With more than one item, titles are numbered from the zero-based adapterPosition plus
        // one, so the second row reads 货物名称2; a single row keeps the plain title.
        if (itemCount > 1) {
            cargoInput.setTitle("货物名称${helper.adapterPosition + 1}")
        } else {
            cargoInput.setTitle("货物名称")
        }

        cargoInput.setContent(item.cargoName)
    }

}
