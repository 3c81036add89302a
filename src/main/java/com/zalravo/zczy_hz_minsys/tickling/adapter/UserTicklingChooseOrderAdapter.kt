/*
 * Renders the orders that can be picked for a feedback, filling each row with the start and end
 * addresses, goods, consignor company, freight type and a styled amount, and marks one row as
 * chosen. The chosen row is found by comparing each item's orderId with selectData, so the caller
 * sets selectData and the check mark only moves once rows are bound again.
 */
package com.zalravo.zczy_hz_minsys.tickling.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.tickling.req.RspQueryPromblemFeedbackOrderList
import com.zalravo.zczy_hz_minsys.tickling.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.tickling.req.formatFreightType
import com.zalravo.zczy_hz_minsys.tickling.req.formatStartAddress

class UserTicklingChooseOrderAdapter :
    BaseQuickAdapter<RspQueryPromblemFeedbackOrderList, BaseViewHolder>(R.layout.user_ticking_choose_order_item) {

    /**
     * Matched by orderId only, so any item whose orderId equals this one's is shown as chosen,
     * even if it is a different object.
     */
    var selectData: RspQueryPromblemFeedbackOrderList?=null

    override fun convert(helper: BaseViewHolder, item: RspQueryPromblemFeedbackOrderList) {
        helper.setText(R.id.tv_order_code, item.orderId)
            .setText(R.id.tv_order_start, item.formatStartAddress())
            .setText(R.id.tv_order_end, item.formatEndAddress())
            .setText(R.id.tv_order_good_name, item.goodsDescription)
            .setText(R.id.tv_order_com_name, item.consignorCompany)
            .setText(R.id.tv_order_money, getMoney(item.money))
            .setText(R.id.tv_order_type, item.formatFreightType())

        // Both branches set the image, so a recycled row never keeps a stale check state.
        if(item.orderId==selectData?.orderId){
            helper.setImageResource(R.id.tv_order_state, R.drawable.base_check_select)
        }else{
            helper.setImageResource(R.id.tv_order_state, R.drawable.base_check_unselect)
        }

    }

    /**
     * Builds the amount text: the whole money string gets color #333333, 17sp size and bold, then
     * 元 is appended after those span ranges and so stays unstyled; for example "1200" shows as a
     * bold 1200 followed by a normal 元.
     */
    private fun getMoney(money: String): SpannableStringBuilder? {
        val builder = SpannableStringBuilder()
        val price = SpannableString(money)
        val ss1 = ForegroundColorSpan(Color.parseColor("#333333"))
        price.setSpan(ss1, 0, price.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val ss2 = AbsoluteSizeSpan(17, true)//设置字体大小（true表示单位是sp）
        price.setSpan(ss2, 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss3 = StyleSpan(Typeface.BOLD)
        price.setSpan(ss3, 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(price)
        builder.append("元")
        return builder
    }
}
