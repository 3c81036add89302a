/*
 * Keeps the receiver name field synced into orderView.mData.deliverName on every edit, and turns a
 * tap on the field's right image into a contacts permission check followed by a phone contact
 * picker started from orderView.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import android.content.Intent
import android.provider.ContactsContract
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit

class OrderChangeReceiveFViewBindViewInlinedApplyLambda1 internal constructor(
    private val inputView: InputViewEdit,
    private val orderView: OrderChangeReceiveFView
) : InputViewEdit.Listener() {

    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
        orderView.mData.deliverName = s
    }

    override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
        super.onClickRightImg(viewId, view)
        // Only onHasPermission is overridden, so the picker is launched only once the contacts
        // permission is granted.
        PermissionUtil.contacts(inputView.context, object : PermissionCallBack() {
            override fun onHasPermission() {
                val it = Intent(
                    Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                )
                it.addCategory(Intent.CATEGORY_DEFAULT)
                // Request code 544 is what the picked contact's result carries back to orderView,
                // so the result handling there must test for the same number.
                orderView.startActivityForResult(it, 544)
            }
        })
    }
}
