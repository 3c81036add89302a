/*
 * Binds RspPledgeMain rows for the search screen, using a layout chosen by item type. Every row
 * gets order, route, cargo and carrier text and a copy button. Only type 0 rows go on to
 * pledgeType0, which wires the call and pledge buttons when the order is not yet pledged, so those
 * taps reach the activity's itemChildClick.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMain
import com.zalravo.zczy_hz_minsys.order.pledge.req.getCyfStr
import com.zalravo.zczy_hz_minsys.order.pledge.req.getVehicleStr

/**
 * <pre>
 *     desc   : adapter
 * </pre>
 */
class PledgeMainSearchAdapter : BaseMultiItemQuickAdapter<RspPledgeMain, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.pledge_main_search_itme_type_0)
        addItemType(1, R.layout.pledge_main_search_itme_type_1)
    }

    override fun convert(helper: BaseViewHolder?, item: RspPledgeMain) {
        if (helper == null) return
        commView(helper, item)
        when (helper.itemViewType) {
            0 -> {
                //可以申请质押
                pledgeType0(helper, item)
            }
        }
    }

    private fun commView(helper: BaseViewHolder, item: RspPledgeMain) {
        helper.setText(R.id.tv_order_num, item.orderId)
            .setText(R.id.tv_order_start, item.despatchCity)
            .setText(R.id.tv_order_end, item.deliverCity)
            .setText(R.id.yv_order_good_name, item.allCargoName)
            .setText(R.id.tv_order_owner_name, "${item.getCyfStr()} | ${item.getVehicleStr()}")
        helper.addOnClickListener(R.id.tv_copy)
    }

    private fun pledgeType0(helper: BaseViewHolder, item: RspPledgeMain) {
        // StringUtil.isTrue on applyState decides pledged status. When it holds, the two buttons
        // get no child-click registration, so their taps are not delivered to the activity's
        // itemChildClick.
        if (!StringUtil.isTrue(item.applyState)) {
            //true 已质押 false 未质押
            helper.addOnClickListener(R.id.tv_call_phone)
                .addOnClickListener(R.id.btn_pledge);
        }
    }
}
