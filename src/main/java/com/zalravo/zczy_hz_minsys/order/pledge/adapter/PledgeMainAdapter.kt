/*
 * Binds RspPledgeMain rows into one of two layouts, chosen by each item's type, 0 or 1. Both types
 * go through commView, which fills the order, route, cargo, carrier and money text and a colored
 * state label using the req extension helpers. It then shows or hides the pledge and detail
 * buttons by applyState. It also registers tv_copy, tvDetail and tvPledge as child clicks for the
 * screen's OnItemChildClickListener.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMain
import com.zalravo.zczy_hz_minsys.order.pledge.req.getCyfStr
import com.zalravo.zczy_hz_minsys.order.pledge.req.getVehicleStr
import com.zalravo.zczy_hz_minsys.order.pledge.req.showApplyState
import com.zalravo.zczy_hz_minsys.order.pledge.req.showColorResId
import com.zalravo.zczy_hz_minsys.order.pledge.req.showConsignorDeposit
import com.zalravo.zczy_hz_minsys.order.pledge.req.showReceiptMoneyV1

class PledgeMainAdapter : BaseMultiItemQuickAdapter<RspPledgeMain, BaseViewHolder>(null) {
    /**
     * The type returned by each item selects which of these layouts is inflated for it.
     */
    init {
        addItemType(0, R.layout.pledge_main_itme_type_0)
        addItemType(1, R.layout.pledge_main_itme_type_1)
    }

    override fun convert(helper: BaseViewHolder?, item: RspPledgeMain) {
        if (helper == null) return

        when (helper.itemViewType) {
            0 -> {
                //可以申请质押
                commView(helper, item)
            }
            1 -> {
                //已质押
                commView(helper, item)
            }
        }
    }

    private fun commView(helper: BaseViewHolder, item: RspPledgeMain) {
        helper.setText(R.id.tv_order_num, item.orderId)
            .setText(R.id.tv_order_start, item.despatchCity)
            .setText(R.id.tv_order_end, item.deliverCity)
            .setText(R.id.yv_order_good_name, item.allCargoName)
            .setText(R.id.tv_order_owner_name, "${item.getCyfStr()} | ${item.getVehicleStr()}")
            .setText(R.id.tv_car_plate_number, item.showReceiptMoneyV1())
            .setText(R.id.tv_car_boss, item.showConsignorDeposit())
            .addOnClickListener(R.id.tv_copy)
            .setText(R.id.tvState, item.showApplyState())
            .setTextColor(R.id.tvState, item.showColorResId(mContext))
        // The setGone flag means visible. "0" shows only tvPledge, "2" shows both buttons, and "5"
        // or any other value shows only tvDetail.
        when (item.applyState) {
            "0" -> {
                helper.setGone(R.id.tvPledge, true).setGone(R.id.tvDetail, false);
            }
            "2" -> {
                helper.setGone(R.id.tvPledge, true).setGone(R.id.tvDetail, true);
            }
            "5" -> {
                helper.setGone(R.id.tvPledge, false).setGone(R.id.tvDetail, true);
            }
            else -> {
                helper.setGone(R.id.tvPledge, false).setGone(R.id.tvDetail, true);
            }
        }

        helper.addOnClickListener(R.id.tvDetail).addOnClickListener(R.id.tvPledge)
    }

}
