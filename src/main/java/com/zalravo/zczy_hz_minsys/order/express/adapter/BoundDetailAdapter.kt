/*
 * Binds each pound-order row with a 1-based position number, the order number, and a signed or
 * unsigned status taken from signState.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.req.RootArrayData

class BoundDetailAdapter : BaseQuickAdapter<RootArrayData, BaseViewHolder>(R.layout.item_bund_detail) {

    override fun convert(helper: BaseViewHolder, item: RootArrayData) {
        // adapterPosition is zero-based, so the first row shows "1".
        helper.setText(R.id.tv_index, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tv_bound_code, item.poundOrderNum)
        // Only signState 1 counts as signed, which shows the icon and green text. Any other value
        // hides the icon and greys the text.
        when (item.signState) {
            1 -> {
                helper.setGone(R.id.iv_scan_status,true)
                helper.setBackgroundRes(R.id.iv_scan_status, R.drawable.icon_success_small)
                helper.setText(R.id.tv_scan_status,"已签收")
                helper.setTextColor(R.id.tv_scan_status, Color.parseColor("#61B24D"))
            }
            else -> {
                helper.setGone(R.id.iv_scan_status,false)
                helper.setText(R.id.tv_scan_status,"未签收")
                helper.setTextColor(R.id.tv_scan_status, Color.parseColor("#999999"))
            }
        }
    }
}
