/*
 * Adapts a lambda to View.OnClickListener, calling it on every click whatever the view.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.view.View

internal class AddOrderPolicyViewInitViewClosure4(private val clickFun: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        clickFun()
    }
}
