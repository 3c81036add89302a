/*
 * Binds capacity-group rows showing the group name with the search key highlighted and a check
 * icon. The selection is a list owned by the caller, read on every bind, and its check-icon
 * visibility switches with setSelectEnable.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier.adapter

import android.text.Html
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCapacityGroupSocialInfo

class DeliverCarrierGroupAdapter : BaseQuickAdapter<AppointCarrierCapacityGroupSocialInfo, BaseViewHolder>(R.layout.deliver_carrier_group_item) {

    private var mSelectData: List<AppointCarrierCapacityGroupSocialInfo>? = null
    private var mSelectEnable: Boolean = false
    private var mKey = ""

    override fun convert(helper: BaseViewHolder, item: AppointCarrierCapacityGroupSocialInfo) {
        val imgSelect = helper.getView<ImageView>(R.id.img_select)
        // A group counts as selected when an entry matches both id and name, regardless of object
        // identity; a null list leaves every row unchecked.
        imgSelect.isSelected = (mSelectData?.find { it.id == item.id && it.name == item.name }) != null
        ViewUtil.setVisible(imgSelect, mSelectEnable)

        // Each occurrence of the key is wrapped in a font tag before HTML rendering.
        helper.setText(R.id.tv_name, Html.fromHtml(item.name.replace(mKey, "<font color='#5086FC'>$mKey</font>")))
    }

    /**
     * Stores the caller's list by reference, with no copy and no redraw.
     */
    fun setSelectData(data: MutableList<AppointCarrierCapacityGroupSocialInfo>?) {
        this.mSelectData = data
    }

    /**
     * Takes effect only on the next bind, because nothing is redrawn here.
     */
    fun setKey(key: String) {
        mKey = key
    }

    fun setSelectEnable(enable: Boolean) {
        mSelectEnable = enable
        notifyDataSetChanged()
    }
}
