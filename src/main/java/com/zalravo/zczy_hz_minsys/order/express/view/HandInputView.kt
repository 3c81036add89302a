/*
 * One input row with a text box and a delete button. A delete tap is forwarded to the listener set
 * later, and the trimmed text is read on demand.
 */
package com.zalravo.zczy_hz_minsys.order.express.view

import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.order.R

/**
 * 手动输入磅码单号的一行（输入框 + 删除）
 */
class HandInputView(context: Context) : LinearLayout(context) {

    private var listener: HandViewActionListener? = null

    init {
        inflate(context, R.layout.order_hand_input_view, this)
        // Taps made before a listener is set are ignored.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener { listener?.onDeleteClick() }
    }

    fun getHandInfo(): String = findViewById<EditText>(R.id.et_hand_info).text.toString().trim()

    fun setOnHandViewActionListener(listener: HandViewActionListener) {
        this.listener = listener
    }
}
