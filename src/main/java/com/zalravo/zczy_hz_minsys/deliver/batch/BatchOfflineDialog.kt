/*
 * Shows a dialog saying the batch goods are offline, with a tappable customer-service number after
 * the message. bindView builds the text from a plain prefix plus a separately spanned number
 * string and puts it into the layout's TextView. Tapping the number goes through PermissionUtil,
 * and the number is dialed only from its onHasPermission callback.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.zczy_hz_minsys.deliver.R

class BatchOfflineDialog : BaseDialog() {
    override fun getDialogLayout(): Int {
        return R.layout.deliver_batch_offline_dialog
    }

    override fun getDialogTag(): String {
        return "BatchOfflineDialog"
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val spannableStringBuilder = SpannableStringBuilder("您的批量货已下线，如需上线请联系\n")
        // The click span is set from 0 to this string's length, so a tap anywhere on the digits
        // triggers it.
        val spannableString = SpannableString("400-000-0000")
        // Tapping the service number asks for the call permission, then dials it
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // If the dialog is no longer attached, context is null and the tap does nothing.
                context?.let { ctx ->
                    PermissionUtil.call(ctx, object : PermissionCallBack() {
                        override fun onHasPermission() {
                            PhoneUtil.callPhone(ctx, "400-000-0000")
                        }
                    })
                }
            }
        }, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The prefix ends with a newline, so the number shows on its own line, after a leading
        // space.
        spannableStringBuilder.append(" ").append(spannableString)
        this.view!!.findViewById<TextView>(R.id.txtCustomerServiceNumber).run {
            text = spannableStringBuilder
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // and tapping the number would do nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
