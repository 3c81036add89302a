/*
 * Callback that a HandInputView row uses to report a tap on its delete button.
 */
package com.zalravo.zczy_hz_minsys.order.express.view

interface HandViewActionListener {
    fun onDeleteClick()
}
