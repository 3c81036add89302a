/*
 * A bottom-style dialog with a delete entry and a cancel entry. Delete runs the caller's callback
 * and then closes the dialog, while cancel only closes it. Build it through instance so the
 * callback is set before the dialog is shown.
 */
package com.zalravo.comm.utils.imageselector

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.widget.R

class DeletePhotoDialog : BaseDialog(), View.OnClickListener {

    override fun getDialogTag() = "MenuDialog"

    override fun getDialogLayout() = R.layout.base_delete_photo_dialog

    override fun getDialogType() = DialogType.bottom

    /**
     * Defaults to a no-op, so a dialog made with the bare constructor just closes on delete
     * without doing anything.
     */
    var onClickDeleteListener : () -> Unit = {}

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_delete -> {
                onClickDeleteListener()
                dismiss()
            }
            R.id.tv_cancel  -> {
                dismiss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun instance(onClickDeleteListener : () -> Unit): DeletePhotoDialog {
            return DeletePhotoDialog().apply {
                this.onClickDeleteListener = onClickDeleteListener

            }
        }

    }
}
