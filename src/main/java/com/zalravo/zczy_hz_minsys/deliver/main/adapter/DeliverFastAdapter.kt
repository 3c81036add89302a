/*
 * Binds each quick-release row to its start and end addresses, goods description and an
 * order-model flag icon, and routes the again button to the adapter's child-click listener.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryQuickReleaseItem
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatEndAddress
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatStartAddress

class DeliverFastAdapter : BaseQuickAdapter<RspQueryQuickReleaseItem, BaseViewHolder>(R.layout.deliver_main_fast_item) {
    override fun convert(helper: BaseViewHolder, item: RspQueryQuickReleaseItem) {
        helper
            .setText(R.id.tv_origin, item.formatStartAddress())
            .setText(R.id.tv_end, item.formatEndAddress())
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
        val img = helper.getView<ImageView>(R.id.img_type)
        // Only orderModel "0" and "1" set a flag drawable; any other value leaves the ImageView
        // with whatever image a recycled row last showed.
        when (item.orderModel) {
            "0" -> img.setImageResource(R.drawable.base_flag_1)
            "1" -> img.setImageResource(R.drawable.base_flag_2)
            else -> {/*do nothing...*/
            }
        }
        // Registering btn_again as a child click sends its taps to the item-child click listener
        // instead of the row click.
        helper.addOnClickListener(R.id.btn_again)
    }
}
