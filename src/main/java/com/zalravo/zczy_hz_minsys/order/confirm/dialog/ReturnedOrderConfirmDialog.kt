/*
 * Shows a server message in a dialog with a remark box; Cancel only closes it, while Sure closes
 * it and passes the trimmed remark to the callback.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgRes

/**
 * 单条回单确认提示框：显示后台提示信息，可填写备注后确认
 */
class ReturnedOrderConfirmDialog(activity: Activity, msgRes: SingleReturnedOrderConfirmMsgRes, callback: ReturnedOrderConfirmCallback) :
    Dialog(activity) {

    interface ReturnedOrderConfirmCallback {
        fun yes(remark: String)
    }

    init {
        setContentView(R.layout.order_returned_confirm_dialog)
        findViewById<TextView>(R.id.tv_message).text = msgRes.resultMsg
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // The dialog is dismissed before yes() runs. The remark is read at click time, so an empty
        // box gives an empty string, never null.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
            callback.yes(findViewById<EditText>(R.id.et_remark).text.toString().trim())
        }
    }

    companion object {
        @JvmStatic
        fun instance(activity: Activity, msgRes: SingleReturnedOrderConfirmMsgRes, callback: ReturnedOrderConfirmCallback) =
            ReturnedOrderConfirmDialog(activity, msgRes, callback)
    }
}
