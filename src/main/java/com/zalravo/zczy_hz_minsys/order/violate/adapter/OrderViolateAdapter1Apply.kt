/*
 * Binds each breach-application item to one row of the order_violate_item_1_apply layout. It
 * copies the time, order id, application number, party name, type name and amount as given, and
 * shows the state through formatBreachState.
 */
package com.zalravo.zczy_hz_minsys.order.violate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem
import com.zalravo.zczy_hz_minsys.order.violate.req.formatBreachState

class OrderViolateAdapter1Apply : BaseQuickAdapter<RspBreachApplyItem, BaseViewHolder>(
    R.layout.order_violate_item_1_apply
) {
    /*订单违约接口1 中订单信息。*/
    override fun convert(helper: BaseViewHolder, item: RspBreachApplyItem) {
        helper.setText(R.id.tv_time_value, item.applyTime)
            .setText(R.id.tv_order_value, item.orderId)
            .setText(R.id.tv_violate_order_value, item.breachApplyNumber)
            .setText(R.id.tv_violate_people_value, item.breachUserName)
            .setText(R.id.tv_violate_type_value, item.breachTypeName)
            .setText(R.id.tv_violate_money_value, item.breachMoney)
            .setText(R.id.tv_violate_state_value, item.formatBreachState())
    }
}
