/*
 * Follows the same flow as DeliverNewGoodsTimeDialog and shares its layout and tag. Only the two
 * highlighted rule sentences differ: they speak of the earliest and latest arrival for loading.
 * setData must run before the view binds, since the text is built once in bindView.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.zczy_hz_minsys.deliver.R

class DeliverNewGoodsTimeDialogV2 : BaseDialog() {
    private var mData: DeliverNewGoodsTimeData? = null
    override fun getDialogTag(): String {
        return "DeliverNewGoodsTimeDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_new_goods_time_dialog
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        reAdjustView(35, 0)
        initView(view)
    }

    private fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_content_1).text = getContent1()
        view.findViewById<TextView>(R.id.btn_right).setOnClickListener {
            dismiss()
        }
    }

    private fun getContent1(): SpannableStringBuilder {
        // Shadowing the field lets mData smart-cast to non-null inside the check below.
        val mData = mData
        val block = SpannableStringBuilder()
        val text1 = SpannableString("最早到场装货时间需在当前时间1小时之后，")
        val foregroundColorSpan = ForegroundColorSpan(
            Color.parseColor("#FF5F1E")
        )
        text1.setSpan(foregroundColorSpan, 0, text1.length, SPAN_INCLUSIVE_EXCLUSIVE)
        block.append(text1)
        // With data, the latest-arrival rule uses validity as given; for example, "12" yields at
        // least 12 hours. With null data, only the one-hour rule shows and tv_title_1 is hidden.
        if (mData != null) {
            val text2 = SpannableString("最晚到场装货时间需在当前时间至少${mData.validity}小时之后，")
            val foregroundColorSpan1 = ForegroundColorSpan(
                Color.parseColor("#FF5F1E")
            )
            text2.setSpan(foregroundColorSpan1, 0, text2.length, SPAN_INCLUSIVE_EXCLUSIVE)
            block.append(text2)
        } else {
            view!!.findViewById<TextView>(R.id.tv_title_1).setVisible(false)
        }
        block.append("以保障承运方有足够的时间到装货地装货；")
        return block
    }

    /**
     * Returns the dialog itself so the call can be chained; it must run before the view binds.
     */
    public fun setData(data: DeliverNewGoodsTimeData): DeliverNewGoodsTimeDialogV2 {
        this.mData = data
        return this
    }

}
