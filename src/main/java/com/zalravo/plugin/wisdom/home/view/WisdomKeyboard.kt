/*
 * Draws a 3x4 digit keypad with 1–9 on top, a blank key, 0, and a delete key at the bottom right.
 * Digit keys pass their text to onKeyClick. The delete key calls onKeyDeleteClick with the
 * inputType last set, so the listener knows which password round it applies to.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 资金密码数字键盘
 */
class WisdomKeyboard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: OnClickKeyboardListener? = null

    /** 当前输入第几次密码 */
    private var inputType = ""

    init {
        orientation = VERTICAL
        // Keys are read as index row*3+col. For example, row 3, column 2 gives index 11, which is
        // DELETE.
        val keys = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE)
        for (row in 0 until 4) {
            val line = LinearLayout(context)
            for (col in 0 until 3) {
                val key = keys[row * 3 + col]
                val tv = TextView(context)
                tv.text = key
                tv.gravity = Gravity.CENTER
                tv.textSize = 22f
                tv.setTextColor(Color.parseColor("#333333"))
                // The minimum height is 50 dp converted to pixels using the screen density.
                tv.minHeight = (50 * resources.displayMetrics.density).toInt()
                // The blank key gets no click handler, so tapping it does nothing.
                if (key.isNotEmpty()) {
                    tv.setOnClickListener {
                        if (key == DELETE) {
                            listener?.onKeyDeleteClick(inputType)
                        } else {
                            listener?.onKeyClick(key)
                        }
                    }
                }
                // A width of 0 with weight 1 splits each row into three equal columns.
                line.addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun setOnClickKeyboardListener(listener: OnClickKeyboardListener) {
        this.listener = listener
    }

    /**
     * The value is only echoed back through onKeyDeleteClick; digit presses do not include it.
     */
    fun setInputType(inputType: String) {
        this.inputType = inputType
    }

    interface OnClickKeyboardListener {
        fun onKeyClick(number: String)

        fun onKeyDeleteClick(inputType: String)
    }

    companion object {
        /**
         * This label is both shown on the key and compared against to detect delete, so changing
         * it changes both.
         */
        const val DELETE = "删除"
    }
}
