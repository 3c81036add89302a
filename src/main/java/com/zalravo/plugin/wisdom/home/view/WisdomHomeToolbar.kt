/*
 * Inflates a toolbar with scan, settings and customer-service image buttons and forwards their
 * taps to one optional ToolBarClickListener. A single shared click handler picks the callback from
 * the tapped view's id. showCustomerService is the only method here that changes a button's
 * visibility.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.wisdom.R

class WisdomHomeToolbar : LinearLayout {
    var toolBarClickListener: ToolBarClickListener? = null
    private val TAG = "HomeMainToolbar"

    private val btnScan: ImageView
    private val btnSet: ImageView
    private val btnCustomerService: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * onClickListener, declared below, is already initialized here because Kotlin runs property
     * initializers before a secondary constructor body.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.wisdom_home_toolbar_include, this)
        btnScan = findViewById(R.id.img_scan)
        btnSet = findViewById(R.id.img_set)
        btnCustomerService = findViewById(R.id.img_customer_service)
        btnScan.setOnClickListener(onClickListener)
        btnSet.setOnClickListener(onClickListener)
        btnCustomerService.setOnClickListener(onClickListener)
    }

    private val onClickListener = object : OnClickListener {
        override fun onClick(v: View) {
            // The scan button maps to onLeftClickListner and the settings button to
            // onRightClickListner; with no listener set, taps do nothing.
            when (v.id) {
                R.id.img_scan -> {
                    toolBarClickListener?.onLeftClickListner()
                }
                R.id.img_set -> {
                    toolBarClickListener?.onRightClickListner()
                }
                R.id.img_customer_service -> {
                    toolBarClickListener?.onClickCustomerService()
                }
            }
        }
    }

    /**
     * This only shows the button; nothing in this class hides it again.
     */
    fun showCustomerService() {
        ViewUtil.setVisible(btnCustomerService, true)
    }

    interface ToolBarClickListener {

        fun onLeftClickListner()

        fun onRightClickListner()

        fun onClickCustomerService()

    }
}
