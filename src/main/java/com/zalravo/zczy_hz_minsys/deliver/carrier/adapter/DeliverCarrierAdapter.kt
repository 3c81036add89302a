/*
 * Binds carrier rows that show the name with a search key highlighted, a phone number shown in
 * full or masked, and a check icon. The selection is a list owned by the caller, read on every
 * bind; the key, phone mode and check visibility are flags set from outside.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.adapter

import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.hidePhoneNum

class DeliverCarrierAdapter : BaseQuickAdapter<AppointCarrierInfo, BaseViewHolder>(R.layout.deliver_carrier_item) {

    private var mSelectData: List<AppointCarrierInfo>? = null
    private var mSelectEnable: Boolean = false
    private var showMobile = false
    private var mKey = ""

    override fun convert(helper: BaseViewHolder, item: AppointCarrierInfo) {
        val imgSelect = helper.getView<ImageView>(R.id.img_select)
        // A row counts as selected when any entry has the same userId and userName, not the same
        // object; a null list leaves every row unchecked.
        imgSelect.isSelected = (mSelectData?.find { it.userId == item.userId && it.userName == item.userName }) != null
        ViewUtil.setVisible(imgSelect, mSelectEnable)

        // Every occurrence of the key in the name is wrapped in a coloured font tag and then
        // rendered as HTML.
        helper.setText(R.id.tv_name, Html.fromHtml(item.userName.replace(mKey, "<font color='#5086FC'>$mKey</font>")))

        if (showMobile) {
            helper.setText(R.id.tv_phone, item.mobile)
        } else {
            helper.setText(R.id.tv_phone, item.hidePhoneNum())
        }
    }

    /**
     * Flips between full and masked numbers and redraws every row.
     */
    fun hideMobilePart() {
        showMobile = !showMobile
        notifyDataSetChanged()
    }

    /**
     * Returns the label for the next action: "hide number" while full numbers are shown, otherwise
     * "show number".
     */
    fun getShowMobile(): String {
        return if (showMobile) "隐藏号码" else "显示号码"
    }

    /**
     * Keeps the reference without copying it and does not redraw, so the caller must notify after
     * changes.
     */
    fun setSelectData(data: MutableList<AppointCarrierInfo>?) {
        this.mSelectData = data
    }

    /**
     * No redraw happens here; rows pick up the new key only on their next bind.
     */
    fun setKey(key: String) {
        mKey = key
    }

    fun setSelectEnable(enable: Boolean) {
        mSelectEnable = enable
        notifyDataSetChanged()
    }
}
