/*
 * Fills one row of the order_violate_detail_item layout for each application log record, showing
 * its name, time and content.
 */
package com.zalravo.zczy_hz_minsys.order.violate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.violate.req.BreachApplyLogDto

class OrderViolateDetailAdapter : BaseQuickAdapter<BreachApplyLogDto, BaseViewHolder>(R.layout.order_violate_detail_item) {
    /*订单违约接口9查询申请过程中的履历操作**/
    override fun convert(
        helper: BaseViewHolder,
        item: BreachApplyLogDto
    ) {
        // Values go into the views as received; no formatting or null handling happens here.
        helper.setText(R.id.tv_name, item.recordName)
            .setText(R.id.tv_time, item.recordTime)
            .setText(R.id.tv_content, item.recordContent)
    }
}
