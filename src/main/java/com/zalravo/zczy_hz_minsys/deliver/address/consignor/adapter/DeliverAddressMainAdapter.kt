/*
 * Binds address entries to rows. The row whose id matches the selected address is marked, and the
 * search key is highlighted through formatAddressList. Each row's edit button is registered as a
 * child click, so the host handles it through the adapter's child-click listener.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.formatAddressList
import com.zalravo.zczy_hz_minsys.deliver.bean.formatCompanyName
import com.zalravo.zczy_hz_minsys.deliver.bean.formatNamePhone

/**
 * 发货/收货地址列表
 */
class DeliverAddressMainAdapter : BaseQuickAdapter<DeliverAddressData, BaseViewHolder>(R.layout.deliver_address_main_item) {

    /** 已选中的地址(高亮) */
    private var mSelectData: DeliverAddressData? = null

    /** 搜索关键字(高亮) */
    private var mSearchKey = ""

    override fun convert(helper: BaseViewHolder, item: DeliverAddressData) {
        // An item counts as chosen only when the selection has a non-empty id equal to the item's
        // id. No selection, or a null or empty id, means not chosen.
        val isChoose = mSelectData?.id?.let { it.isNotEmpty() && it == item.id } ?: false
        helper.setText(R.id.tv_address, item.formatAddressList(isChoose, mSearchKey))
            .setText(R.id.tv_name_phone, item.formatNamePhone())
            .setText(R.id.tv_company, item.formatCompanyName())
            .addOnClickListener(R.id.btn_edit)
    }

    fun setSelectItem(data: DeliverAddressData?) {
        mSelectData = data
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the list. The key only affects rows bound after this call unless the caller
     * triggers a refresh.
     */
    fun setSearchKey(key: String) {
        mSearchKey = key
    }
}
