/*
 * Binds each evaluation record into a list row, showing its creation time, a title built from that
 * time, and a state label whose text and colour depend on whether the record has an evaluation id.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluation

/**
 * 满意度评价列表
 */
class SatisfactionEvaluationAdapter :
    BaseQuickAdapter<RspSatisfactionEvaluation, BaseViewHolder>(R.layout.satisfaction_evaluation_item) {
    override fun convert(helper: BaseViewHolder, item: RspSatisfactionEvaluation) {
        // Removes dashes, colons and spaces, so "12-34 56:78" becomes "12345678" before the title
        // suffix is added.
        val title = item.createTime.replace("-", "").replace(":", "").replace(" ", "")
        helper.setText(R.id.tv_time, item.createTime).setText(R.id.tv_title, "${title}进线咨询")
        // TextUtils.isEmpty treats both null and "" as not evaluated, and those rows get the
        // highlight colour.
        if (TextUtils.isEmpty(item.evaluateId)) {
            helper.setText(R.id.tv_state, "未评价")
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_ff602e))
        } else {
            helper.setText(R.id.tv_state, "已评价")
            helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.color_666666))
        }
    }

}
