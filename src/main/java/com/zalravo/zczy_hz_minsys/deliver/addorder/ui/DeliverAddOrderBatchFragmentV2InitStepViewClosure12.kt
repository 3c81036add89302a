/*
 * Handles a click on an input row by opening a time picker that starts at the calendar taken from
 * the fragment's data, then saves the picked value as the order's expected time.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getExpectTimeCalender

class DeliverAddOrderBatchFragmentV2InitStepViewClosure12(private val fragment: DeliverAddOrderBatchFragmentV2) : InputViewClick.Listener() {
    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        DeliverNewGoodsNormalDialog.chooseTimeDialog(
            fragment.context,
            "\u62a5\u4ef7\u7ed3\u675f\u65f6\u95f4",
            fragment.mData.getExpectTimeCalender()
        ) {

            fragment.mData.hugeOrderInfo.expectTime = it
            // The field is set before the redraw, so the view shows the new value.
            fragment.refreshExpectTime()
        }
    }
}
