/*
 * Full-screen white empty-state view that inflates its own layout into itself. It wires the
 * deliver button to the onClickDeliver callback and lets setMessage replace the message text. All
 * three constructors run the same steps in the same order, so any change to the setup must be made
 * in each of them.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * 报货单列表空视图
 */
@Deprecated(message = "移至运单列表模块中")
class DeliverEmptyView : ConstraintLayout {

    /**
     * btn_deliver 点击回调
     */
    var onClickDeliver: () -> Unit = { }

    constructor(context: Context) : super(context) {
        // Set in the constructor, before the view is attached; a parent that adds this view with
        // its own layout params will replace these.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.WHITE)
        // Inflation has to come before initView, because initView looks up btn_deliver among the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.deliver_main_empty_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_main_empty_view, this)
        initView()
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_main_empty_view, this)
        initView()
        initData()
    }

    private fun initView() {
        // The lambda reads onClickDeliver at click time, so a callback assigned after construction
        // still takes effect; until one is assigned, a click does nothing.
        findViewById<TextView>(R.id.btn_deliver).setOnClickListener {
            onClickDeliver.invoke()
        }
    }


    private fun initData() {

    }


    /**
     * 设置预提示内容
     * @param msg    String   预提示内容
     */
    fun setMessage(msg: String) {
        // tv_message is found among the views inflated in the constructor.
        val view = findViewById<TextView>(R.id.tv_message)
        view.text = msg
    }
}
