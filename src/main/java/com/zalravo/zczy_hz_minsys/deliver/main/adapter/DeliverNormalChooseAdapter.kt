/*
 * Binds carrier bid rows showing update time, expected price and optional plate number, and marks
 * the row whose expectId matches selectData with a checked icon.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.adapter

import android.text.Html
import android.text.Spanned
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.toDoubleRoundDownString
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryCarrierBiddingOrderItem

@Deprecated("")
class DeliverNormalChooseAdapter : BaseQuickAdapter<RspQueryCarrierBiddingOrderItem, BaseViewHolder>(null) {
    /**
     * Assigning this does not redraw rows, because convert reads it only when a row is bound.
     */
    var selectData: RspQueryCarrierBiddingOrderItem? = null

    override fun convert(helper: BaseViewHolder, item: RspQueryCarrierBiddingOrderItem) {
        helper.setText(R.id.tv_time, item.lastUptTime)
            .setText(R.id.tv_money, getMoney(item))
        // When haveDispatchExpect is true, the plate is shown only if haveShowCarrierInfo allows
        // it.
        if (isTrue(item.haveDispatchExpect)) {
            if (isTrue(item.haveShowCarrierInfo)) {
                helper.setText(
                    R.id.tv_info,
                    item.carrierPlateNum
                ).setGone(R.id.tv_info, true)
            } else {
                helper.setText(R.id.tv_info, "").setGone(R.id.tv_info, false)
            }
        } else {
            // Otherwise the plate is shown only for carrierUserType "2" or "10".
            if (item.carrierUserType == "2" || item.carrierUserType == "10") {
                helper.setText(
                    R.id.tv_info,
                    item.carrierPlateNum
                ).setGone(R.id.tv_info, true)
            } else {
                helper.setText(R.id.tv_info, "").setGone(R.id.tv_info, false)
            }
        }

        // With selectData null, the safe call yields null, so no row with a non-null expectId is
        // checked.
        val isSelect = selectData?.expectId == item.expectId
        if (isSelect) {
            helper.setImageResource(R.id.img_select, R.drawable.base_check_select)
        } else {
            helper.setImageResource(R.id.img_select, R.drawable.base_check_unselect)
        }
    }

    /**
     * cargoCategory "1" gives the unit 吨 and any other value gives 方. freightType "0" shows the
     * whole price; any other value shows a rounded-down unit price such as "￥…元/方", rendered
     * orange through the font tag.
     */
    private fun getMoney(item: RspQueryCarrierBiddingOrderItem): Spanned {
        val unit: String
        unit = if (item.cargoCategory == "1") {
            "吨"
        } else {
            "方"
        }
        return if (item.freightType == "0") {
            Html.fromHtml("期望运价:<font color=\"#fd8d56\">￥${item.consignorDisplayMoney.toDoubleRoundDownString()}元</font>")
        } else {
            Html.fromHtml("期望运价:<font color=\"#fd8d56\">￥${item.consignorDisplayUnitMoney.toDoubleRoundDownString()}元/${unit}</font>")
        }
    }
}
