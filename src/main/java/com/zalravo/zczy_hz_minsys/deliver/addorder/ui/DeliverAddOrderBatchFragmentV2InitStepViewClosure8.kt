/*
 * Opens a settlement-basis chooser on click. It passes the current settleBasisType and two display
 * flags from the common order info, then saves the chosen type on hugeOrderInfo before redrawing
 * that field.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsNormalDialog

class DeliverAddOrderBatchFragmentV2InitStepViewClosure8(private val fragment: DeliverAddOrderBatchFragmentV2) : InputViewClick.Listener() {
    override fun onClick(viewId: Int, view: InputViewClick, content: String) {
        DeliverNewGoodsNormalDialog.settleBasisTypeDialog(
            fragment, fragment.mData.hugeOrderInfo.settleBasisType,
            fragment.mOrderCommonInfo.whetherShowSettleBasisChoise,
            fragment.mOrderCommonInfo.supportReceiptSmallerFlag
        ) {

            fragment.mData.hugeOrderInfo.settleBasisType = it
            fragment.refreshSettleBasisType()
        }
    }
}
