/*
 * Wraps a lambda as a ClickableSpan that runs it on each tap and draws the span's text without the
 * default underline.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class AddOrderPolicyViewInitViewClickSpan0Closure internal constructor(private val clickFun: () -> Unit) : ClickableSpan(){
    override fun onClick(widget: View) {
        clickFun()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
