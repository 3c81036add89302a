/*
 * Vertical footer built in code: a grey security label above a blue customer-service text. Tapping
 * the customer-service text calls the registered Listener.
 */
package com.zalravo.plugin.wisdom.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 银行卡列表底部：资金安全保障 + 联系客服
 */
class WisdomHomeBottomLayoutV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var listener: Listener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val tvSafe = TextView(context)
        tvSafe.text = "资金安全保障"
        tvSafe.setTextColor(Color.parseColor("#999999"))
        val tvService = TextView(context)
        tvService.text = "联系客服"
        tvService.setTextColor(Color.parseColor("#5086FC"))
        // Clicks made before setListener is called do nothing, because the listener is still null.
        tvService.setOnClickListener { listener?.onClickCustomerService() }
        addView(tvSafe)
        addView(tvService)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onClickCustomerService()
    }
}
