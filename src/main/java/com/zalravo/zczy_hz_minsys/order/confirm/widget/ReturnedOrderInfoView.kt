/*
 * Inflates a vertical block of order fields. setOrderId and setData fill separate text views and
 * can be called in any order.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean

/**
 * 回单确认：运单基本信息
 */
class ReturnedOrderInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.order_returned_order_info_view, this)
    }

    fun setOrderId(orderId: String) {
        findViewById<TextView>(R.id.tv_order_id).text = orderId
    }

    fun setData(data: ReturnedOrderDetailBean) {
        // A null place, cargo, carrier or plate value becomes empty text. So a missing despatch
        // place still shows as "-->" followed by the delivery place.
        findViewById<TextView>(R.id.tv_address).text = "${data.despatchPlace ?: ""}-->${data.deliverPlace ?: ""}"
        findViewById<TextView>(R.id.tv_goods).text = data.cargoName ?: ""
        findViewById<TextView>(R.id.tv_carrier).text = "${data.carrierName ?: ""} ${data.plateNumber ?: ""}"
    }
}
