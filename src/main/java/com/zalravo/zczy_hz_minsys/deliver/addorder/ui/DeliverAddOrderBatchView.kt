/*
 * Keeps the widgets of an order-entry form in step with a request object and a server-settings
 * object, and marks failed fields after a check. Each refresh method finds one widget by id under
 * requireView(), copies values from the request into it, and most then clear that widget's warning
 * state. refreshInitData and refreshAllView run groups of refreshes in a fixed order, and some
 * later calls override visibility set by earlier ones. Some refreshes also write defaults back
 * into the request when a setting switches a feature off, so refreshing is not read-only.
 * handleCheckResult takes a map of failed check items to messages, turns the matching widgets red,
 * and scrolls to and reports only the first handled one.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.support.v4.widget.NestedScrollView
import android.view.View
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.formatDetailStr
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAppointCarrierSocialList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.AddOrderBatchCheckMenu
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnableTotalAmount
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnableCargoMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddBatchCargoMoneyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddBatchTotalAmountView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderAddressView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyHintView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderSocialView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.bean.formatDetailStr

/**
 * Abstract fragment base: subclasses supply the view model type and the abstract members below.
 * Every method calls requireView(), which throws IllegalStateException when the fragment has no
 * view, so these methods may only run while the view exists. The inflated layout must contain
 * every id looked up here, because the results are used without null checks.
 */
abstract class DeliverAddOrderBatchView<VM : BaseViewModel> : BaseFragment<VM>() {

    /**
     * Request being edited. The refresh methods read from it, and refreshSettleBasisType,
     * refreshAppointCarrier and refreshReceipt also write defaults into it when their settings
     * flags are off.
     */
    internal abstract val mData: ReqAddHugeOrderForSeniorConsignor

    /**
     * Server settings whose flags decide whether the settle basis, appointed carrier and receipt
     * widgets are shown. It is a var, and each refresh reads whatever value it holds at call time.
     */
    internal abstract var mOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo

    internal abstract val mJumpData: JumpNewGoodsData

    /**
     * Read only by refreshPolicyHint. When true, the hint view replaces the policy chooser.
     */
    internal abstract var policyTipsFlagByCargoName: Boolean


    // 刷新初始默认值
    internal fun refreshInitData() {
        // Sets only the fields whose defaults come from the request and settings. Goods, times,
        // pricing mode and amount widgets are left to refreshAllView.
        refreshAddress()
        refreshContact()
        refreshFreightType()
        // refreshSettleBasisType, refreshAppointCarrier and refreshReceipt can change mData here
        // when their flags are off, so the request may differ after this call.
        refreshSettleBasisType()
        refreshAppointCarrier()
        refreshSocialView()
        refreshReceipt()
        refreshSdOilCard() // 刷新闪电油卡入口
        refreshMobile()
        refreshContact()
    }

    /**
     * 每次进详情都需要刷新的方法这里统一刷新
     */
    internal fun refreshAllView() {
        // Runs on every entry to the form, so each widget shows the current request and any red
        // state left by an earlier check is cleared.
        refreshPolicyHint()
        refreshAddress()
        refreshGoodsDetail()
        refreshTypeLength()
        refreshDespatchTime()
        refreshValidityTime()
        // Must run before refreshFreightType. For mode "0", this call shows the total amount view,
        // and refreshFreightType then shows or hides it by freight type.
        refreshOrderModel()
        // Example: mode "0" with freightType "0" makes refreshOrderModel show the total amount
        // view, and this call then hides it and shows the lump-sum and vehicle weight edits
        // instead.
        refreshFreightType()
        refreshSettleBasisType() // 结算依据
        // Fills data and the enabled state even when the view is hidden, so switching mode later
        // shows current values.
        refreshTotalAmount()
        refreshBaochejia()
        // Runs after refreshOrderModel and sets the offer end time again. For modes other than "0"
        // or "1", this is the only call that hides and clears that field.
        refreshExpectTime()
        refreshCargoMoney()
        refreshPolicyFlag()
        refreshAppointCarrier()
        refreshSocialView()
        refreshReceipt()
        refreshSdOilCard() // 刷新闪电油卡入口
        refreshContact()
        refreshMobile()
        refreshZXHYQ()
        refreshZDYBH()
    }

    // 服务购买模块显性隐形
    internal fun refreshPolicyHint() {
        // Exactly one of the two views stays visible: true shows the hint and hides the chooser,
        // and false does the reverse.
        if (policyTipsFlagByCargoName) {
            requireView().findViewById<AddOrderPolicyHintView>(R.id.policy_hint_view)
                .apply {
                    setVisible(true)
                }

            requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                .apply {
                    setVisible(false)
                }
        } else {
            requireView().findViewById<AddOrderPolicyHintView>(R.id.policy_hint_view)
                .apply {
                    setVisible(false)
                }

            requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                .apply {
                    setVisible(true)
                }
        }
    }

    internal  fun refreshAddress(){
        // Passes the whole address block to the address widget. Unlike most refreshes, it does not
        // clear the start or end warnings that handleCheckResult can set.
        requireView().findViewById<AddOrderAddressView>(R.id.address_view)
            .apply {
                setAddress(mData.hugeOrderAddressInfo)
            }
    }

    // 刷新货物明细
    internal fun refreshGoodsDetail() {
        requireView().findViewById<InputViewClick>(R.id.input_goods_detail)
            .apply {
                // Shows the cargo info through its formatDetailStr extension. The warning is then
                // cleared, so a field reddened by handleCheckResult turns normal once refreshed.
                setContent(mData.hugeCargoInfo.formatDetailStr())
            }

        requireView().findViewById<InputViewClick>(R.id.input_goods_detail)
            .apply {
                setWarning(false)
            }
    }

    // 刷新车长车型
    internal fun refreshTypeLength() {
        requireView().findViewById<InputViewClick>(R.id.input_vehicle_type)
            .apply {
                // getVehicleType builds the vehicle data from the request, and formatDetailStr
                // renders it for display.
                setContent(mData.getVehicleType().formatDetailStr())
            }

        requireView().findViewById<InputViewClick>(R.id.input_vehicle_type)
            .apply {
                setWarning(false)
            }
    }

    // 刷新装货时间
    internal  fun refreshDespatchTime() {
        requireView().findViewById<InputViewClick>(R.id.input_despatch_time_start)
            .apply {
                // Only the start of the loading time has a widget here.
                setContent(mData.hugeOrderInfo.despatchStart)
            }

        requireView().findViewById<InputViewClick>(R.id.input_despatch_time_start)
            .apply {
                setWarning(false)
            }
    }

    // 刷新有效期
    internal  fun refreshValidityTime() {
        requireView().findViewById<InputViewClick>(R.id.input_validity_time)
            .apply {
                setContent(mData.hugeOrderInfo.validityTime)
            }

        requireView().findViewById<InputViewClick>(R.id.input_validity_time)
            .apply {
                setWarning(false)
            }
    }

    // 刷新定价模式
    internal  fun refreshOrderModel() {
        // Mode "0" checks option 1, shows the total amount view and hides the offer end time. Mode
        // "1" checks option 2, fills and shows the offer end time, and hides the total amount
        // view. Any other value changes no check or visibility; only the warning below is cleared.
        when (mData.hugeOrderInfo.orderModel) {
            "0" -> {
                requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)
                    .apply {
                        setCheck(1)
                    }

                requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
                    .apply {
                        setVisible(true)
                    }

                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                    .apply {
                        setVisible(false)
                    }
            }
            "1" -> {
                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                    .apply {
                        setContent(mData.hugeOrderInfo.expectTime) // 报价结束时间
                    }
                requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                    .apply {
                        setVisible(true)
                    }

                requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)
                    .apply {
                        setCheck(2)
                    }

                requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
                    .apply {
                        setVisible(false)
                    }

            }
        }

        requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)
            .apply {
                setWarning(false)
            }

    }

    // 刷新运费类型
    internal  fun refreshFreightType() {
        // Freight-type layout depends first on the pricing mode. Other mode values fall through
        // with no changes here.
        when (mData.hugeOrderInfo.orderModel) {
            "0" -> {
                requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
                    .apply {
                        setVisible(true)
                    }

                // For freightType "0", option 1 is checked, the lump-sum and vehicle weight edits
                // are shown, and the total amount view is hidden. Any other freightType checks
                // option 2 and reverses those three visibilities.
                if (mData.hugeOrderInfo.freightType == "0") {
                    requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
                        .apply {
                            setCheck(1)
                        }

                    requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)
                        .apply {
                            setVisible(true)
                        }

                    requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                        .apply {
                            setVisible(true)
                        }

                    requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
                        .setVisible(false)

                } else {
                    requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
                        .apply {
                            setCheck(2)
                        }

                    requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)
                        .apply {
                            setVisible(false)
                        }

                    requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                        .apply {
                            setVisible(false)
                        }

                    requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
                        .setVisible(true)

                }
            }
            "1" -> {
                // Mode "1" hides the chooser and both edits but leaves the total amount view
                // alone; refreshOrderModel already hides it for this mode.
                requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
                    .apply {
                        setVisible(false)
                    }

                requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)
                    .apply {
                        setVisible(false)
                    }

                requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                    .apply {
                        setVisible(false)
                    }
            }

        }

        // Runs for every mode after the branch above.
        requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
            .setWarning(false)
        requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)
            .apply {
                setVisible(false)
            }
    }

    // 刷新单车计量
    internal  fun refreshEditVehicleWeight() {
        // A null cargo info, or any category other than "1", gives the cubic-metre title; only
        // category "1" gives tonnes.
        if (mData.hugeCargoInfo?.cargoCategory == "1") {
            requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                .apply {
                    setTitle("单车计量(吨)")
                }
        } else {
            requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                .apply {
                    setTitle("单车计量(方)")
                }
        }
    }

    // 刷新结算依据
    internal  fun refreshSettleBasisType() {
        // The field is shown when either flag is on. Its text needs the matching flag as well as
        // the code: "1" and "2" need whetherShowSettleBasisChoise, and "3" needs
        // supportReceiptSmallerFlag. Example: only supportReceiptSmallerFlag on with code "1"
        // falls through to the empty text.
        if (mOrderCommonInfo?.whetherShowSettleBasisChoise.isTrue() || mOrderCommonInfo?.supportReceiptSmallerFlag.isTrue()) {
            requireView().findViewById<InputViewClick>(R.id.input_balance)
                .apply {
                    setVisible(true)
                }
            if (mOrderCommonInfo?.whetherShowSettleBasisChoise.isTrue() && mData.hugeOrderInfo.settleBasisType == "1") {
                requireView().findViewById<InputViewClick>(R.id.input_balance)
                    .apply {
                        setContent("按发货磅单结算")
                    }
            } else if (mOrderCommonInfo?.whetherShowSettleBasisChoise.isTrue() && mData.hugeOrderInfo.settleBasisType == "2") {
                requireView().findViewById<InputViewClick>(R.id.input_balance)
                    .apply {
                        setContent("按收货磅单结算")
                    }
            } else if (mOrderCommonInfo?.supportReceiptSmallerFlag.isTrue() && mData.hugeOrderInfo.settleBasisType == "3") {
                requireView().findViewById<InputViewClick>(R.id.input_balance)
                    .apply {
                        setContent("按收发货磅单中较小吨位值结算")
                    }
            } else {
                requireView().findViewById<InputViewClick>(R.id.input_balance)
                    .apply {
                        setContent("")
                    }
            }
        } else {
            requireView().findViewById<InputViewClick>(R.id.input_balance)
                .apply {
                    setVisible(false)
                }
            // With both flags off, the field is hidden and the request is forced to code "2". The
            // submitted value is then fixed even though the user never saw the choice.
            mData.hugeOrderInfo.settleBasisType ="2"

        }

        requireView().findViewById<InputViewClick>(R.id.input_balance)
            .apply {
                setWarning(false)
            }

    }

    // 刷新运费报价
    internal  fun refreshTotalAmount() {
        // The warning is cleared before new data is set, so the view never shows stale red state
        // on fresh values.
        requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
            .setWarning(false)
        requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
            .apply {
                // Gets the raw total amount, the cargo info and the formatRealTotalMoney result
                // for display.
                setData(mData.hugeOrderInfo.totalAmount, mData.hugeCargoInfo,mData.formatRealTotalMoney())
            }

        // checkEnableTotalAmount returns a map of entries. An empty map enables editing, and any
        // entry disables it.
        val map = mData.checkEnableTotalAmount()
        requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
            .apply {
                setEditEnable(map.isEmpty())
            }
    }

    // 刷新包车价
    internal fun refreshBaochejia() {
        // Only freightType "0" copies totalAmount and vehicleWeight into the two edits. Otherwise
        // they keep their previous text, and refreshFreightType hides them when it sets their
        // visibility.
        if (mData.hugeOrderInfo.freightType == "0") {
            requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)
                .apply {
                    setContent(mData.hugeOrderInfo.totalAmount)
                }

            requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                .apply {
                    setContent(mData.hugeOrderInfo.vehicleWeight)
                }
        }
    }

    // 刷新单位货值
    internal fun refreshCargoMoney() {
        // Same rule as refreshTotalAmount: an empty map from checkEnableCargoMoney enables
        // editing, and any entry locks the field.
        val map = mData.checkEnableCargoMoney()
        requireView().findViewById<AddBatchCargoMoneyView>(R.id.batch_cargo_money_view)
            .apply {
                setEditEnable(map.isEmpty())
            }
        requireView().findViewById<AddBatchCargoMoneyView>(R.id.batch_cargo_money_view)
            .apply {
                setData(mData.hugeOrderInfo.cargoUnitMoney)

            }
    }

    // 刷新报价结束时间
    internal  fun refreshExpectTime() {
        // Mode "1" shows and fills the offer end time. Every other mode hides it and empties its
        // text, so no old quote end time stays on screen.
        if (mData.hugeOrderInfo.orderModel == "1") {
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .apply {
                    setVisible(true)
                }

            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .apply {
                    setContent(mData.hugeOrderInfo.expectTime)
                }

        } else {
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .apply {
                    setVisible(false)
                }
            requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                .apply {
                    setContent("")
                }

        }

        requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
            .apply {
                setWarning(false)
            }
    }

    // 刷新PolicyFlag
    internal fun refreshPolicyFlag() {
        // The policy widget takes the normal-order types. A new OrderInfo is therefore built with
        // just the three policy fields from the request, and a settings object has
        // forceNonePolicyFlag set to "0". The first argument is passed as null.
        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
            .apply {
                setWarning(false)
                // 按批量货的选择显示购买/不购买/由承运方购买与条约
                refreshNormalData(null, OrderInfo(policyFlag = mData.hugeOrderInfo.policyFlag, changePolicyToCarrier = mData.hugeOrderInfo.changePolicyToCarrier)
                    .apply { agreeChangePolicyToCarrier = mData.hugeOrderInfo.agreeChangePolicyToCarrier }, Rsp23QueryMobileOrderCommonInfo(forceNonePolicyFlag = "0"))
            }
    }

    // 刷新SocialView
    internal fun refreshSocialView() {
        requireView().findViewById<AddOrderSocialView>(R.id.add_batch_order_social_view)
            .apply {
                // The social view reads its own fields from the order info, and its visibility
                // rules from the settings.
                refreshNormalData(mData.hugeOrderInfo, mOrderCommonInfo)
            }

    }

    // 刷新指定车承运商
    internal fun refreshAppointCarrier() {
        // Either switch shows the field. Its text is the formatted carrier list followed directly
        // by the formatted social list, with no separator added here.
        if(mOrderCommonInfo?.appointCarrierSwitch.isTrue()||mOrderCommonInfo?.supportSocialAppointFlag.isTrue()){
            requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier)
                .apply {
                    setVisible(true)
                }

            requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier)
                .apply {
                    setContent(mData.getAppointCarrierList().formatStr() + mData.getAppointCarrierSocialList().formatStr())
                }

        }else{
            requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier)
                .apply {
                    setVisible(false)
                }

            // With both switches off, the field is hidden and both appointed lists in the request
            // are emptied, so the request holds no selection the user can no longer see.
            mData.setAppointCarrierList(emptyList(), emptyList(), mOrderCommonInfo)
        }

    }

    // 刷新回单
    internal fun refreshReceipt() {
        // Receipt choices appear only when the settings allow them.
        if (mOrderCommonInfo?.whetherShowBackOrderChoose.isTrue()) {
            requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                .apply {
                    setVisible(true)
                }
            // "0" checks option 2 and hides deposit and address. "1" checks option 1, shows both
            // and fills them from hugeOrderReceiptInfo. Any other value checks option 3 and leaves
            // deposit and address visibility as it was.
            when (mData.hugeOrderInfo.receiptFlag) {
                "0" -> {
                    requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                        .apply {
                            setCheck(2)
                        }
                    requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                        .apply {
                            setVisible(false)
                        }

                    requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                        .apply {
                            setVisible(false)
                        }
                }
                "1" -> {
                    requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                        .apply {
                            setCheck(1)
                        }

                    requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                        .apply {
                            setVisible(true)
                        }

                    requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                        .apply {
                            setVisible(true)
                        }

                    requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                        .apply {
                            setContent(mData.hugeOrderReceiptInfo.receiptMoney)
                        }
                    requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                        .apply {
                            setContent(mData.hugeOrderReceiptInfo.formatAddress())
                        }

                }
                else -> {
                    requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                        .apply {
                            setCheck(3)
                        }

                }
            }
        }else{
            requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                .apply {
                    setVisible(false)
                }

            // With the choice hidden, the request is reset to receiptFlag "0" and an empty receipt
            // info, dropping any deposit or address entered before.
            mData.hugeOrderInfo.apply {
                receiptFlag = "0"
            }
            mData.hugeOrderReceiptInfo = OrderReceiptInfo()

        }

        requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
            .apply {
                setWarning(false)
            }
    }

    // 刷新闪电油卡入口
    internal fun refreshSdOilCard() {
        val orderInfo = mData.hugeOrderInfo
        // The oil card widget gets the order info and the settings and decides its own display.
        requireView().findViewById<OilCardView>(R.id.oilCardView)
            .apply {
                refreshHugeData(orderInfo,mOrderCommonInfo)
            }

    }

    // 刷新 contact
    internal fun refreshContact() {
        // Copies the contact name and phone from the order info into their two edits.
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_name)
            .apply {
                setContent(mData.hugeOrderInfo.contactName)
            }

        requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone)
            .apply {
                setContent(mData.hugeOrderInfo.contactPhone)
            }
    }

    // 刷新mobile
    internal fun refreshMobile() {
        // Fills the two consult phone edits from delistConsultMobile and settleConsultMobile.
        requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh)
            .apply {
                setContent(mData.hugeOrderInfo.delistConsultMobile)
            }

        requireView().findViewById<InputViewEdit>(R.id.input_jszxdh)
            .apply {
                setContent(mData.hugeOrderInfo.settleConsultMobile)

            }
    }

    // 刷新 prompt
    internal fun refreshZXHYQ() {
        requireView().findViewById<InputViewClick>(R.id.input_zxhyq)
            .apply {
                // Shows the prompt text from the order info.
                setContent(mData.hugeOrderInfo.prompt)
            }
    }

    // 刷新 selfComment
    internal fun refreshZDYBH() {
        requireView().findViewById<InputViewClick>(R.id.input_zdybh)
            .apply {
                // Shows selfComment from the order info.
                setContent(mData.hugeOrderInfo.selfComment)
            }
    }

    // 刷新订单备注
    internal fun refreshOrderMark() {
        requireView().findViewById<InputViewClick>(R.id.input_order_mark_batch)
            .apply {
                // Shows orderMark in the batch order mark field.
                setContent(mData.hugeOrderInfo.orderMark)
            }
    }


    /**
     * Returns true only when the map is empty. For each entry with a handled key, its widget turns
     * red when needRed is true. The first handled entry also scrolls into view and shows its
     * message when needScroll is true. Keys without a branch do nothing and leave the first-entry
     * flag unchanged. Example: entries for 批_货物明细 then 批_定价模式, with the defaults, redden both
     * fields but scroll to and report only the goods detail.
     */
    internal fun handleCheckResult(
        map: Map<AddOrderBatchCheckMenu, String>,
        needScroll: Boolean = true,
        needRed: Boolean = true
    ): Boolean {

        // Stays true until the first handled entry. "First" follows the map's own iteration order.
        var firstFlag = true

        // 首个校验失败项：滚动到对应控件并弹窗提示
        val scrollF = { flag: Boolean, v: View, str: String ->
            if (flag && needScroll) {
                // v.top is the widget's offset inside its parent layout, and that offset becomes
                // the scroll position.
                requireView().findViewById<NestedScrollView>(R.id.scroll_view)
                    .scrollTo(0, v.top)
                // One dialog is built per call, with the cancel button hidden and the check
                // message as its text.
                val dialog = DialogBuilder()
                dialog.apply {
                    title = "提示"
                    isHideCancel = true
                    message = str
                }
                showDialog(dialog)
            }
            false
        }
        map.forEach { entry ->
            when (entry.key) {
                AddOrderBatchCheckMenu.批_运费报价 -> {
                    if (needRed) {
                        requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)
                            .setWarning(true)
                    }
                    // scrollF always returns false, so once any handled entry has been seen, no
                    // later entry scrolls or opens a dialog. The flag drops even when needScroll
                    // is false.
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view),entry.value)
                }

                AddOrderBatchCheckMenu.批_包车价 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewEdit>(R.id.edit_total_amount),entry.value)
                }

                AddOrderBatchCheckMenu.批_单车重量 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight),entry.value)
                }

                AddOrderBatchCheckMenu.批_单位货值 -> {
                    if (needRed) {
                        requireView().findViewById<AddBatchCargoMoneyView>(R.id.batch_cargo_money_view)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddBatchCargoMoneyView>(R.id.batch_cargo_money_view),entry.value)
                }


                AddOrderBatchCheckMenu.批_是否押回单 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewCheckV3>(R.id.input_receipt),entry.value)
                }

                AddOrderBatchCheckMenu.批_回单押金 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_receipt_money)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_receipt_money),entry.value)
                }

                AddOrderBatchCheckMenu.批_押回单收件地址 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_receipt_address)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_receipt_address),entry.value)
                }

                // All four oil entries mark the same OilCardView through setWarning1 and scroll to
                // it.
                AddOrderBatchCheckMenu.批_是否包含油品 -> {
                    if (needRed) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView)
                            .setWarning1(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<OilCardView>(R.id.oilCardView),entry.value)
                }

                AddOrderBatchCheckMenu.批_油品计算方式 -> {
                    if (needRed) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView)
                            .setWarning1(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<OilCardView>(R.id.oilCardView),entry.value)
                }

                AddOrderBatchCheckMenu.批_油品比例 -> {
                    if (needRed) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView)
                            .setWarning1(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<OilCardView>(R.id.oilCardView),entry.value)
                }

                AddOrderBatchCheckMenu.批_油品固定额度 -> {
                    if (needRed) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView)
                            .setWarning1(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<OilCardView>(R.id.oilCardView),entry.value)
                }
                AddOrderBatchCheckMenu.批_结算依据 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_balance)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_balance),entry.value)
                }
                AddOrderBatchCheckMenu.批_购买货物保障服务 -> {
                    if (needRed) {
                        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view),entry.value)
                }
                AddOrderBatchCheckMenu.批_购买货物保障服务_条约 -> {
                    if (needRed) {
                        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view),entry.value)
                }

                // Start and end share the address view but set separate warnings; both scroll to
                // the top of the whole view.
                AddOrderBatchCheckMenu.批_从 -> {
                    if (needRed) {
                        requireView().findViewById<AddOrderAddressView>(R.id.address_view)
                            .setStartWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddOrderAddressView>(R.id.address_view),entry.value)
                }
                AddOrderBatchCheckMenu.批_到 -> {
                    if (needRed) {
                        requireView().findViewById<AddOrderAddressView>(R.id.address_view)
                            .setEndWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<AddOrderAddressView>(R.id.address_view),entry.value)
                }
                AddOrderBatchCheckMenu.批_货物明细 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_goods_detail)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_goods_detail),entry.value)
                }
                AddOrderBatchCheckMenu.批_车长车型 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_vehicle_type)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_vehicle_type),entry.value)
                }

                // The empty and invalid variants of the loading time share one widget and one
                // handling.
                AddOrderBatchCheckMenu.批_装货时间,
                AddOrderBatchCheckMenu.批_装货时间_校验 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_despatch_time_start)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_despatch_time_start),entry.value)
                }
                // Both validity checks mark the same validity time widget.
                AddOrderBatchCheckMenu.批_有效期,
                AddOrderBatchCheckMenu.批_有效期_校验 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_validity_time)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_validity_time),entry.value)
                }
                AddOrderBatchCheckMenu.批_定价模式 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode),entry.value)
                }
                // Only the invalid variant of the quote end time has a branch; any other key for
                // it falls to the empty else.
                AddOrderBatchCheckMenu.批_报价结束时间_校验 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewClick>(R.id.input_offer_time_end),entry.value)
                }
                AddOrderBatchCheckMenu.批_紧急联系人 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewEdit>(R.id.edit_contact_name)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewEdit>(R.id.edit_contact_name),entry.value)
                }
                AddOrderBatchCheckMenu.批_紧急联系人手机 -> {
                    if (needRed) {
                        requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone)
                            .setWarning(true)
                    }
                    firstFlag =  scrollF(firstFlag,requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone),entry.value)
                }
                else -> {}
            }
        }

        // The marking above does not affect the result; the map alone decides whether the check
        // passed.
        return map.isEmpty()
    }

}
