/*
 * Confirm-button handler for a dialog. It closes the dialog, then asks the fragment's view model
 * to cancel the return of this row, identified by its detailId.
 */
package com.zalravo.zczy_hz_minsys.order.express

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.zczy_hz_minsys.order.express.req.ReqBatchCancelExpressRefuse
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData

/**
 * 回单撤销打回：已打回变更为未签收
 */
class OrderExpressMainFragmentV3OnItemClickListenerOnItemChildClickClosure1x3(
    private val closure: OrderExpressMainFragmentV3OnItemClickListenerClosure,
    private val bean: RspCarrierExpressData
) : DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
        dialogInterface.dismiss()
        // If viewModel is null, nothing is sent.
        closure.fragment.viewModel?.batchCancelExpressRefuse(ReqBatchCancelExpressRefuse(bean.detailId))
    }
}
