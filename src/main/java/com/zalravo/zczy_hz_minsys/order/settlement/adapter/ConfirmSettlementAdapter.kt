/*
 * Binds one settlement application to each row of the confirmation list and shows it read-only.
 * Each call to convert fills the waybill number, a status label, the route, the goods and driver
 * lines, the amounts and the settlement platform. It then fills up to three SettlementImageView
 * panels from the item's delivery, receipt and consignor file lists. The rows have no click
 * handling and no selection state.
 */
package com.zalravo.zczy_hz_minsys.order.settlement.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean
import com.zalravo.zczy_hz_minsys.order.settlement.view.SettlementImageView

/**
 * 确认结算申请列表的 adapter
 */
class ConfirmSettlementAdapter :
    BaseQuickAdapter<SettlementApplicationItemBean, BaseViewHolder>(
        R.layout.order_confirm_settlement_application_item
    ) {

    /**
     * Binds one item by looking up every TextView from itemView on each call, so nothing is cached
     * between bindings and a recycled row is fully rewritten. A view whose id is missing from the
     * layout is skipped by the safe calls.
     */
    override fun convert(helper: BaseViewHolder, settlementApplicationItemBean: SettlementApplicationItemBean) {
        val itemView = helper.itemView
        val tvWaybillNo = itemView?.findViewById<TextView>(R.id.waybillNo)
        val tvWaybillPlaceOfStart = itemView?.findViewById<TextView>(R.id.tvWaybillPlaceOfStart)
        val tvWaybillPlaceOfEnd = itemView?.findViewById<TextView>(R.id.tvWaybillPlaceOfEnd)
        val tvWaybillGoodsInfo = itemView?.findViewById<TextView>(R.id.tvWaybillGoodsInfo)
        val tvWaybillDriverInfo = itemView?.findViewById<TextView>(R.id.tvWaybillDriverInfo)
        val tvWaybillStatus = itemView?.findViewById<TextView>(R.id.tvWaybillStatus)
        val tvSettlementPlatform = itemView?.findViewById<TextView>(R.id.tvSettlementPlatform)

        tvWaybillNo?.text = settlementApplicationItemBean.orderId
        // Maps the settleApplyState code to a status label. "0", "1" and "2" each get their own
        // label, and any other code or null gives an empty string, which clears a label left over
        // from a recycled row.
        tvWaybillStatus?.text = when (settlementApplicationItemBean.settleApplyState) {
            "0" -> "未申请"
            "1" -> "已申请"
            "2" -> "已驳回"
            else -> ""
        }
        tvWaybillPlaceOfStart?.text = settlementApplicationItemBean.startPlace
        tvWaybillPlaceOfEnd?.text = settlementApplicationItemBean.endPlace
        // The format arguments go in the order cargo name, slipLoad, then orgBackMoney rounded
        // down by StringUtil. They must match the placeholder order in
        // order_settlement_goods_info.
        tvWaybillGoodsInfo?.text = String.format(
            mContext.resources.getString(R.string.order_settlement_goods_info),
            settlementApplicationItemBean.allCargoName,
            settlementApplicationItemBean.slipLoad,
            StringUtil.toDoubleRoundDownString(settlementApplicationItemBean.orgBackMoney)
        )
        tvWaybillDriverInfo?.text = String.format(
            mContext.resources.getString(R.string.order_driver_info),
            settlementApplicationItemBean.driverUserName,
            settlementApplicationItemBean.plateNumber,
        )

        // The actual-quantity line reuses slipLoad but takes backMoney, not orgBackMoney, so it
        // can differ from the freight shown in the goods line.
        val tvActualNumAndShipping = itemView?.findViewById<TextView>(R.id.tvActualNumAndShipping)
        val tvActualPaymentAmountTaxIncluded = itemView?.findViewById<TextView>(R.id.tvActualPaymentAmountTaxIncluded)
        val tvActualPaymentAmountTaxNotIncluded = itemView?.findViewById<TextView>(R.id.tvActualPaymentAmountTaxNotIncluded)
        tvActualNumAndShipping?.text = String.format(
            mContext.resources.getString(R.string.order_actual_num_and_shipping),
            settlementApplicationItemBean.slipLoad,
            StringUtil.toDoubleRoundDownString(settlementApplicationItemBean.backMoney)
        )
        // Both payment amounts are shown as raw strings, without the round-down formatting used
        // for the freight fields.
        tvActualPaymentAmountTaxIncluded?.text = settlementApplicationItemBean.consignorCheckMoney
        tvActualPaymentAmountTaxNotIncluded?.text = settlementApplicationItemBean.consignorCheckMoneyRate


        //结算平台
        tvSettlementPlatform?.text = "结算平台：${settlementApplicationItemBean.consignorSubsidiaryName ?: ""}"

        //图片
        val image1 = helper.getView<SettlementImageView>(R.id.image_1)
        val image2 = helper.getView<SettlementImageView>(R.id.image_2)
        val image3 = helper.getView<SettlementImageView>(R.id.image_3)

        // Titles are set on every bind. The third panel gets only one title and has its second
        // title hidden.
        image1.setTitle("发货信息", "发货数量")
        image2.setTitle("回单信息", "收货数量")
        image3.setTitle("货主上传回单")
        image3.hideTitle2()

        // The delivery panel takes the delivery files and deliverWeight, and the receipt panel
        // takes the receipt files and receiveWeight. Both also take cargoCategory2.
        image1.setData(settlementApplicationItemBean.subOrderFileDeliverList,
            settlementApplicationItemBean.deliverWeight,
            settlementApplicationItemBean.cargoCategory2)
        image2.setData(settlementApplicationItemBean.subOrderFileList,
            settlementApplicationItemBean.receiveWeight,
            settlementApplicationItemBean.cargoCategory2)


        val subOrderFileHzList = settlementApplicationItemBean.subOrderFileHzList
        // A null or empty consignor file list hides the third panel. The else branch sets it
        // visible again, because a recycled row may have been hidden by an earlier item.
        if (subOrderFileHzList == null || subOrderFileHzList.isEmpty()) {
            ViewUtil.setVisible(image3, false)
        } else {
            ViewUtil.setVisible(image3, true)
            image3.setData(subOrderFileHzList)
        }
    }
}
