/*
 * A ConstraintLayout that inflates a fixed layout into itself and fills its text fields from one
 * OrderOverDueItem through setData. Every constructor runs init first, so the child views exist
 * before setData reads or writes them. The isUndo flag picks one of two display modes. When false,
 * the deal result is shown and the reason uses a resource color. When true, the deal result is
 * hidden, the reason uses a fixed literal color, and a countdown row may appear, with its title
 * and visibility chosen from specifyFlag and remarks.
 */
package com.zalravo.zczy_hz_minsys.order.overdue.widget

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater

import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.overdue.req.OrderOverDueItem
import com.zalravo.zczy_hz_minsys.order.overdue.req.formatSpecifyFlag
import kotlinx.android.synthetic.main.order_overdue_order_view.view.*

class OrderOverdueOrderView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    // Inflating with this as the root attaches the children directly to this layout, which is
    // where the synthetic view references in setData look them up.
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.order_overdue_order_view, this)
    }


    // isUndo defaults to false, so callers that omit it get the handled layout with the deal
    // result visible.
    fun setData(item: OrderOverDueItem, isUndo: Boolean = false) {
        tv_order_id_value.text = item.orderId
        tv_order_overdue_deal_result_value.text = item.dealResult
        ViewUtil.setVisible(tv_order_overdue_deal_result_title, !isUndo)
        ViewUtil.setVisible(tv_order_overdue_deal_result_value, !isUndo)
        tv_order_overdue_reason_value.text = item.remarks
        // Both branches set the color, so reusing the view with a different isUndo never keeps a
        // stale color.
        if (isUndo) {
            tv_order_overdue_reason_value.setTextColor(Color.parseColor("#FFFF602E"))
        } else {
            tv_order_overdue_reason_value.setTextColor(ResUtil.getResColor(R.color.text_66))
        }
        tv_order_overdue_yhzylfw_value.text = item.formatSpecifyFlag()
        tv_order_overdue_carrier_value.text = item.carrierCustomerName
        tv_order_overdue_carrier_phone_value.text = item.carrierMobile
        tv_order_overdue_plate_number_value.text = item.plateNumber
        // The overdue-day field shows orderDate as is.
        tv_order_overdue_overdue_day_value.text = item.orderDate
        // Example: isUndo true with specifyFlag true gives the first title and starts the
        // interval. With specifyFlag false and remarks equal to the literal, it gives the second
        // title and starts the interval. Any other remarks value hides the row, and so does isUndo
        // false.
        if (isUndo) {
            // The row is shown first and then hidden again in the branch below when no countdown
            // applies.
            ViewUtil.setVisible(tv_order_overdue_rxtime_title, true)
            ViewUtil.setVisible(tv_order_overdue_rxtime_value, true)
            if (StringUtil.isTrue(item.specifyFlag)) {
                tv_order_overdue_rxtime_title.text = "禁止挂单倒计时"
                tv_order_overdue_rxtime_value.startInterval(CommServer.getCacheServer().systemTime, item.countDown, "", "")
            } else {
                tv_order_overdue_rxtime_title.text = "运单终止倒计时"
                // This is an exact string match against the same remarks value that is displayed
                // as the reason.
                if (item.remarks == "未发货确认") {
                    tv_order_overdue_rxtime_value.startInterval(
                            CommServer.getCacheServer().systemTime,
                            item.countDown, "", ""
                    )
                } else {
                    ViewUtil.setVisible(tv_order_overdue_rxtime_title, false)
                    ViewUtil.setVisible(tv_order_overdue_rxtime_value, false)
                }
            }
        } else {
            ViewUtil.setVisible(tv_order_overdue_rxtime_title, false)
            ViewUtil.setVisible(tv_order_overdue_rxtime_value, false)
        }
    }
}
