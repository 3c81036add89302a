/*
 * OK handler for a deposit-info dialog. It records the response's cargoValueOverLimit on the
 * fragment's order info, then runs commitFun. When the limit is exceeded, a guarantee-service
 * notice with its cancel button hidden is shown first.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.RspQueryMobileDepositInfoForOrder

internal class DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderDialogBuilderClosure(
    private val fragment: DeliverAddOrderNormalFragmentV3,
    private val data: RspQueryMobileDepositInfoForOrder,
    private val commitFun: () -> Unit
) : DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
        dialog.dismiss()
        // This is set before commitFun runs, so the order copy made by the submit step carries the
        // value.
        fragment.mData.orderInfo.cargoValueOverLimit = data.cargoValueOverLimit
        // Only the exact string "1" triggers the notice; any other value commits immediately.
        if (data.cargoValueOverLimit == "1") {
            DialogBuilder()
                .setTitle("保障服务确认")
                .setHideCancel(true)
                .setMessage("此单货值超出货物保障限额，需联系客服400-000-0000或客户经理线下购买货物保障服务。")
                .setOkListener { innerDialog, _ ->
                    innerDialog.dismiss()
                    commitFun()
                }
                .let { fragment.showDialog(it) }
        } else {
            commitFun()
        }
    }
}
