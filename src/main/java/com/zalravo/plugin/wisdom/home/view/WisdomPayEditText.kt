/*
 * Shows a six-place fund password as dots. add appends one entry and marks the next box. When the
 * sixth entry is added, it reports the full string together with the inputType last set. removeAll
 * clears the text and every box so the field can be filled again.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 6位资金密码输入框(圆点显示)
 */
class WisdomPayEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Holds one box per position, in left-to-right order.
     */
    private val boxes = ArrayList<TextView>()

    /**
     * Holds the real digits, while the boxes only ever show dots.
     */
    private val input = StringBuilder()

    private var inputType = ""

    private var listener: OnInputFinishedListener? = null

    init {
        orientation = HORIZONTAL
        for (i in 0 until LENGTH) {
            val tv = TextView(context)
            tv.gravity = Gravity.CENTER
            tv.textSize = 20f
            tv.setTextColor(Color.parseColor("#333333"))
            tv.minHeight = (45 * resources.displayMetrics.density).toInt()
            boxes.add(tv)
            addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnInputFinishedListener(listener: OnInputFinishedListener) {
        this.listener = listener
    }

    fun setInputType(inputType: String) {
        this.inputType = inputType
    }

    /**
     * 输入一位
     */
    fun add(number: String) {
        // Entries beyond six are ignored, which also stops onInputFinished from firing twice until
        // removeAll runs.
        if (input.length >= LENGTH) {
            return
        }
        input.append(number)
        // Lights the box for the newest entry. For example, the third digit marks boxes[2].
        boxes[input.length - 1].text = "●"
        if (input.length == LENGTH) {
            // Fires exactly when the length reaches six.
            listener?.onInputFinished(input.toString(), inputType)
        }
    }

    /**
     * 清空
     */
    fun removeAll() {
        // Both the buffer and the display must be reset, or later add calls would stay blocked by
        // the length check.
        input.setLength(0)
        boxes.forEach { it.text = "" }
    }

    interface OnInputFinishedListener {
        fun onInputFinished(inputNumber: String, inputType: String)
    }

    companion object {
        const val LENGTH = 6
    }
}
