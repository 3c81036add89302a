/*
 * Handles a tap on the consignee input's right icon by checking contacts permission and, once
 * granted, opening the system phone-number picker for the edit activity; text changes are ignored.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.content.Intent
import android.provider.ContactsContract
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit

/**
 * 收货人控件右侧点击,拉起通讯录
 */
class DeliverReceiptEditActivityInitInputInlinedApplyLambda1(private val activity: DeliverReceiptEditActivity) :
    InputViewEdit.Listener() {
    override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
        //ignore
    }

    override fun onClickRightImg(viewId: Int, view: InputViewEdit) {
        super.onClickRightImg(viewId, view)
        // The picker opens only from onHasPermission, so nothing opens when the permission is
        // refused.
        PermissionUtil.contacts(activity, object : PermissionCallBack() {
            override fun onHasPermission() {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The picked row comes back to the activity's onActivityResult under request code
                // 66, so the check there must use the same number.
                activity.startActivityForResult(intent, 66)
            }
        })
    }
}
