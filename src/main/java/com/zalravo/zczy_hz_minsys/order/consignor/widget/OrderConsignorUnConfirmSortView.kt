/*
 * Shows a white horizontal bar with two sort buttons. Tapping one marks it selected, unselects the
 * other, then passes "0" or "1" to the block given to setListener.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.order.R

/**
 * 货主订单-待确认-排序
 */
class OrderConsignorUnConfirmSortView : LinearLayout {
    /**
     * Defaults to a no-op, so taps before setListener only change the selection.
     */
    private var mClickBlock:(sort: String)->Unit = {}
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        setBackgroundColor(Color.WHITE)
        orientation = HORIZONTAL
        LayoutInflater.from(getContext()).inflate(R.layout.order_consignor_unconfirm_sort_view, this)
        findViewById<TextView>(R.id.btn_sort_0).setOnClickListener {
            setSort("0")
            mClickBlock("0")
        }
        findViewById<TextView>(R.id.btn_sort_1).setOnClickListener {
            setSort("1")
            mClickBlock("1")
        }
    }

    /**
     * Changes selection only and never calls the listener; a value other than "0" or "1" unselects
     * both buttons.
     */
    fun setSort(sort: String) {
        findViewById<TextView>(R.id.btn_sort_0).isSelected = (sort == "0")
        findViewById<TextView>(R.id.btn_sort_1).isSelected = (sort == "1")
    }

    /**
     * Replaces any earlier block, so only the latest listener is called.
     */
    fun setListener(block: (sort: String)->Unit){
        mClickBlock = block
    }

}
