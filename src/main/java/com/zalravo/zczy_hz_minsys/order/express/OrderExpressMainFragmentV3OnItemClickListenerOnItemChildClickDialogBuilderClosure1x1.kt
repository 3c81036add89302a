/*
 * Confirm-button handler that closes the dialog and asks the fragment's view model to sign this
 * row, passing only its detailId. If the view model is null, nothing is sent.
 */
package com.zalravo.zczy_hz_minsys.order.express

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData

/**
 * 回单签收提醒：确认签收
 */
class OrderExpressMainFragmentV3OnItemClickListenerOnItemChildClickDialogBuilderClosure1x1(
    private val closure: OrderExpressMainFragmentV3OnItemClickListenerClosure,
    private val bean: RspCarrierExpressData
) : DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
        dialogInterface.dismiss()
        closure.fragment.viewModel?.consignorExpressSign(bean.detailId)
    }
}
