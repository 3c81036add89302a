/*
 * Rotates through pending-task messages, one line at a time, sliding each new one in from the
 * bottom every six seconds. setData keeps only tasks with a non-zero count whose type is not "1"
 * and rebuilds the children. Tapping a message removes that task from the shared list, rebuilds
 * the views and then passes the task to onClickListener.
 */
package com.zalravo.zczy_hz_minsys.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper

import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspPendingTask

class HomeMessageView : ViewFlipper {

    /**
     * Backs the flipper's children; setData replaces it and a click removes one entry.
     */
    private var pendingTaskArr = mutableListOf<RspPendingTask>();

    // A clicked task is removed from the flipper before the callback is invoked
    private val clickListener: View.OnClickListener = View.OnClickListener {
        // Only views built by makeView carry a task tag; any other view is ignored.
        val rspPendingTask = (it.tag as? RspPendingTask)
        if (rspPendingTask != null) {
            // Removal uses equality, so if two entries are equal only the first one goes.
            pendingTaskArr.remove(rspPendingTask)
            initView();
            onClickListener(rspPendingTask);
        }
    };
    /**
     * Defaults to a no-op, so clicks still remove the task when no caller has set a handler.
     */
    var onClickListener: (RspPendingTask) -> Unit = {};

    constructor(context: Context) : super(context) {
        // The flip interval is in milliseconds, so 6000 means six seconds per message.
        flipInterval = 6000;
        setInAnimation(context, R.anim.home_main_message_view_slide_in_bottom)
        setOutAnimation(context, R.anim.home_main_message_view_slide_out_top)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        flipInterval = 6000;
        setInAnimation(context, R.anim.home_main_message_view_slide_in_bottom)
        setOutAnimation(context, R.anim.home_main_message_view_slide_out_top)
    }

    fun setData(data: List<RspPendingTask>) {
        // For example, counts "" and "0" are dropped, and so is any task of type "1"; a count of
        // "00" is kept.
        pendingTaskArr = data
            .filter { it.taskCount.isNotEmpty() && it.taskCount != "0" }
            .filter { it.taskType != "1" }
            .toMutableList()
        initView();
    }

    private fun initView() {
        // Flipping stops before the children are cleared so the flipper does not advance over
        // views that are being replaced.
        if (isFlipping) {
            stopFlipping()
        }
        removeAllViews();
        pendingTaskArr.forEach {
            addView(makeView(it));
        }
        // Flipping resumes only if a task is left, so an empty list leaves a still, empty view.
        if (childCount > 0) {
            startFlipping();
        }
    }

    private fun makeView(item: RspPendingTask): View {
        // The returned view is the message TextView, which holds the task as its tag and the
        // shared click listener.
        return LayoutInflater.from(context).inflate(R.layout.home_main_message_item_view, this, false).findViewById<TextView>(R.id.tv_message).apply {
            text = item.taskTitle;
            tag = item;
            setOnClickListener(clickListener);
        };
    }
}
