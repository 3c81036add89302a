/*
 * Binds receipt recipients to rows: the title, address text that marks the selected entry and
 * highlights the search key, and the name and mobile joined by two spaces. Each row's edit button
 * is registered as a child click for the host to handle.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.formatAddressList

/**
 * 回单收件人列表
 */
class DeliverReceiptMainAdapter : BaseQuickAdapter<DeliverReceiptData, BaseViewHolder>(R.layout.deliver_receipt_main_item) {

    /** 已选中的收件人(高亮) */
    private var mSelectData: DeliverReceiptData? = null

    /** 搜索关键字(高亮) */
    private var mSearchKey = ""

    override fun convert(helper: BaseViewHolder, item: DeliverReceiptData) {
        // Only a non-empty selected id equal to the item's id marks the row; no selection means no
        // row is marked.
        val isChoose = mSelectData?.id?.let { it.isNotEmpty() && it == item.id } ?: false
        // Kotlin string templates print a null name or mobile as "null".
        helper.setText(R.id.tv_title, item.receiptTitle)
            .setText(R.id.tv_address, item.formatAddressList(isChoose, mSearchKey))
            .setText(R.id.tv_name_phone, "${item.receiptName}  ${item.receiptMobile}")
            .addOnClickListener(R.id.btn_edit)
    }

    fun setSelectItem(data: DeliverReceiptData?) {
        mSelectData = data
        notifyDataSetChanged()
    }

    /**
     * Does not refresh the list. Rows already bound keep their old highlighting until they are
     * bound again.
     */
    fun setSearchKey(key: String) {
        mSearchKey = key
    }
}
