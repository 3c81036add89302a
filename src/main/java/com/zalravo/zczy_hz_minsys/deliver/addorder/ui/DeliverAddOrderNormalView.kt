/*
 * An abstract fragment base that copies the order being built, held in mData, into the form
 * widgets of the fragment's layout, together with the shared config in mOrderCommonInfo and the
 * flags in policyTipsData. Each refresh method looks up its widget by id with requireView(), so it
 * may only run while the fragment's view exists; otherwise requireView() throws
 * IllegalStateException. refreshInitData repaints a subset of sections, and refreshDraftsData
 * repaints every section in a fixed order. Most methods only read mData, but the receipt and
 * oil-card refreshes also write values back into it before repainting.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.PolicyTipsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatDetailStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAppointCarrierSocialList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnableTotalAmount
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnableCargoMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderAddressView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderCargoMoneyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyHintView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTimeView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTotalAmountView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.InputViewEditV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.bean.formatDetailStr

/**
 * Subclasses supply the state below; this class only reads it, apart from the write-backs into
 * mData in the receipt and oil-card refreshes.
 */
abstract class DeliverAddOrderNormalView<VM:BaseViewModel> : BaseFragment<VM>() {

    /**
     * Holds the order form state; orderInfo, orderReceiptInfo, orderAddressInfo and cargoList are
     * read on every repaint.
     */
    internal abstract val mData: ReqAddOrderForSeniorConsignor
    internal abstract val mJumpData: JumpNewGoodsData
    internal abstract var mOrderCommonInfo: Rsp23QueryMobileOrderCommonInfo
    internal abstract var policyTipsData: PolicyTipsData
    internal abstract var initJump: Boolean

    /**
     * refreshSdOilCardInit writes the oil fields into mData.orderInfo before the oil card is
     * drawn, so any later step that reads those fields sees the configured values.
     */
    internal fun refreshInitData(){
        refreshAddress() // 地址
        refreshContact() // 联系方式
        refreshReceipt() // 回单
        refreshAppointCarrier() // 指定承运商
        refreshTotalAmount() // 总金额
        refreshSdOilCardInit() // 加油卡
        refreshMoble() //热线电话
    }

    /**
     * 草稿加载
     */
    internal fun refreshDraftsData(guaranteeLeft:String?){
        // A null guaranteeLeft is passed on and becomes an empty string in refreshAllView.
        refreshAllView(guaranteeLeft)
    }

    /**
     * refreshPolicyHint runs first because it decides which of the two policy views is visible;
     * refreshCargoMoneyGuaranteeLeft and refreshPolicyFlag then fill add_order_policy_view.
     * refreshOrderModel runs before refreshTotalAmount, so the total amount view's visibility is
     * set before its data is.
     */
    private fun refreshAllView(guaranteeLeft: String?){
        // 托运政策
        refreshPolicyHint()
        // 地址
        refreshAddress()
        // 货物明细
        refreshGoodsDetail()
        // 车型
        refreshTypeLength()
        // 计划装货时间
        refreshDespatchTime()
        // 计划发货时间
        refreshReceiveDate()
        // 是否带报价
        refreshOrderModel()
        // 运费方式
        refreshFreightType()
        // 总金额
        refreshTotalAmount()
        // 货值
        refreshCargoMoney()
        // 货值托保信息
        refreshCargoMoneyGuaranteeLeft(guaranteeLeft?:"")
        // 货值托保政策
        refreshPolicyFlag()
        // 指定承运商
        refreshAppointCarrier()
        // 回单
        refreshReceipt()
        // 加油钱包数据
        refreshSdOilCardInit()
        // 联系方式
        refreshContact()
        // 热线电话展示
        refreshMoble()
        // 提示语
        refreshZXHYQ()
        // 自定义编号
        refreshZDYBH()
    }

    /**
     * 托运政策提醒, 根据情况提醒
     */
    internal fun refreshPolicyHint() {
        // Exactly one of the two policy views is visible. A true flag shows the hint and hides the
        // policy editor, and a false flag does the reverse.
        if (policyTipsData.policyTipsFlagByCargoName) {
            requireView().findViewById<AddOrderPolicyHintView>(R.id.policy_hint_view).setVisible(true)
            requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).setVisible(false)
        } else {
            requireView().findViewById<AddOrderPolicyHintView>(R.id.policy_hint_view).setVisible(false)
            requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).setVisible(true)
        }
    }

    /**
     * 地址信息
     */
    internal fun refreshAddress() {
        // The whole address object is handed over, and the widget renders it itself.
        requireView().findViewById<AddOrderAddressView>(R.id.address_view).setAddress(mData.orderAddressInfo)
    }

    /**
     * 货物明细
     */
    internal fun refreshGoodsDetail() {
        // cargoList is turned into one display string by the formatDetailStr extension.
        requireView().findViewById<InputViewClick>(R.id.input_goods_detail).setContent(
            // 货物明细
            mData.cargoList.formatDetailStr()
        )
    }

    internal fun refreshTypeLength() {
        // Two formatDetailStr extensions are imported, and Kotlin picks between them by the type
        // that getVehicleType() returns.
        requireView().findViewById<InputViewClick>(R.id.input_vehicle_type).setContent(
            mData.getVehicleType().formatDetailStr()
        )
    }

    /**
     * 刷新装货时间
     */
    internal fun refreshDespatchTime() {
        // Both ends of the despatch window are set together, then the warning is cleared so a
        // stale validation mark does not outlive reloaded data.
        requireView().findViewById<AddOrderTimeView>(R.id.add_order_time_view).setTime(
            mData.orderInfo.despatchStart,
            mData.orderInfo.despatchEnd
        )
        requireView().findViewById<AddOrderTimeView>(R.id.add_order_time_view).setWarning(false)
    }

    /**
     * 刷新发货时间
     */
    internal fun refreshReceiveDate() {
        requireView().findViewById<InputViewClick>(R.id.input_receive_time)
            .setContent(mData.orderInfo.receiveDate)
        requireView().findViewById<InputViewClick>(R.id.input_receive_time).setWarning(false)
    }

    /**
     * 刷新期望到货时间
     */
    internal fun refreshExpectTime() {
        // 列表找货
        if (mData.orderInfo.orderModel == "1") {
            // orderModel "1" shows the field and fills it from expectTime. Any other value,
            // including null, hides it and blanks only the widget, leaving
            // mData.orderInfo.expectTime as it was.
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setVisible(true)
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .setContent(mData.orderInfo.expectTime)
        } else {
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setVisible(false)
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .setContent("")
        }
        // The warning is cleared in both branches.
        requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setWarning(false)
    }

    /**
     * 刷新是否带运费
     */
    internal fun refreshOrderModel() {
        // 是否含运费
        when (mData.orderInfo.orderModel) {
            "0" -> {
                // orderModel "0" selects check option 1, hides the offer time field and shows the
                // total amount view.
                requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode).setCheck(1)
                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setVisible(false)
                requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).setVisible(true)
            }

            "1" -> {//列表找货时需要刷新一些数据
                // orderModel "1" selects option 2, fills and shows the offer time field, and hides
                // the total amount view. This is the inverse of the "0" case.
                requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode).setCheck(2)
                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                    .setContent(mData.orderInfo.expectTime)
                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setVisible(true)
                requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).setVisible(false)
            }

            else -> {
                // Any other value, null included, selects option 3 and leaves the offer time and
                // total amount visibility as a previous refresh set it.
                requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode).setCheck(3)
            }
        }
        requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode).setWarning(false)
    }

    internal fun refreshLabiaojia(){
        // The field is visible only for orderModel "1", but blockMoney is written into it whatever
        // the mode.
        requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).setVisible(
            mData.orderInfo.orderModel == "1"
        )
        requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia)
            .setContent(mData.orderInfo.blockMoney)
        requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).setWarning(false)
    }

    /**
     * 运费方式显示
     */
    internal fun refreshFreightType() {
        // The check index does not follow the string value: "1" maps to option 2, "0" to option 1,
        // and anything else to option 3.
        when (mData.orderInfo.freightType) {
            "1" -> {
                requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type).setCheck(2)
            }

            "0" -> {
                requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type).setCheck(1)
            }

            else -> {
                requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type).setCheck(3)
            }
        }
    }

    /**
     * 总金额刷新
     */
    internal fun refreshTotalAmount() {
        // A real total is formatted only for freightType "1". For "0", null or any other value,
        // realMoney is "". For example, freightType "0" gives setData an empty realMoney.
        val realMoney = when (mData.orderInfo.freightType) {
            "1" -> mData.formatRealTotalMoney()
            else -> ""
        }
        // Both the general warning and the driver price warning are cleared before the new data is
        // pushed.
        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view)
            .setWarning(false)
        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view)
            .setDriverPriceWarning(false)
        // The widget receives the freight type, order model and no-tax support flag so it can lay
        // itself out, plus the raw totalAmount and the cargo list.
        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).setData(
            mData.orderInfo.freightType,
            mData.orderInfo.totalAmount,
            mData.cargoList,
            realMoney,
            mData.orderInfo.orderModel,
            mOrderCommonInfo.supportConsignorNoTaxMoneyFlag,
            mData.orderInfo.consignorNoTaxMoney
        )
        // 编辑框状态
        val editEnable = mData.checkEnableTotalAmount(mOrderCommonInfo)
        // checkEnableTotalAmount returns a value that is empty when nothing blocks editing. The
        // field is editable only in that case, and any non-empty result locks it.
        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).setEditEnable(editEnable.isEmpty())
    }

    /**
     * 刷新货值
     */
    internal fun refreshCargoMoneyV1() {
        // Same rule as the total amount: an empty result from checkEnableCargoMoney enables
        // editing.
        val editEnable = mData.checkEnableCargoMoney(mOrderCommonInfo)
        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).setEditEnable(editEnable.isEmpty())
    }

    internal fun refreshCargoMoney() {
        val editEnable = mData.checkEnableCargoMoney(mOrderCommonInfo)
        // The editable state is set before the data. The cargo value comes from
        // orderInfo.cargoMoney, and the second argument is always "".
        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).setEditEnable(editEnable.isEmpty())
        // 货值
        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).setData(
            mData.orderInfo.cargoMoney,
            ""
        )
    }

    /**
     * 刷新货值保费
     */
    internal fun refreshCargoMoneyGuaranteeLeft(guaranteeLeft: String) {
        // The guarantee text is shown together with the carrier policy change flag and the order
        // model, so this view reacts to the mode as well.
        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
            .setGuaranteeLeft(
                guaranteeLeft,
                mData.orderInfo.changePolicyToCarrier,
                mData.orderInfo.orderModel
            )
    }

    /**
     * 刷新货值托保策略
     */
    internal fun refreshPolicyFlag() {
        // The warning is reset before the view rebuilds itself from the policy tips, the order
        // info and the common config.
        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
            .setWarning(false)
        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
            .refreshNormalData(policyTipsData, mData.orderInfo, mOrderCommonInfo)
    }

    /**
     * 指定承运商
     */
    internal fun refreshAppointCarrier() {
        // The field is always made visible. Its content is the two formatted carrier lists joined
        // with no separator between them.
        requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setVisible(true)
        requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setContent(
           "${mData.getAppointCarrierList().formatStr()}${mData.getAppointCarrierSocialList().formatStr()}"
        )
    }

    /**
     * 回单信息
     */
    internal fun refreshReceipt() {
        requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setVisible(true)
        // Only receiptFlag "1" and "0" change the money and address fields; any other value just
        // selects option 3.
        when (mData.orderInfo.receiptFlag) {
            "1" -> {
                // Flag "1" selects option 1, shows both receipt fields and fills them from
                // orderReceiptInfo.
                requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setCheck(1)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setVisible(true)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                    .setVisible(true)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                    .setContent(mData.orderReceiptInfo.receiptMoney)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                    .setContent(mData.orderReceiptInfo.formatAddress())
            }

            "0" -> {
                // Flag "0" selects option 2 and clears receiptMoney both in the widget and in
                // mData, so a hidden amount is not kept in the request. The address is only
                // hidden, not cleared.
                requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setCheck(2)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setContent("")
                mData.orderReceiptInfo.receiptMoney = ""
                requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                    .setVisible(false)
                requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                    .setVisible(false)
            }

            else -> {
                requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setCheck(3)
            }
        }
    }

    /**
     * 钱包信息
     */
    internal fun refreshSdOilCard() {
        // Repaints the oil card from the current orderInfo without applying any config values.
        requireView().findViewById<OilCardView>(R.id.oilCardView).refreshNormalData(
            mData.orderInfo,
            mOrderCommonInfo
        )
    }
    internal fun refreshSdOilCardInit() {
        // Config values are copied into orderInfo before each repaint, so they overwrite what a
        // loaded draft held. "2" sets the calculate type and percents but leaves
        // supportSdOilCardFlag untouched. "1" also copies the flag. "0" copies only the flag and
        // keeps the percents. Any other value writes nothing.
        when(mOrderCommonInfo.oilConfig){
            "2" -> {
                mData.orderInfo.oilCalculateType="1"
                mData.orderInfo.oilPercent=mOrderCommonInfo.oilPercent
                mData.orderInfo.gasPercent=mOrderCommonInfo.gasPercent
                requireView().findViewById<OilCardView>(R.id.oilCardView).refreshNormalData(
                    mData.orderInfo,
                    mOrderCommonInfo
                )
            }
            "1"->{
                // supportSdOilCardFlag takes the oilConfig string itself, "1" here and "0" in the
                // next branch.
                mData.orderInfo.supportSdOilCardFlag=mOrderCommonInfo.oilConfig
                mData.orderInfo.oilCalculateType="1"
                mData.orderInfo.oilPercent=mOrderCommonInfo.oilPercent
                mData.orderInfo.gasPercent=mOrderCommonInfo.gasPercent
                requireView().findViewById<OilCardView>(R.id.oilCardView).refreshNormalData(
                    mData.orderInfo,
                    mOrderCommonInfo
                )
            }
            "0"->{
                mData.orderInfo.supportSdOilCardFlag=mOrderCommonInfo.oilConfig
                requireView().findViewById<OilCardView>(R.id.oilCardView).refreshNormalData(
                    mData.orderInfo,
                    mOrderCommonInfo
                )
            }
            else ->{
                requireView().findViewById<OilCardView>(R.id.oilCardView).refreshNormalData(
                    mData.orderInfo,
                    mOrderCommonInfo
                )
            }
        }
    }

    /**
     * 联系人
     */
    internal fun refreshContact() {
        // Contact name and phone are pushed into editable fields without clearing a warning.
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_name).setContent(mData.orderInfo.contactName)
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone).setContent(mData.orderInfo.contactPhone)
    }
    internal fun refreshMoble(){
        // The two consult numbers come from separate orderInfo fields, delistConsultMobile and
        // settleConsultMobile.
        requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh).setContent(mData.orderInfo.delistConsultMobile)
        requireView().findViewById<InputViewEdit>(R.id.input_jszxdh).setContent(mData.orderInfo.settleConsultMobile)
    }

    /**
     * 提示语
     */
    internal fun refreshZXHYQ(){
        // Shows orderInfo.prompt as it is.
        requireView().findViewById<InputViewClick>(R.id.input_zxhyq).setContent(mData.orderInfo.prompt)
    }
    /**
     * 自订义编号
     */
    internal fun refreshZDYBH(){
        // Shows orderInfo.selfComment as it is.
        requireView().findViewById<InputViewClick>(R.id.input_zdybh).setContent(mData.orderInfo.selfComment)
    }
}
