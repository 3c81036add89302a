/*
 * Dialog listener where both buttons close the dialog; the left button first runs the base
 * listener's own handling and then dismisses.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.zalravo.comm.widget.dialog.NormalInfoDialog

class DeliverGoodsNameActivityOnItemClickListenerOnSimpleItemClickClosure1x1 : NormalInfoDialog.NormalInfoDialogListener() {
    override fun onClickDefRightBtn(dialog: NormalInfoDialog) {
        dialog.dismiss()
    }

    override fun onClickLeftBtn(dialog: NormalInfoDialog) {
        super.onClickLeftBtn(dialog)
        dialog.dismiss()
    }
}
