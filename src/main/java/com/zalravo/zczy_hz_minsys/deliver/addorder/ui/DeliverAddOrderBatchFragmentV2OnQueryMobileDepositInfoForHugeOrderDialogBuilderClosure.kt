/*
 * OK-button listener that dismisses the dialog first and only then runs the wrapped commitFun, so
 * that action starts after the dialog has closed.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder

/**
 *包名：com.zalravo.zczy_hz_minsys.deliver.addorder.ui
 */
class DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderDialogBuilderClosure(private val commitFun: () -> Unit) :
    DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogBuilder.DialogInterface, p1: Int) {
        dialog.dismiss()
        commitFun()
    }

}
