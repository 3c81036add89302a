/*
 * Shows express tracking entries in one of three row layouts. The multi-item base adapter picks
 * the layout from the wrapper's item type, using the layouts registered in init. Whatever the
 * layout, convert unwraps the RspExpressDetailItem and fills the same time, date and message
 * views, so every layout must contain those ids.
 */
package com.zalravo.zczy_hz_minsys.order.express.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.bean.UserExpressItemDataWrapper
import com.zalravo.zczy_hz_minsys.order.express.req.RspExpressDetailItem
import com.zalravo.zczy_hz_minsys.order.express.req.formatDate
import com.zalravo.zczy_hz_minsys.order.express.req.formatTime

/**
 * Passing null starts the adapter with no data until a list is set.
 */
class OrderExpressDetailAdapter : BaseMultiItemQuickAdapter<UserExpressItemDataWrapper, BaseViewHolder>(null) {

    init {
        addItemType(TYPE_0, R.layout.order_express_detail_list_0_item)
        addItemType(TYPE_1, R.layout.order_express_detail_list_1_item)
        addItemType(TYPE_2, R.layout.order_express_detail_list_2_item)
    }

    /**
     * Only delegates to the base class, which inflates the layout registered for viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var baseViewHolder = super.onCreateViewHolder(parent, viewType)
        return baseViewHolder
    }

    override fun convert(helper: BaseViewHolder, item: UserExpressItemDataWrapper) {
        val itemData = item.data
        when (helper.itemViewType) {
            TYPE_0 -> convertType(helper, itemData)
            TYPE_1 -> convertType(helper, itemData)
            TYPE_2 -> convertType(helper, itemData)
        }
    }

    private fun convertType(helper: BaseViewHolder, item: RspExpressDetailItem) {
        helper.setText(R.id.tv_time, item.formatTime())
                .setText(R.id.tv_date, item.formatDate())
                .setText(R.id.tv_message, item.context)
    }

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
    }
}
