/*
 * Shows a permission prompt that back press and outside touch cannot dismiss, so its commit button
 * is the only way out. That button runs the callback stored by setAuthorizationListener and then
 * dismisses the dialog.
 */
package com.zalravo.comm.widget.dialog

import android.os.Bundle
import android.view.View
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.widget.R

class PermissionDialog : BaseDialog() {

    override fun getDialogTag(): String {
        return "PermissionDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.base_permission_dialog
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<View>(R.id.btn_commit).setOnClickListener {
            mAuthorizationListener()
            dismiss()
        }
    }

    /**
     * Starts as a no-op, so a click with no callback set still just dismisses.
     */
    private var mAuthorizationListener: () -> Unit = {}

    fun setAuthorizationListener(authorizationListener: () -> Unit) : PermissionDialog {
        mAuthorizationListener = authorizationListener
        return this
    }
}
