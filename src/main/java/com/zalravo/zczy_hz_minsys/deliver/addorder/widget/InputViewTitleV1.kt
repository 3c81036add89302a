/*
 * Horizontal title row built in code. It holds five public child views, added left to right: left
 * icon, left text, title, right icon and right text.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 标题栏（左图标/左文字/标题/右图标/右文字），校验失败时标题标红
 */
class InputViewTitleV1 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val imgLeft = ImageView(context)
    val tvLeft = TextView(context)
    val tvTitle = TextView(context)
    val imgRight = ImageView(context)
    val tvRight = TextView(context)

    init {
        orientation = HORIZONTAL
        addView(imgLeft)
        addView(tvLeft)
        addView(tvTitle)
        addView(imgRight)
        addView(tvRight)
    }

    /**
     * Only the title color changes: red when warning, dark grey otherwise. Calling it with false
     * undoes an earlier warning.
     */
    fun setWarning(warning: Boolean) {
        tvTitle.setTextColor(if (warning) Color.parseColor("#FF5F5F") else Color.parseColor("#333333"))
    }
}
