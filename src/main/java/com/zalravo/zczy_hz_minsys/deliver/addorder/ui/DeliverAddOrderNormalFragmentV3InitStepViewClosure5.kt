/*
 * Handles a tap on an input row by opening a time picker seeded with getReceiveDateCalender() from
 * the fragment's order data, then saving the picked value.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getReceiveDateCalender

class DeliverAddOrderNormalFragmentV3InitStepViewClosure5(private val fragment: DeliverAddOrderNormalFragmentV3) :
    InputViewClick.Listener() {
    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        DeliverNewGoodsNormalDialog.chooseTimeDialog(
            fragment.context, "到货时间", fragment.mData.getReceiveDateCalender()
        ) {
            // The picked value is written straight into the fragment's own mData, not a copy.
            // refreshReceiveDate then runs after it, so it sees the new value.
            fragment.mData.orderInfo.receiveDate = it
            fragment.refreshReceiveDate()
        }
    }
}
