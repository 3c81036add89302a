/*
 * Builds a padded, clickable bar that shows the selected date as text. Tapping anywhere on the bar
 * calls the listener, and the caller updates the label through setTvSelectDate.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 日期筛选条：显示当前选择的日期，点击去选择
 */
class WisdomSelectDateLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val tvSelectDate = TextView(context)

    private var listener: OnDateSelectListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // 15 dp horizontal padding with half of that vertically, using integer division. For
        // example, at density 3 this gives 45 and 22 pixels.
        val padding = (15 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        tvSelectDate.setTextColor(Color.parseColor("#333333"))
        tvSelectDate.textSize = 14f
        addView(tvSelectDate, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The click is set on the whole bar, not just the text. Without a listener, taps do
        // nothing.
        setOnClickListener { listener?.onDateSelectListener() }
    }

    /**
     * A null date clears the label.
     */
    fun setTvSelectDate(date: String?) {
        tvSelectDate.text = date
    }

    fun setOnDateSelectListener(listener: OnDateSelectListener) {
        this.listener = listener
    }

    interface OnDateSelectListener {
        fun onDateSelectListener()
    }
}
