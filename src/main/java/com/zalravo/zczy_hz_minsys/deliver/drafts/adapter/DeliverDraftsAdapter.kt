/*
 * Renders each regular waybill draft into a deliver_drafts_item row. convert fills in the waybill
 * number, addresses, goods text, the mode flag and the tags, then chooses the price line by
 * freight type. getMoney styles the amount and getUnit adds a per-unit suffix. For order mode "1"
 * a later step overwrites that price with the block price, so that step must stay after the
 * freight-type branch.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.bean.formatEndAddress
import com.zalravo.zczy_hz_minsys.deliver.bean.formatStartAddress

class DeliverDraftsAdapter : BaseQuickAdapter<DeliverMyOrderListData, BaseViewHolder>(R.layout.deliver_drafts_item) {

    /**
     * 普通运单
     */
    override fun convert(helper: BaseViewHolder, item: DeliverMyOrderListData) {
        helper
                .setText(R.id.tv_time, "运单号：" + item.orderId)
                .setText(R.id.tv_origin, item.formatStartAddress())
                .setText(R.id.tv_end, item.formatEndAddress())
                .setText(R.id.tv_vehicle_info, item.goodsDescription)

        // Only modes "0" and "1" set a flag image; any other value leaves img_type untouched.
        when (item.orderModel) {
            "0" -> helper.setImageResource(R.id.img_type, R.drawable.base_flag_1)
            "1" -> helper.setImageResource(R.id.img_type, R.drawable.base_flag_2)
        }

        // In BaseViewHolder.setGone, true means the view is shown, so each tag appears only when
        // its flag passes StringUtil.isTrue; the first tag covers either oil-card flag.
        helper
                .setGone(R.id.tv_card_1, StringUtil.isTrue(item.oilCardFlag) || StringUtil.isTrue(item.sdOilCardFlag))
                .setGone(R.id.tv_card_2, StringUtil.isTrue(item.receiptFlag))
                .setGone(R.id.tv_card_3, StringUtil.isTrue(item.advanceFlag))

        // Freight type "0" shows the whole-vehicle price; any other value, including an unknown
        // one, falls through to the unit price.
        if ("0" == item.freightType) {
            helper
                    .setText(R.id.tv_money_hint, "包车价")
                    .setText(R.id.tv_money, getMoney(item.pbConsignorMoney))

        } else {
            // Example: unit money "35.5" with cargo category "1" reads "35.5元/吨", where only the
            // number is styled.
            helper
                    .setText(R.id.tv_money_hint, "单价")
                    .setText(R.id.tv_money, getMoney(item.pbConsignorUnitMoney).append(getUnit(item.cargoCategory)))
        }


        // This runs after the freight-type branch and replaces whatever tv_money held, whatever
        // the freight type.
        if (item.orderModel == "1") {
            val blockMoney = item.blockMoney
            if (blockMoney != null && blockMoney.isNotEmpty()) {
                val sb = SpannableStringBuilder()
                val span = SpannableString("拦标价")
                // Only the label is shrunk to 9 dp-scaled units, so "5000" reads "拦标价 5000元" with
                // the amount left unstyled.
                span.setSpan(AbsoluteSizeSpan(9, true), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.append(span).append(" ").append(blockMoney).append("元")
                helper.setText(R.id.tv_money, sb)
            } else {
                // Clearing the text here, not skipping the step, stops a reused row from keeping
                // the price set just above.
                helper.setText(R.id.tv_money, "")
            }
        }


        // Clicks on these buttons are reported through the adapter's item-child click callback
        // rather than the row click.
        helper
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_commit)
                .addOnClickListener(R.id.btn_edit)
    }

    /**
     * Gives the amount 17 dp-scaled units, bold and #333333, then appends "元" unstyled; "1200"
     * becomes "1200元". It returns a builder so callers can append a unit.
     */
    private fun getMoney(money: String): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val span = SpannableString(money)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(17, true), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(span)
        sb.append("元")
        return sb
    }

    /**
     * Maps cargo category "1" to per-ton and "2" to per-cubic-metre; any other value adds nothing.
     */
    private fun getUnit(cargoCategory: String): String {
        return when (cargoCategory) {
            "1" -> "/吨"
            "2" -> "/方"
            else -> ""
        }
    }

}
