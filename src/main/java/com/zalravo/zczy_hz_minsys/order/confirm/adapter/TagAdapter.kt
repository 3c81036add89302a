/*
 * Puts each TagBean's value into a tag label and registers that label for child clicks, so the
 * host handles the tap.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.TagBean

class TagAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.order_returned_tag_item) {
    override fun convert(helper: BaseViewHolder?, item: TagBean?) {
        helper?.setText(R.id.tvTagError, item?.value)
        helper?.addOnClickListener(R.id.tvTagError)
    }

}
