/*
 * Edit listener that copies each typed value into the DeliverCargoDetailsData held as the edited
 * view's tag. It does nothing if the tag is another type or the view id matches none of the four
 * fields.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import java.math.BigDecimal

class DeliverGoodsDetailsActivityDeliverGoodsDetailsAdapterOnCreateViewHolderEditListenerClosure1x1 : InputViewEdit.Listener() {
    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
        val tag = view.tag
        if (tag !is DeliverCargoDetailsData) return
        if (viewId == R.id.input_edit_model) {// 产品型号
            tag.cargoVersion = s
        } else if (viewId == R.id.input_edit_total) {// 总量
            // Keeps at most three decimals by truncating, so "1.23456" gives "1.234" and "12"
            // gives "12.000". Text that does not parse as a number stores an empty string.
            tag.total = s.toDoubleOrNull()?.let {
                BigDecimal(it.toString()).setScale(3, BigDecimal.ROUND_DOWN).toString()
            }.orEmpty()
        } else if (viewId == R.id.input_wh_name) {// 仓库名称
            tag.warehouseName = s
        } else if (viewId == R.id.input_wh_local) {// 仓库地址
            tag.warehouseLocation = s
        }
    }
}
