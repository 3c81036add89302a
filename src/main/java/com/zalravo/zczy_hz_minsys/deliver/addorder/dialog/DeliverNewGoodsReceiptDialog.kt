/*
 * Shows an informational dialog whose only action, the right button, closes it, and it takes no
 * data or callback.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.zczy_hz_minsys.deliver.R

class DeliverNewGoodsReceiptDialog : BaseDialog() {

    override fun getDialogTag(): String {
        return "DeliverNewGoodsReceiptDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_new_goods_receipt_dialog
    }

    override fun bindView(view: View, bundle: Bundle?) {
        reAdjustView(35, 0)
        initView(view)
    }

    private fun initView(view: View) {
        // No callback is run here, so a caller cannot tell whether the user dismissed the dialog.
        view.findViewById<TextView>(R.id.btn_right)
            .setOnClickListener {
                dismiss()
            }
    }
}
