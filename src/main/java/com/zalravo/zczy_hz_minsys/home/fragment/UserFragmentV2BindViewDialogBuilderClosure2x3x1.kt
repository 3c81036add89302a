/*
 * Stateless singleton dialog button listener whose only action is to dismiss the dialog it is
 * attached to.
 */
package com.zalravo.zczy_hz_minsys.home.fragment

import com.sfh.lib.ui.dialog.DialogBuilder

internal object UserFragmentV2BindViewDialogBuilderClosure2x3x1 : DialogBuilder.DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
