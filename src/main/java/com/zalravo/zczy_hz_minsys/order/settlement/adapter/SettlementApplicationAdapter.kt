/*
 * Binds settlement application items into a list whose rows can optionally carry a checkbox.
 * convert fills the places, remaining balance, goods and carrier lines and the settlement
 * platform. It also shows one icon per flag that equals "1". When checkBoxVisible is true, the
 * checkbox is bound to each item's selected field and reports its clicks through the adapter's
 * child-click mechanism. selectAll and unSelectAll change that field on every item and redraw.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean
import com.zalravo.zczy_hz_minsys.order.settlement.bean.formatPlace

/**
 * 结算申请列表的 adapter
 * checkBoxVisible 是否显示选择框
 */
class SettlementApplicationAdapter(private val checkBoxVisible: Boolean = true) :
    BaseQuickAdapter<SettlementApplicationItemBean, BaseViewHolder>(
        R.layout.order_settlement_application_list_item
    ) {

    /**
     * Both parameters are nullable. A null holder skips binding, and a null item leaves the text
     * fields showing "null" or blank.
     */
    override fun convert(helper: BaseViewHolder?, item: SettlementApplicationItemBean?) {
        helper?.let { holder ->
            val startPlaceTextView = holder.getView<TextView>(R.id.tvPlaceOfStart)
            val endPlaceTextView = holder.getView<TextView>(R.id.tvPlaceOfEnd)
            // Missing places are replaced by "" before being passed to formatPlace.
            startPlaceTextView.text = item?.formatPlace(item?.startPlace ?: "")
            endPlaceTextView.text = item?.formatPlace(item?.endPlace ?: "")

            //结算剩余额度
            holder.setText(R.id.tvRemainingBalance, StringUtil.toDoubleRoundDownString(item?.consignorCheckMoney ))
            //货品信息
            holder.setText(
                R.id.tvWaybillGoodsInfo,
                "${item?.allCargoName} | ${item?.slipLoad} | 运费：${StringUtil.toDoubleRoundDownString(item?.orgBackMoney)}元"
            )
            holder.setText(
                R.id.tvWaybillDriverInfo,
                String.format(
                    mContext.resources.getString(R.string.order_carrier_info),
                    item?.carrierCustomerName,
                    item?.plateNumber,
                )
            )

            //油卡
            holder.setGone(R.id.imgOilCard, item?.oilCardFlag == "1")
            //回单支付
            holder.setGone(R.id.imgReturnedOrderPay, item?.receiptFlag == "1")
            //预付款
            holder.setGone(R.id.imgPrepaid, item?.advenceFlag == "1")
            //风控预警
            holder.setGone(R.id.imgRisk, item?.riskReceiveValue == "1")

            //select
            if (checkBoxVisible) {
                // Registers the checkbox as a child view so taps go to the adapter's item-child
                // click listener. The checked state is then refreshed from item.selected, with
                // null counting as unchecked.
                holder.addOnClickListener(R.id.cbSettlementApplication)
                holder.setChecked(R.id.cbSettlementApplication, item?.selected ?: false)
            } else {
                // Here checkBoxVisible is false, so the checkbox is hidden.
                holder.setGone(R.id.cbSettlementApplication, checkBoxVisible)
            }

            // 更新结算平台
            holder.setText(
                R.id.tvSettlementPlatform,"结算平台：${item?.consignorSubsidiaryName}"
            )
        }
    }

    /**
     * Marks every item in data as selected. The full notifyDataSetChanged rebinds all rows so
     * their checkboxes show the new state.
     */
    fun selectAll() {
        for (item in data) {
            item.selected = true
        }
        notifyDataSetChanged()
    }

    /**
     * Clears selected on every item and rebinds all rows, the inverse of selectAll.
     */
    fun unSelectAll(){
        for (item in data) {
            item.selected = false
        }
        notifyDataSetChanged()
    }
}
