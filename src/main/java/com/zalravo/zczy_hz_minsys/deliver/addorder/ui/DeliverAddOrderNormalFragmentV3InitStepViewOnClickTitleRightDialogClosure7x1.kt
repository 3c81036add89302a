/*
 * Stateless singleton dialog button listener that only dismisses the dialog, whichever button
 * index it receives.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder

internal object DeliverAddOrderNormalFragmentV3InitStepViewOnClickTitleRightDialogClosure7x1 :
    DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
