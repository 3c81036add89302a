/*
 * Binds a list of carrier bid items into two row layouts, chosen by each item's view type through
 * the constant registered for it in init. Type 0 rows also show a selected or unselected check,
 * looked up by expectId in the externally set selectData, and both row types hide the carrier
 * icon, name and plate unless whetherWaybillShowCarrierInfo is "1". Type 0 rows start a countdown
 * when bound. Any row with a countdown view stops it when detached from the window and restarts it
 * from the item's remainDate when attached again, so off-screen rows do not keep ticking.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch.adapter

import android.view.ViewGroup

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.isNotNull
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatCarrierUserTypeIcon
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatCarrierPlateNum
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatExpectNumEncode
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatCreditScore
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatCreditScoreImg
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatMoney
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatMoneyImg
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatPassImg
import com.zalravo.zczy_hz_minsys.deliver.batch.req.formatWeight
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspToBatchGoodsOrderSelectCarrierItem
import com.zalravo.zczy_hz_minsys.libcomm.utils.refreshTimeSource

class DeliverBatchChooseAdapterV2 : BaseMultiItemQuickAdapter<RspToBatchGoodsOrderSelectCarrierItem, BaseViewHolder>(null) {

    /**
     * Values for the item's view type; each must match one registered in init, and a type with no
     * branch in convert is left unbound.
     */
    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
    }

    /**
     * Read only during binding; after replacing it the caller must refresh the rows for the checks
     * to change. A null list shows every row as unselected.
     */
    var selectData: List<RspToBatchGoodsOrderSelectCarrierItem>? = null

    /**
     * Only "1" keeps carrier fields visible; any other value, including the "0" set in init, hides
     * them on the next bind.
     */
    var whetherWaybillShowCarrierInfo: String

    init {
        addItemType(TYPE_0, R.layout.deliver_batch_choose_item_v2_type_0)
        addItemType(TYPE_1, R.layout.deliver_batch_choose_item_v2_type_1)
        whetherWaybillShowCarrierInfo = "0"

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val baseViewHoler = super.onCreateViewHolder(parent, viewType)
        return baseViewHoler
    }

    override fun convert(helper: BaseViewHolder, item: RspToBatchGoodsOrderSelectCarrierItem) {
        when (helper.itemViewType) {
            TYPE_0 -> convertType0(helper, item)
            TYPE_1 -> convertType1(helper, item)
        }

    }


    private fun convertType0(helper: BaseViewHolder, item: RspToBatchGoodsOrderSelectCarrierItem) {

        // Marks the three carrier views visible first because a recycled holder may still be
        // hidden by the block below; as the existing comment shows, passing false hides a view.
        helper.setGone(R.id.img_name_ic, true)
                .setGone(R.id.tv_name, true)
                .setGone(R.id.tv_car_num, true)

        helper.setText(R.id.tv_time, item.expectTime)
                .setImageResource(R.id.img_name_ic, item.formatCarrierUserTypeIcon())
                .setText(R.id.tv_name, item.carrierUserName)
                .setGone(R.id.tv_car_num, item.carrierUserType != "15" && item.carrierUserType != "16" && item.carrierUserType != "30")
                .setText(R.id.tv_car_num, item.formatCarrierPlateNum())
                .setText(R.id.tv_bidder, item.formatExpectNumEncode())
                .setText(R.id.tv_credit_score, item.formatCreditScore())
                .setImageResource(R.id.img_credit_score, item.formatCreditScoreImg())
                .setGone(R.id.img_credit_score, item.creditGrade?.isNotEmpty() == true && item.creditGrade != "--")
                .setText(R.id.tv_money, item.formatMoney())
                .setImageResource(R.id.img_money_type, item.formatMoneyImg())
                .setText(R.id.tv_weight,item.formatWeight())
                .setGone(R.id.ll_baoxian, item.carrierExpectPolicyFlag == "1")

        // 未开启显示承运人信息时隐藏承运人相关字段
        if(whetherWaybillShowCarrierInfo !="1") {
            helper.setGone(R.id.img_name_ic, false)
                .setGone(R.id.tv_name, false)
                .setGone(R.id.tv_car_num, false)
        }
        refreshCountdownView(helper, item)
        // An item counts as selected when any entry in selectData has the same expectId, so
        // duplicate ids would check several rows; no match yields null and falls back to false.
        val isSelect = selectData?.find { it.expectId == item.expectId }?.isNotNull() ?: false
        if (isSelect) {
            helper.setImageResource(R.id.img_select, R.drawable.base_check_select)
        } else {
            helper.setImageResource(R.id.img_select, R.drawable.base_check_unselect)
        }
    }

    private fun convertType1(helper: BaseViewHolder, item: RspToBatchGoodsOrderSelectCarrierItem) {
        helper.setText(R.id.tv_time, item.expectTime)
                .setImageResource(R.id.img_name_ic, item.formatCarrierUserTypeIcon())
                .setText(R.id.tv_name, item.carrierUserName)
                .setGone(R.id.tv_car_num, item.carrierUserType != "15" && item.carrierUserType != "16" && item.carrierUserType != "30")
                .setText(R.id.tv_car_num, item.formatCarrierPlateNum())
                .setText(R.id.tv_bidder, item.formatExpectNumEncode())
                .setText(R.id.tv_credit_score, item.formatCreditScore())
                .setImageResource(R.id.img_credit_score, item.formatCreditScoreImg())
                .setGone(R.id.img_credit_score, item.creditGrade?.isNotEmpty() == true && item.creditGrade != "--")
                .setText(R.id.tv_money, item.formatMoney())
                .setImageResource(R.id.img_money_type, item.formatMoneyImg())
                .setImageResource(R.id.img_pass, item.formatPassImg())
                .setText(R.id.tv_weight,item.formatWeight())
                .setGone(R.id.ll_baoxian, item.carrierExpectPolicyFlag == "1")
                .setGone(R.id.ll_baoxian_divider, item.carrierExpectPolicyFlag == "1")

        if(whetherWaybillShowCarrierInfo != "1") {
            helper.setGone(R.id.img_name_ic, false)
                .setGone(R.id.tv_name, false)
                .setGone(R.id.tv_car_num, false)
        }
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be -1 or beyond data while the list is changing, so out-of-range
        // holders are skipped.
        val pos = holder.adapterPosition
        if (pos < 0 || pos >= data.size) {
            return
        }
        val itemInfo = data[pos]

        // Only rows whose layout yields a countdown view are refreshed.
        holder.getView<CountdownView>(R.id.tv_count_down)?.let {
            refreshCountdownView(holder, itemInfo)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Paired with the restart in onViewAttachedToWindow.
        holder.getView<CountdownView>(R.id.tv_count_down)?.let {
            it.stop()
        }
    }

    private fun refreshCountdownView(
        helper: BaseViewHolder,
        item: RspToBatchGoodsOrderSelectCarrierItem
    ) {
        // remainDate is treated as an end time in epoch milliseconds; text that is not a number
        // becomes 0, giving a large negative remainder.
        val webTime = item.remainDate.toLongOrNull() ?: 0L
        val countDownView = helper.getView<CountdownView>(R.id.tv_count_down)
        // For example, a remainDate 60000 greater than the current time passes 60000 ms to the
        // countdown.
        countDownView.refreshTimeSource(webTime - System.currentTimeMillis())
    }
}
