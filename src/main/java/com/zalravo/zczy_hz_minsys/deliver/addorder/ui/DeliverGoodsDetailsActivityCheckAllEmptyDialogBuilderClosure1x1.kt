/*
 * Click handler that dismisses the dialog it is attached to, whatever button position was pressed.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.ui.dialog.DialogBuilder

object DeliverGoodsDetailsActivityCheckAllEmptyDialogBuilderClosure1x1: DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, position: Int) {
        dialogInterface.dismiss()
    }
}
