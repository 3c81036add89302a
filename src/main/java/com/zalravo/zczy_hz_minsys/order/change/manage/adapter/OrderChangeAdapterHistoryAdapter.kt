/*
 * Binds one change record as an old row and a new row. Both rows are titled with the same record
 * name, the old value is struck through, and the effective time is shown below. For one fixed
 * record name, when the old and new values are equal, a fixed suffix colored #FF602E is appended
 * to the new value.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.req.OrderChangeRecordItem
import android.text.style.ForegroundColorSpan

class OrderChangeAdapterHistoryAdapter: BaseQuickAdapter<OrderChangeRecordItem, BaseViewHolder>(R.layout.order_change_carrier_main_change_history_item_item) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.getView<TextView>(R.id.tv_old_record_value)?.apply {
            // The strike-through is set once at creation because the paint stays with the reused
            // view, so every old value bound later is also struck through.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: OrderChangeRecordItem) {
        helper.setText(R.id.tv_old_record_title, item.recordName)
                .setText(R.id.tv_new_record_title, item.recordName)
                .setText(R.id.tv_old_record_value, item.oldRecord)
                .setText(R.id.tv_new_record_value, item.newRecord)
                .setText(R.id.tv_record_time, item.effectiveTime)

        // The new value was already set as plain text above, and this branch overrides it only for
        // the matching record. A recycled row bound to any other record therefore drops the
        // colored suffix.
        if (item.recordName == "收货详细地址:" && item.oldRecord == item.newRecord) {
            val newRecord = SpannableStringBuilder(item.newRecord)
            val spanString = SpannableString("(定位修改)")
            // The color span covers the whole suffix, from 0 to its length, and does not reach
            // into the record text placed before it.
            spanString.setSpan(ForegroundColorSpan(Color.parseColor("#FF602E")), 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            newRecord.append(spanString)

            helper.setText(R.id.tv_new_record_value, newRecord)
        }
    }
}
