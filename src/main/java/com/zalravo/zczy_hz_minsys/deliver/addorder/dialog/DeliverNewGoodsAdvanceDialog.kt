/*
 * A dialog that shows a fixed layout. Its only wired control, btn_right, closes it, and bindView
 * sizes it with reAdjustView(35, 0) before attaching that click handler.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.zczy_hz_minsys.deliver.R

//货含义弹窗
class DeliverNewGoodsAdvanceDialog:BaseDialog() {

    override fun getDialogTag() = "DeliverNewGoodsAdvanceDialog"

    override fun getDialogLayout() = R.layout.deliver_new_goods_advance_dialog

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        reAdjustView(35, 0)
        initView(view)
    }

    private fun initView(view: View) {
        // The button is looked up in the view passed from bindView.
        view.findViewById<TextView>(com.zalravo.zczy_hz_minsys.deliver.R.id.btn_right).setOnClickListener {
            this.dismiss()
        }
    }


}
