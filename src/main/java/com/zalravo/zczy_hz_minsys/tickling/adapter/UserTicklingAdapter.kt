/*
 * Binds each problem-feedback entry to one row of user_tickling_recycle_item, prefixing the
 * problem id, contact name and phone with fixed Chinese labels and showing the state through the
 * formatState extension.
 */
package com.zalravo.zczy_hz_minsys.tickling.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.tickling.req.RspProblemListData
import com.zalravo.zczy_hz_minsys.tickling.req.formatState

class UserTicklingAdapter : BaseQuickAdapter<RspProblemListData, BaseViewHolder>(R.layout.user_tickling_recycle_item) {

    /**
     * All four views are set on every bind, so a recycled row never keeps text from an earlier
     * item.
     */
    override fun convert(helper: BaseViewHolder, item: RspProblemListData) {
        helper.setText(R.id.tv_code, "问题编号：${item.problemId}")
            .setText(R.id.tv_state, item.formatState())
            .setText(R.id.tv_name, "姓名：${item.contacter}")
            .setText(R.id.tv_phone, "手机号：${item.contacterPhone}")
    }
}
