/*
 * Builds a horizontal, centred row of two icon and label pairs. Only the first pair, the
 * customer-service icon and its label, responds to clicks, and it forwards them to the listener.
 * The icons show nothing until the caller supplies background resources. The text colours take
 * colour resource ids.
 */
package com.zalravo.plugin.wisdom.home.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 页面底部：联系客服 / 资金安全保障
 */
class WisdomHomeBottomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val ivCustomerService = ImageView(context)
    private val ivSafeguard = ImageView(context)
    private val tvTitle1 = TextView(context)
    private val tvTitle2 = TextView(context)

    private var listener: OnClickCustomerServiceListener? = null

    /**
     * The order of the addView calls sets the left-to-right order: service icon, its label,
     * safeguard icon, its label.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        tvTitle1.text = "联系客服"
        tvTitle2.text = "资金安全保障"
        addView(ivCustomerService)
        addView(tvTitle1)
        addView(ivSafeguard)
        addView(tvTitle2)
        // Both views share one handler. The handler reads listener at click time, so a listener
        // set after construction still works, and with no listener a click does nothing.
        val click = OnClickListener { listener?.onClickCustomerServiceListener() }
        ivCustomerService.setOnClickListener(click)
        tvTitle1.setOnClickListener(click)
    }

    fun setOnClickCustomerServiceListener(listener: OnClickCustomerServiceListener) {
        this.listener = listener
    }

    /**
     * resId is a drawable resource, applied as the background and not as the image source.
     */
    fun setIvCustomerServiceBackgroud(resId: Int) {
        ivCustomerService.setBackgroundResource(resId)
    }

    fun setIvSafeguardBackgroud(resId: Int) {
        ivSafeguard.setBackgroundResource(resId)
    }

    /**
     * colorId is a colour resource id that ContextCompat resolves. Passing a raw colour int here
     * would fail lookup.
     */
    fun setTvTitle1TextColor(colorId: Int) {
        tvTitle1.setTextColor(ContextCompat.getColor(context, colorId))
    }

    fun setTvTitle2TextColor(colorId: Int) {
        tvTitle2.setTextColor(ContextCompat.getColor(context, colorId))
    }

    interface OnClickCustomerServiceListener {
        fun onClickCustomerServiceListener()
    }
}
