/*
 * Renders reason chips that the user can select, and tracks the picks in a SparseArray keyed by
 * the hashCode of each reason's text. setSelected toggles an entry and redraws the list, convert
 * reads the same map to choose blue or gray styling, and getSelected hands callers the live map
 * rather than a copy.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.adapter

import android.support.v4.content.ContextCompat
import android.util.SparseArray
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionReason

/**
 * 满意度评价Adapter
 */
open class SatisfactionEvaluationDetailAdapter :
    BaseQuickAdapter<RspSatisfactionReason, BaseViewHolder>(R.layout.satisfaction_evaluation_detail_item) {

    // 已选中的原因，以原因文字的 hashCode 为键
    private val data = SparseArray<RspSatisfactionReason>()

    override fun convert(helper: BaseViewHolder, item: RspSatisfactionReason) {
        helper.setText(R.id.tv_satisfaction, item.evaluateReason)
        val tvSatisfaction = helper.getView<TextView>(R.id.tv_satisfaction)
        // With nothing selected every row is gray; otherwise a row turns blue only when its text
        // hash is a key, so reasons with equal text share one state.
        if (data.size() <= 0) {
            tvSatisfaction.setBackgroundResource(R.drawable.file_gray_circle_bg_stroke)
            tvSatisfaction.setTextColor(ContextCompat.getColor(mContext, R.color.text_66))
        } else {
            if (null == data.get(item.evaluateReason.hashCode())) {
                tvSatisfaction.setBackgroundResource(R.drawable.file_gray_circle_bg_stroke)
                tvSatisfaction.setTextColor(ContextCompat.getColor(mContext, R.color.text_66))
            } else {
                tvSatisfaction.setBackgroundResource(R.drawable.file_blue_circle_bg_stroke)
                tvSatisfaction.setTextColor(ContextCompat.getColor(mContext, R.color.text_blue))
            }
        }
    }

    open fun setSelected(item: RspSatisfactionReason) {
        if (data.size() <= 0) {
            data.append(item.evaluateReason.hashCode(), item)
        } else {
            // This is a toggle: a missing key is added and a present key is removed, so two calls
            // with the same item leave it unselected.
            if (null == data.get(item.evaluateReason.hashCode())) {
                data.append(item.evaluateReason.hashCode(), item)
            } else {
                data.remove(item.evaluateReason.hashCode())
            }
        }
        notifyDataSetChanged()
    }

    open fun getSelected(): SparseArray<RspSatisfactionReason> = data

    open fun clearSelectData() {
        // No notifyDataSetChanged follows, so visible rows keep their styling until the next
        // rebind.
        data.clear()
    }

}
