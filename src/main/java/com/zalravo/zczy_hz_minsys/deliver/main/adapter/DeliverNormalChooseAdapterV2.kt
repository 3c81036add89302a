/*
 * Binds carrier bidding rows in a list where each item is drawn with one of two layouts, chosen by
 * its view type. convert sends each row to a binder for its type, which fills carrier, credit,
 * arrival and price fields and applies visibility rules. Type 0 rows also show a checkbox driven
 * by selectData and refresh their countdown. The countdown in tv_count_down is recomputed from the
 * item's validity time when a row is bound or reattached, and stopped when the row leaves the
 * window.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.adapter

import android.view.ViewGroup

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryCarrierBiddingOrderItem
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatArriveTime
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatCarrierPlateNum
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatCarrierUserTypeIcon
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatCreditScore
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatCreditScoreImg
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatExpectNumEncode
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatMoney
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatMoneyImg
import com.zalravo.zczy_hz_minsys.deliver.main.req.formatPassImg
import com.zalravo.zczy_hz_minsys.libcomm.utils.refreshTimeSource

class DeliverNormalChooseAdapterV2 : BaseMultiItemQuickAdapter<RspQueryCarrierBiddingOrderItem, BaseViewHolder>(null) {
    companion object {
        /**
         * View types registered in init against their layouts; convert binds nothing for an item
         * that reports any other type.
         */
        const val TYPE_0 = 0
        const val TYPE_1 = 1
    }

    /**
     * Row currently checked, matched by expectId; it is read only while binding type 0 rows, so a
     * change shows only after those rows are rebound.
     */
    var selectData: RspQueryCarrierBiddingOrderItem? = null

    init {
        addItemType(TYPE_0, R.layout.deliver_normal_choose_item_v2_type_0)
        addItemType(TYPE_1, R.layout.deliver_normal_choose_item_v2_type_1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(helper: BaseViewHolder, item: RspQueryCarrierBiddingOrderItem) {
        when (helper.itemViewType) {
            TYPE_0 -> convertType0(helper, item)
            TYPE_1 -> convertType1(helper, item)
        }
    }

    private fun convertType0(helper: BaseViewHolder, item: RspQueryCarrierBiddingOrderItem) {
        // setGone shows a view for true and hides it for false. The plate number shows only when
        // carrierUserType is none of "15", "16" and "30". The credit image shows only when
        // creditGrade is neither empty nor "--". The insurance block shows only when
        // carrierExpectPolicyFlag is "1".
        helper.setText(R.id.tv_time, item.lastUptTime)
            .setImageResource(R.id.img_name_ic, item.formatCarrierUserTypeIcon())
            .setText(R.id.tv_name, item.carrierCustomerName)
            .setGone(
                R.id.tv_car_num, (item.carrierUserType != "15" && item.carrierUserType != "16"
                        && item.carrierUserType != "30")
            )
            .setText(R.id.tv_car_num, item.formatCarrierPlateNum())
            .setText(R.id.tv_bidder, item.formatExpectNumEncode())
            .setText(R.id.tv_credit_score, item.formatCreditScore())
            .setImageResource(R.id.img_credit_score, item.formatCreditScoreImg())
            .setText(R.id.tv_arrive_time, item.formatArriveTime())
            .setGone(R.id.img_credit_score, item.creditGrade.length > 0 && item.creditGrade != "--")
            .setText(R.id.tv_money, item.formatMoney())
            .setImageResource(R.id.img_money_type, item.formatMoneyImg())
            .setGone(R.id.ll_baoxian,item.carrierExpectPolicyFlag=="1")
        // 判断是否隐藏承运人信息
        if (item.whetherWaybillShowCarrierInfo != "1") {
            // Runs after the chain above, so it overrides the earlier plate-number choice: unless
            // whetherWaybillShowCarrierInfo is exactly "1", including when it is empty, the icon,
            // name and plate are all hidden.
            helper.setGone(R.id.img_name_ic, false)
                .setGone(R.id.tv_name, false)
                .setGone(R.id.tv_car_num, false)
        }
        //设置时间组件
        refreshCountdownView(helper, item)
        // Reads the mutable property once for this bind. With nothing selected the left side is
        // null, so the row shows unselected unless its expectId is also null.
        val selectData = selectData
        if(selectData?.expectId==item.expectId){
            helper.setImageResource(R.id.img_select,R.drawable.base_check_select)
        }else{
            helper.setImageResource(R.id.img_select,R.drawable.base_check_unselect)
        }
    }

    private fun convertType1(helper: BaseViewHolder, item: RspQueryCarrierBiddingOrderItem) {
        // Same rules as type 0, plus the pass image and a divider that follows the insurance
        // block. These rows get no checkbox, and their countdown is not refreshed here, only on
        // attach.
        helper.setText(R.id.tv_time, item.lastUptTime)
            .setImageResource(R.id.img_name_ic, item.formatCarrierUserTypeIcon())
            .setText(R.id.tv_name, item.carrierCustomerName)
            .setGone(
                R.id.tv_car_num, (item.carrierUserType != "15" && item.carrierUserType != "16"
                        && item.carrierUserType != "30")
            )
            .setText(R.id.tv_car_num, item.formatCarrierPlateNum())
            .setText(R.id.tv_bidder, item.formatExpectNumEncode())
            .setText(R.id.tv_credit_score, item.formatCreditScore())
            .setImageResource(R.id.img_credit_score, item.formatCreditScoreImg())
            .setText(R.id.tv_arrive_time, item.formatArriveTime())
            .setGone(R.id.img_credit_score, item.creditGrade.length > 0 && item.creditGrade != "--")
            .setText(R.id.tv_money, item.formatMoney())
            .setImageResource(R.id.img_pass, item.formatPassImg())
            .setImageResource(R.id.img_money_type, item.formatMoneyImg())
            .setGone(R.id.ll_baoxian,item.carrierExpectPolicyFlag=="1")
            .setGone(R.id.ll_baoxian_divider,item.carrierExpectPolicyFlag=="1")
        // 判断是否隐藏承运人信息
        if (item.whetherWaybillShowCarrierInfo != "1") {
            helper.setGone(R.id.img_name_ic, false)
                .setGone(R.id.tv_name, false)
                .setGone(R.id.tv_car_num, false)
        }
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        // adapterPosition is -1 when the holder is not tied to an item, and the list may have
        // shrunk, so out-of-range positions return before data is indexed.
        if (pos < 0 || pos >= data.size) return
        val itemInfo = data[pos] as RspQueryCarrierBiddingOrderItem
        val rxTimeTextView = holder.getView<CountdownView>(R.id.tv_count_down)
        // Only rows whose layout contains tv_count_down are refreshed.
        if (rxTimeTextView != null) {
            //时间更新
            refreshCountdownView(holder, itemInfo)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val rxTimeTextView = holder.getView<CountdownView>(R.id.tv_count_down)
        // Stops the timer of a row that is no longer shown. On reattach the remaining time is
        // computed afresh from the clock rather than resumed.
        rxTimeTextView?.stop()
    }

    /**
     * 刷新倒计时组件
     */
    private fun refreshCountdownView(helper: BaseViewHolder, item: RspQueryCarrierBiddingOrderItem){
        // expectValidityTime is compared with the system clock in milliseconds. A missing or
        // non-numeric value becomes 0, which yields a large negative remaining time.
        val certificationLongTime=item.expectValidityTime.toLongOrNull()?:0L
        val rxTimeTextView = helper.getView<CountdownView>(R.id.tv_count_down)
        // Remaining time is the deadline minus now. For example, a deadline of 1,000,060,000 with
        // a clock of 1,000,000,000 passes 60,000 ms.
        rxTimeTextView.refreshTimeSource(certificationLongTime - System.currentTimeMillis())
    }
}
