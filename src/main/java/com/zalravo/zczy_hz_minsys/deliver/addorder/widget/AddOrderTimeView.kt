/*
 * Shows an order's start/end time pair and lets the user pick new times. A click anywhere on the
 * view opens a start-end picker seeded from the displayed start time, and the picked values go to
 * listener.onClickTime as formatted strings. The view does not display them itself, so the caller
 * must pass them back through setTime. The title icon forwards to onClickInfo, and setWarning
 * marks the block red.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.zalravo.comm.utils.ex.DateUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pickerview.TimePickerUtil
import com.zalravo.zczy_hz_minsys.deliver.R

import java.util.Calendar

class AddOrderTimeView : ConstraintLayout {
    /**
     * Optional; with no listener set, icon clicks and picked times are dropped.
     */
    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_time_view, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_time_view, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_time_view, this)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_right_title).setOnClickListener {
            listener?.onClickInfo()
        }

        setOnClickListener {
            val tvStart = findViewById<TextView>(R.id.tv_start)
            // Uses the same pattern the picker results are formatted with, so a value the caller
            // wrote back through setTime becomes the next picker's starting point.
            val calendar = StringUtil.toCalendar(tvStart.text.toString(), "yyyy-MM-dd HH:mm")
            // without a parsable start time, default to one hour and one minute from now
            val startTime = if (calendar != null)
                calendar.timeInMillis
            else
                Calendar.getInstance().apply {
                    // For example, opened at 10:30 with no start shown, the picker starts at
                    // 11:31.
                    add(Calendar.HOUR, 1)
                    add(Calendar.MINUTE, 1)
                }.timeInMillis
            TimePickerUtil.showStartEnd(context, startTime) { s, end ->
                listener?.onClickTime(
                    DateUtil.getFormatTime(s, "yyyy-MM-dd HH:mm"),
                    DateUtil.getFormatTime(end, "yyyy-MM-dd HH:mm")
                )
            }
        }
    }

    fun setTime(startTime: String, endTime: String) {
        // Both strings must be non-empty to show the time group; otherwise the texts are cleared,
        // so the next click falls back to the current-time default.
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            ViewUtil.setVisible(findViewById<Group>(R.id.group_time), true)
            findViewById<TextView>(R.id.tv_start).text = startTime
            findViewById<TextView>(R.id.tv_end).text = endTime
        } else {
            ViewUtil.setVisible(findViewById<Group>(R.id.group_time), false)
            findViewById<TextView>(R.id.tv_start).text = ""
            findViewById<TextView>(R.id.tv_end).text = ""
        }
    }

    fun setWarning(warning: Boolean) {
        ViewUtil.setVisible(findViewById<ImageView>(R.id.img_end_warning), warning)
        if (warning)
            // Replaces the white background set in the constructor; clearing the warning restores
            // white from the color resource.
            setBackgroundResource(R.color.red_warning)
        else
            setBackgroundResource(R.color.white)

    }

    interface Listener {
        fun onClickInfo()
        fun onClickTime(startTime: String, endTime: String)
    }
}
