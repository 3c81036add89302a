/*
 * OK handler that dismisses its dialog and then runs commitFun, with no checks in between.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder

internal class DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderDialogBuilderClosure2(
    private val commitFun: () -> Unit,
) : DialogBuilder.DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
        dialog.dismiss()
        commitFun()
    }
}
