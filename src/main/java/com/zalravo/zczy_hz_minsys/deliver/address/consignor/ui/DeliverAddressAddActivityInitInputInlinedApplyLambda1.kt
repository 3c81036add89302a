/*
 * Listener for the contact input on the add-address screen: tapping its right image asks for
 * contacts permission through PermissionUtil and, once granted, opens the system phone picker,
 * while typing does nothing.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.content.Intent
import android.provider.ContactsContract

import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit

class DeliverAddressAddActivityInitInputInlinedApplyLambda1(private val activity: DeliverAddressAddActivity) : InputViewEdit.Listener() {
    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {

    }

    override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
        super.onClickRightImg(viewId, view)
        // 选择联系人
        PermissionUtil.contacts(activity, object : PermissionCallBack() {
            override fun onHasPermission() {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The picked phone row comes back to the activity's onActivityResult under request
                // code 66, not to this listener.
                activity.startActivityForResult(intent, 66)
            }
        })
    }
}
