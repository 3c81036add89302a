/*
 * Drives the "regular" new-order screen: one request object, mData, collects every field the user
 * enters, and is validated and handed to the view model for saving or submitting. initData either
 * loads an existing order for editing or requests fresh init data. Server answers come back
 * through the @LiveDataMatch handlers, which fill mData, replace mOrderCommonInfo and
 * policyTipsData, and refresh the views. Picker screens are started with request codes and report
 * back through onActivityResult, which copies the result into mData, refreshes the section and
 * clears its warning. Submitting runs a check, then commitBeforeCheck, then the deposit-info
 * handler, which decides which confirmation dialogs appear before the commit closure runs.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.utils.UtilLog
import com.wbtech.ums.UmsAgent
import com.zalravo.comm.CommServer
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.PolicyTipsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCommInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.getAllWeight
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsModelDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsReceiptDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsSafeHintDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsTimeDialogV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverAddOrderNormalModelV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspCheckAdvanceInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.getDeliverNewGoodsTimeData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.JumpNormalData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ReqAddOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.RspQueryMobileDepositInfoForOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatDriverMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatOwnerMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAddressEnd
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAddressStart
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getAppointCarrierSocialList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getGoodsDetail
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getReceiptAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.getVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.plus
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setAddressEnd
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setDespatchTime
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setDetailsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setJumpData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setOidData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setReceiptAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setRsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.setVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.checkOrderMode
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex.checkFreightType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkDraft
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnableCargoMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnableOilFixedCredit
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnablePolicyFlag
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnablePolicyFlagV1
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkEnableTotalAmount
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkInit
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.normal.ex2.checkNew
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.normal.handleCheckResult
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderAddressView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderCargoMoneyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTimeView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderTotalAmountView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.InputViewEditV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverAppointCarrierActivity
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 常规
 */
class DeliverAddOrderNormalFragmentV3 : DeliverAddOrderNormalView<DeliverAddOrderNormalModelV2>() {

    /**
     * Request codes for the picker screens. onActivityResult routes results by these values, so
     * every code handled there must stay distinct from the others.
     */
    companion object {
        /**
         * Bundle key under which instance() stores the jump data as a JSON string, and from which
         * mJumpData parses it back.
         */
        private const val EXTRA_JUMP_DATA = "extra_jump_data"

        private const val REQUEST_ADDRESS_START = 49
        private const val REQUEST_ADDRESS_END = 50
        private const val REQUEST_GOODS_DETAIL = 51
        private const val REQUEST_VEHICLE_TYPE = 52
        private const val REQUEST_SHIPPER_CARRIER = 53
        private const val REQUEST_RECEIPT_ADDRESS = 54
        private const val REQUEST_ZXHYQ = 56
        private const val REQUEST_ZDYBH = 57
        private const val REQUEST_ORDER_MARK = 90

        /**
         * Serializes the jump data to JSON in the fragment arguments and builds the fragment
         * through Fragment.instantiate. Because the data lives in the arguments Bundle, it is
         * restored with the fragment instead of being passed through a constructor.
         */
        fun instance(context: Context?, jumpNewGoodsData: JumpNewGoodsData? = null): DeliverAddOrderNormalFragmentV3 {
            val data = Bundle()
            data.putString(EXTRA_JUMP_DATA, JsonUtil.toJson(jumpNewGoodsData))
            return Fragment.instantiate(context, DeliverAddOrderNormalFragmentV3::class.java.name, data) as DeliverAddOrderNormalFragmentV3
        }
    }

    override fun getLayout(): Int = R.layout.deliver_add_order_normal_fragment_v3

    /**
     * The single order request that every listener writes into and that the save and commit paths
     * pass to the view model. The reference is fixed; only its fields change.
     */
    override val mData: ReqAddOrderForSeniorConsignor = ReqAddOrderForSeniorConsignor()

    /**
     * Parsed once, on first access. If there are no arguments, no stored string, or the parse
     * yields null, an empty JumpNewGoodsData is used, so an empty orderId means "new order" in
     * initData.
     */
    override val mJumpData: JumpNewGoodsData by lazy {
        arguments?.getString(EXTRA_JUMP_DATA)?.run {
            JsonUtil.toJsonObject(this, JumpNewGoodsData::class.java)
        } ?: JumpNewGoodsData()
    }

    /**
     * Starts as an empty response so listeners that fire before any server answer read defaults.
     * It is replaced wholesale by onReq23QueryMobileOrderCommonInfo or
     * onJumpToMobileSeniorConsignorUpdateOrder.
     */
    override var mOrderCommonInfo = Rsp23QueryMobileOrderCommonInfo()

    override var initJump: Boolean = false

    /**
     * Cargo-name policy tip state. It is written by onQueryPolicyTipsFlagByCargoName and by the
     * edit-order handler, and read by the cargo-money listener to decide whether to query
     * guarantee info.
     */
    override var policyTipsData = PolicyTipsData()

    /**
     * Attaches every input listener first, then registers the three action buttons with
     * bindClickEvent so their taps reach onSingleClick.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        initStepView()
        bindClickEvent(requireView().findViewById<TextView>(R.id.btn_save))
        bindClickEvent(requireView().findViewById<TextView>(R.id.btn_save_and_commit))
        bindClickEvent(requireView().findViewById<TextView>(R.id.btn_commit))
    }

    override fun initData() {
        UtilLog.e(TAG, "initData, mJumpData = ${JsonUtil.toJson(mJumpData)}")
        if (mJumpData.orderId.isNotEmpty()) {
            viewModel?.jumpToMobileSeniorConsignorUpdateOrder(mJumpData)
        } else {
            viewModel?.doNewGoodsInitRequestV2()
        }
    }

    /**
     * Saving a draft runs only the lighter checkDraft and does not require the contract box. Both
     * submit buttons require the contract box and the full checkNew. They differ only in the type
     * string given to commitBeforeCheck and in the analytics event.
     */
    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_save -> {
                val checkDraft = mData.checkDraft(mOrderCommonInfo)
                // The view model is called only when handleCheckResult returns true for the check
                // result.
                if (handleCheckResult(checkDraft)) {
                    viewModel?.saveDrafts(mData, mJumpData.pageState)
                }
            }
            R.id.btn_save_and_commit -> {
                val cbContractRead = requireView().findViewById<CheckBox>(R.id.cb_contract_read)
                // Submission stops here, before any validation, until the transport-contract
                // checkbox is ticked.
                if (!cbContractRead.isChecked) {
                    showDialogToast("请阅读并勾选《运输合同(货主版)》")
                    return
                }
                val checkNew = mData.checkNew(mOrderCommonInfo)
                if (handleCheckResult(checkNew)) {
                    // "save_and_commit" tells the view model which of the two submit buttons
                    // started this request.
                    viewModel?.commitBeforeCheck(mData, mOrderCommonInfo, "save_and_commit")//保存并发货
                }
            }
            R.id.btn_commit -> {
                val cbContractRead = requireView().findViewById<CheckBox>(R.id.cb_contract_read)
                if (!cbContractRead.isChecked) {
                    showDialogToast("请阅读并勾选《运输合同(货主版)》")
                    return
                }
                val checkNew = mData.checkNew(mOrderCommonInfo)
                if (handleCheckResult(checkNew)) {
                    viewModel?.commitBeforeCheck(mData, mOrderCommonInfo, "commit")//直接发货
                    // The analytics event is recorded only on the direct-commit path. It is tagged
                    // with the logged-in userId, or an empty string when no login is present.
                    UmsAgent.onEvent(context, "normalGoodsHz", CommServer.getUserServer().login?.userId ?: "")
                }
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling a picker leaves mData untouched.
     * Each branch stores the returned data in mData, refreshes the matching section and clears
     * that field's warning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ADDRESS_START -> {
                    // The start address is merged with mData.plus, while the end address below
                    // uses setAddressEnd. Both are followed by the same refreshAddress.
                    mData.plus(DeliverAddressMainActivity.obtainData(data))
                    refreshAddress()
                    requireView().findViewById<AddOrderAddressView>(R.id.address_view).setStartWarning(false)
                }
                REQUEST_ADDRESS_END -> {
                    mData.setAddressEnd(DeliverAddressMainActivity.obtainData(data))
                    refreshAddress()
                    requireView().findViewById<AddOrderAddressView>(R.id.address_view).setEndWarning(false)
                }

                // New goods details affect several sections. Total-amount editing is enabled, and
                // the goods, amount, cargo-money and oil-card views are refreshed. Policy tips are
                // then re-queried for the comma-joined cargo names; the answer lands in
                // onQueryPolicyTipsFlagByCargoName.
                REQUEST_GOODS_DETAIL -> {
                    mData.setDetailsData(
                            DeliverGoodsDetailsActivity.obtainData(data),
                            DeliverGoodsDetailsActivity.obtainF(data)
                    )
                    requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).setEditEnable(true)
                    requireView().findViewById<InputViewClick>(R.id.input_goods_detail).setWarning(false)
                    refreshGoodsDetail()
                    refreshTotalAmount()
                    refreshCargoMoney()
                    refreshSdOilCard()
                    viewModel?.queryPolicyTipsFlagByCargoName(
                            CollectionUtil.toCommaString(mData.cargoList, DeliverAddOrderNormalFragmentV3OnActivityResultClosure)
                    )
                }
                REQUEST_VEHICLE_TYPE -> {
                    mData.setVehicleType(DeliverVehicleTypeActivity.obtainData(data))
                    refreshTypeLength()
                    requireView().findViewById<InputViewClick>(R.id.input_vehicle_type).setWarning(false)
                }
                REQUEST_SHIPPER_CARRIER -> {
                    mData.setAppointCarrierList(DeliverAppointCarrierActivity.obtainData(data), DeliverAppointCarrierActivity.obtainSocialData(data))
                    refreshAppointCarrier()
                    requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setWarning(false)
                }
                REQUEST_RECEIPT_ADDRESS -> {
                    mData.setReceiptAddress(DeliverReceiptMainActivity.obtainData(data))
                    refreshReceipt()
                    requireView().findViewById<InputViewClick>(R.id.input_receipt_address).setWarning(false)
                }
                // The loading and unloading requirement text is stored directly on
                // orderInfo.prompt. There is no setter extension for it.
                REQUEST_ZXHYQ -> {
                    mData.orderInfo.prompt = DeliverAddOrderZXHYQActivityV2.obtainOther(data)
                    refreshZXHYQ()
                }
                // The custom number returned by its picker goes straight into
                // orderInfo.selfComment.
                REQUEST_ZDYBH -> {
                    mData.orderInfo.selfComment = DeliverAddOrderZDYBHActivityV2.obtainSelfComment(data)
                    refreshZDYBH()
                }
            }
        }
    }

    /**
     * Wires every input on the form. It uses requireView, so it must run only after the view
     * exists, as bindView ensures. Most listeners follow one pattern: write the value into mData,
     * clear the field warning, and refresh dependent views.
     */
    private fun initStepView() {
        requireView().findViewById<AddOrderAddressView>(R.id.address_view).listener = object : AddOrderAddressView.Listener {
            override fun onClickStart() {
                // The start picker is opened with mode 1 and the end picker with mode 2. Each
                // receives the address currently held in mData.
                DeliverAddressMainActivity.start(this@DeliverAddOrderNormalFragmentV3, 1, mData.getAddressStart(), REQUEST_ADDRESS_START, true)
            }

            override fun onClickEnd() {
                DeliverAddressMainActivity.start(this@DeliverAddOrderNormalFragmentV3, 2, mData.getAddressEnd(), REQUEST_ADDRESS_END, true)
            }
        }
        requireView().findViewById<InputViewClick>(R.id.input_goods_detail).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                // The goods-detail picker gets the maximum weight and volume from the most
                // recently loaded common info, so its limits are the defaults until an init or
                // edit response arrives.
                DeliverGoodsDetailsActivity.start(
                        this@DeliverAddOrderNormalFragmentV3,
                        mData.getGoodsDetail(),
                        REQUEST_GOODS_DETAIL,
                        mOrderCommonInfo.maxOrderWeight,
                        mOrderCommonInfo.maxOrderVolume
                )
            }
        })
        requireView().findViewById<InputViewClick>(R.id.input_vehicle_type).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                DeliverVehicleTypeActivity.start(
                        this@DeliverAddOrderNormalFragmentV3,
                        mData.getVehicleType(),
                        REQUEST_VEHICLE_TYPE
                )
            }
        })
        requireView().findViewById<AddOrderTimeView>(R.id.add_order_time_view).listener = object : AddOrderTimeView.Listener {
            // The chosen dispatch window is written into mData before refreshDespatchTime redraws
            // it.
            override fun onClickTime(startTime: String, endTime: String) {
                mData.setDespatchTime(startTime, endTime)
                refreshDespatchTime()
            }

            override fun onClickInfo() {
                DeliverNewGoodsTimeDialogV2()
                        .setData(mOrderCommonInfo.getDeliverNewGoodsTimeData())
                        .show(this@DeliverAddOrderNormalFragmentV3)
            }
        }
        requireView().findViewById<InputViewClick>(R.id.input_receive_time).setListener(DeliverAddOrderNormalFragmentV3InitStepViewClosure5(this))
        requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode).setListener(object : InputViewCheckV3.Listener() {
            // Changing the order mode rewrites mode-dependent fields through checkOrderMode and
            // clears the guarantee text. It then redraws total amount, block price, expected time
            // and oil card. Returning true lets the check view accept the new choice.
            override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                mData.checkOrderMode(check, mOrderCommonInfo)
                requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).setGuaranteeLeft("")
                refreshOrderModel()
                refreshTotalAmount()
                refreshLabiaojia()
                refreshExpectTime()
                refreshSdOilCard()

                // An empty result from checkEnablePolicyFlag is treated as "policy allowed". Only
                // then is guarantee info re-queried, always with changePolicyToCarrier "1".
                if (mData.checkEnablePolicyFlag(mOrderCommonInfo).isEmpty()) {
                    viewModel?.queryOrderPolicyInfoChangeModel(
                            cargoList = mData.cargoList,
                            giftMoney = mOrderCommonInfo.giftMoney,
                            cargoMoney = mData.orderInfo.cargoMoney,
                            totalMoney = mData.formatRealTotalMoney(),
                            weight = mData.cargoList.getAllWeight(),
                            changePolicyToCarrier = "1",
                            orderAddressInfo = mData.orderAddressInfo
                    )
                }
                return true
            }

            override fun onClickTitleRight(viewId: Int, view: InputViewCheckV3) {
                super.onClickTitleRight(viewId, view)
                DeliverNewGoodsModelDialog().show(this@DeliverAddOrderNormalFragmentV3)
            }
        })
        // Builds the block-price title with the "含税" suffix in grey at 12dp; the true argument
        // makes the size density-independent.
        val sb = SpannableStringBuilder().apply {
            append("拦标价(元) ")
            append(SpannableString("含税").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(AbsoluteSizeSpan(12, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
        CommUtils.setEditTextInputType(requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).getEditText(), 4)
        requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).setTitleSB(sb)
        requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).setListener(object : InputViewEditV2.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEditV2, s: String) {
                // The block price is copied into orderInfo on every keystroke, so mData always
                // holds the current text.
                mData.orderInfo.blockMoney = s
                requireView().findViewById<InputViewEditV2>(R.id.input_lanbiaojia).setWarning(false)
            }

            override fun onClickTitleRight(viewId: Int, view: InputViewEditV2) {
                super.onClickTitleRight(viewId, view)
                // This is a one-button information dialog explaining that quotes may not exceed
                // the block price.
                showDialog(
                        DialogBuilder()
                                .setHideCancel(true)
                                .setTitle("提示")
                                .setOkListener(DeliverAddOrderNormalFragmentV3InitStepViewOnClickTitleRightDialogClosure7x1)
                                .setOKText("我知道了")
                                .setMessage("所有报价不能高于拦标价")
                )
            }
        })

        //运费类型
        requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type).setListener(object : InputViewCheckV3.Listener() {
            override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                // The freight type affects what the total-amount view shows, see onTextChanged
                // below, so the amount is redrawn right away.
                mData.checkFreightType(check)
                refreshTotalAmount()
                return true
            }
        })

        requireView().findViewById<AddOrderTotalAmountView>(R.id.order_total_amount_view).listener = object : AddOrderTotalAmountView.Listener {
            // Tapping the amount view only runs checkEnableTotalAmount to show a reason message.
            // The returned Boolean is not used.
            override fun onClick() {
                handleCheckResult(mData.checkEnableTotalAmount(mOrderCommonInfo))
            }

            // The returned string is handed back to the total-amount view. For example,
            // freightType "1" returns formatRealTotalMoney(), and any other type returns "". If
            // the cargo-money view already holds a value, guarantee info is re-queried with it and
            // refreshCargoMoneyV1 runs; otherwise refreshCargoMoney runs.
            override fun onTextChanged(s: String): String {
                mData.orderInfo.totalAmount = s
                refreshSdOilCard()
                val policyMoney = requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).getPolicyMoney()
                return if (!TextUtils.isEmpty(policyMoney)) {
                    queryPolicyInfo(policyMoney)
                    refreshCargoMoneyV1()
                    if (mData.orderInfo.freightType == "1") mData.formatRealTotalMoney() else ""
                } else {
                    refreshCargoMoney()
                    if (mData.orderInfo.freightType == "1") mData.formatRealTotalMoney() else ""
                }
            }

            // The user edited the tax-inclusive amount. The untaxed driver amount is derived from
            // it with the common-info settleRate, stored, and returned to the view. onClickView2
            // does the reverse conversion.
            override fun onClickView1(s: String): String {
                mData.orderInfo.totalAmount = s
                mData.orderInfo.consignorNoTaxMoney = mData.formatDriverMoney(mOrderCommonInfo.settleRate.toString())
                val policyMoney = requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).getPolicyMoney()
                return if (!TextUtils.isEmpty(policyMoney)) {
                    queryPolicyInfo(policyMoney)
                    refreshCargoMoneyV1()
                    mData.orderInfo.consignorNoTaxMoney
                } else {
                    refreshCargoMoney()
                    mData.orderInfo.consignorNoTaxMoney
                }
            }

            // Mirror of onClickView1: the untaxed amount is entered, and the tax-inclusive
            // totalAmount is recomputed through formatOwnerMoney with the same settleRate and
            // returned.
            override fun onClickView2(s: String): String {
                mData.orderInfo.consignorNoTaxMoney = s
                mData.orderInfo.totalAmount = mData.formatOwnerMoney(mOrderCommonInfo.settleRate.toString())
                val policyMoney = requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).getPolicyMoney()
                return if (!TextUtils.isEmpty(policyMoney)) {
                    queryPolicyInfo(policyMoney)
                    refreshCargoMoneyV1()
                    mData.orderInfo.totalAmount
                } else {
                    refreshCargoMoney()
                    mData.orderInfo.totalAmount
                }
            }
        }
        requireView().findViewById<InputViewClick>(R.id.input_offer_time_end).setListener(DeliverAddOrderNormalFragmentV3InitStepViewClosure10(this))
        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).listener = object : AddOrderCargoMoneyView.Listener {
            override fun onClick() {
                // Tapping cargo money only shows the result of checkEnableCargoMoney. The result
                // is not used to block input here.
                handleCheckResult(mData.checkEnableCargoMoney(mOrderCommonInfo))
            }

            // Every edit resets the guarantee choice: policyFlag becomes "" and
            // changePolicyToCarrier "0". If the cargo name matched a policy tip, policyFlag
            // becomes "0" and the transfer is marked as agreed. So the user has to pick a
            // guarantee again after changing the cargo value.
            override fun onTextChanged(s: String) {
                mData.orderInfo.cargoMoney = s
                // 特殊情况处理
                mData.orderInfo.policyFlag = ""
                mData.orderInfo.changePolicyToCarrier = "0"
                if (policyTipsData.policyTipsFlagByCargoName) {
                    mData.orderInfo.policyFlag = "0"
                    mData.orderInfo.changePolicyToCarrier = "0"
                    mData.orderInfo.agreeChangePolicyToCarrier = true
                }

                refreshPolicyFlag()

                // 只有货品名称未命中保障提示且货值不为空时才查询
                if (!policyTipsData.policyTipsFlagByCargoName && s.isNotEmpty()) {
                    queryPolicyInfo(s)
                } else {
                    refreshCargoMoneyGuaranteeLeft("")
                }
            }
        }

        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).listener = object : AddOrderPolicyView.Listener {
            // Returns false on every path, so the view never flips the switch itself. Turning it
            // on goes through the check and a dialog query, and policyFlag "1" is set only later
            // in onQueryOrderPolicyInfoDialog's confirm callback. Turning it off resets both flags
            // to "0" and clears the guarantee text.
            override fun canClickPolicy(policy: Boolean): Boolean {
                if (policy) {
                    // 如果要选择购买，检查是否可以购买保障
                    if (!handleCheckResult(mData.checkEnablePolicyFlag(mOrderCommonInfo))) {
                        //不允许购买保障，关闭开关
                        return false
                    }

                    // 是否转给司机
                    mData.orderInfo.changePolicyToCarrier = "0"
                    // This answer is handled by onQueryOrderPolicyInfoDialog, not by
                    // onQueryOrderPolicyInfo.
                    viewModel?.queryOrderPolicyInfoDialog(
                            cargoList = mData.cargoList,
                            giftMoney = mOrderCommonInfo.giftMoney,
                            cargoMoney = mData.orderInfo.cargoMoney,
                            totalMoney = mData.formatRealTotalMoney(),
                            weight = mData.cargoList.getAllWeight(),
                            changePolicyToCarrier = mData.orderInfo.changePolicyToCarrier,
                            orderAddressInfo = mData.orderAddressInfo
                    )
                    return false
                }

                // 是否支持指派模式
                if (StringUtil.isTrue(mData.orderInfo.specifyFlag)) {
                    mData.orderInfo.policyFlag = "0"
                    mData.orderInfo.changePolicyToCarrier = "0"
                    refreshCargoMoneyGuaranteeLeft("")
                    refreshPolicyFlag()
                } else {
                    mData.orderInfo.policyFlag = "0"
                    mData.orderInfo.changePolicyToCarrier = "0"
                    refreshCargoMoneyGuaranteeLeft("")
                    refreshPolicyFlag()
                }
                return false
            }

            override fun onDataChange(data: AddOrderPolicyView.ViewData) {
                // Copies the view's state into orderInfo whenever the policy view reports a
                // change.
                mData.orderInfo.policyFlag = data.policyFlag
                mData.orderInfo.changePolicyToCarrier = data.changePolicyToCarrier
                mData.orderInfo.agreeChangePolicyToCarrier = data.agreeChangePolicyToCarrier
            }

            // Choosing to pass the guarantee to the carrier requires checkEnablePolicyFlagV1 to
            // pass. Guarantee info is then re-queried with changePolicyToCarrier "1", and true is
            // returned so the view accepts the choice.
            override fun onClickView1(): Boolean {
                if (!handleCheckResult(mData.checkEnablePolicyFlagV1())) {
                    return false
                }
                viewModel?.queryOrderPolicyInfoChangeModel(
                        cargoList = mData.cargoList,
                        giftMoney = mOrderCommonInfo.giftMoney,
                        cargoMoney = mData.orderInfo.cargoMoney,
                        totalMoney = mData.formatRealTotalMoney(),
                        weight = mData.cargoList.getAllWeight(),
                        changePolicyToCarrier = "1",
                        orderAddressInfo = mData.orderAddressInfo
                )
                return true
            }

            // The opposite choice clears the guarantee text and is always accepted.
            override fun onClickView2(): Boolean {
                refreshCargoMoneyGuaranteeLeft("")
                return true
            }
        }

        // 指派承运商
        requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setListener(object : InputViewClick.Listener() {
            // Copies the three appointment limits from common info. The current carrier and social
            // lists are passed as new mutable copies, so edits in the picker reach mData only
            // through the RESULT_OK branch of onActivityResult.
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                val appointCarrierCommInfo = AppointCarrierCommInfo()
                appointCarrierCommInfo.appointCarrierMaxMumber = mOrderCommonInfo.appointCarrierMaxMumber
                appointCarrierCommInfo.appointGroupMaxMumber = mOrderCommonInfo.appointGroupMaxMumber
                appointCarrierCommInfo.appointStaffMaxMumber = mOrderCommonInfo.appointStaffMaxMumber
                val appointCarrierList = mData.getAppointCarrierList()
                val appointCarrierSocialList = mData.getAppointCarrierSocialList()
                DeliverAppointCarrierActivity.start(
                        this@DeliverAddOrderNormalFragmentV3,
                        appointCarrierList.toMutableList(),
                        appointCarrierSocialList.toMutableList(),
                        "1",
                        REQUEST_SHIPPER_CARRIER,
                        appointCarrierCommInfo
                )
            }
        })
        // 回单
        requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setListener(object : InputViewCheckV3.Listener() {
            // Option 1 fetches receipt info, and onQueryOrderReceiptSuccess fills it in. Option 2
            // sets receiptFlag "0" and replaces the receipt info with an empty one. Both handled
            // options return false and leave the display to the refresh calls; any other option
            // returns true.
            override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                when (check) {
                    1 -> {
                        viewModel?.queryOrderReceipt()
                        return false
                    }
                    2 -> {
                        mData.orderInfo.receiptFlag = "0"
                        mData.orderReceiptInfo = OrderReceiptInfo()
                        refreshReceipt()
                        requireView().findViewById<InputViewCheckV3>(R.id.input_receipt).setWarning(false)
                        return false
                    }
                }
                return true
            }

            override fun onClickTitleRight(viewId: Int, view: InputViewCheckV3) {
                super.onClickTitleRight(viewId, view)
                DeliverNewGoodsReceiptDialog().show(this@DeliverAddOrderNormalFragmentV3)
            }
        })
        // 回单押金
        requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setListener(object : InputViewClick.Listener() {
            // Only requests the list of allowed receipt amounts. The choice dialog opens in
            // onQueryOrderReceiptListSuccess.
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                viewModel?.queryOrderReceiptList()
            }
        })
        // 回单地址
        requireView().findViewById<InputViewClick>(R.id.input_receipt_address).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                DeliverReceiptMainActivity.start(this@DeliverAddOrderNormalFragmentV3, mData.getReceiptAddress(), REQUEST_RECEIPT_ADDRESS, true)
            }
        })

        //卡补
        requireView().findViewById<OilCardView>(R.id.oilCardView).listener = object : OilCardView.Listener {
            // The fixed-credit option is enabled only when checkEnableOilFixedCredit passes
            // handleCheckResult.
            override fun onClickFixed(): Boolean = handleCheckResult(mData.checkEnableOilFixedCredit(mOrderCommonInfo))

            // Every change in the oil-card view is pushed into mData through setOidData.
            override fun onDataChange(data: OilCardView.ViewData) {
                mData.setOidData(data)
            }

            // The value is stored before it is checked, so mData matches what was typed even when
            // a warning is shown. Empty input skips the checks. The regex accepts "0" or digits
            // without a leading zero, so "12" passes and "012" or "1.5" fail. The amount is then
            // compared with 40% of the real total: with a total of 1000, 400 passes and 401 is
            // flagged.
            override fun onFillFixedAmount(fillFixedAmount: String) {
                mData.orderInfo.oilFixedCredit = fillFixedAmount
                if (fillFixedAmount.isEmpty()) return
                // If the real total cannot be parsed it counts as 0.0, which makes the 40% limit
                // 0, so any positive amount is flagged.
                val realTotalMoney = mData.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
                if (!"^[1-9]\\d*|0\$".toRegex().matches(fillFixedAmount)) {
                    showToast("固定额度必须为大于0的正整数")
                    requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                    return
                }
                if (fillFixedAmount.toLongOrNull() ?: 0 > 0.4 * realTotalMoney) {
                    requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                    showToast("固定额度不能超过含税价的40%")
                    return
                }
            }

            // Same checks as onFillFixedAmount, applied to the gas credit. It writes
            // gasFixedCredit and uses the same setWarning1 warning.
            override fun onGasFixedAmount(fillFixedAmount: String) {
                mData.orderInfo.gasFixedCredit = fillFixedAmount
                if (fillFixedAmount.isEmpty()) return
                val realTotalMoney = mData.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
                if (!"^[1-9]\\d*|0\$".toRegex().matches(fillFixedAmount)) {
                    showToast("固定额度必须为大于0的正整数")
                    requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                    return
                }
                if (fillFixedAmount.toLongOrNull() ?: 0 > 0.4 * realTotalMoney) {
                    requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                    showToast("固定额度不能超过含税价的40%")
                    return
                }

            }
        }


        // 联系人名称
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_name).setListener(object : InputViewEdit.Listener() {
            // Contact name, contact phone and delist phone all copy text into orderInfo on each
            // change and clear their own warning.
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                mData.orderInfo.contactName = s
                requireView().findViewById<InputViewEdit>(R.id.edit_contact_name).setWarning(false)
            }
        })
        // 联系人电话
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone).setInputType(InputType.TYPE_CLASS_NUMBER)
        requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone).setListener(object : InputViewEdit.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                mData.orderInfo.contactPhone = s
                requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone).setWarning(false)
            }
        })
        // 摘单咨询电话
        requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh).setInputType(InputType.TYPE_CLASS_NUMBER)
        requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh).setListener(object : InputViewEdit.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                mData.orderInfo.delistConsultMobile = s
                requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh).setWarning(false)
            }
        })
        // 结算咨询电话
        requireView().findViewById<InputViewEdit>(R.id.input_jszxdh).setInputType(InputType.TYPE_CLASS_NUMBER)
        requireView().findViewById<InputViewEdit>(R.id.input_jszxdh).setListener(object : InputViewEdit.Listener() {
            override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                // The settlement consultation phone is stored on each change like the other phone
                // fields.
                mData.orderInfo.settleConsultMobile = s
            }
        })
        // 装卸货要求
        requireView().findViewById<InputViewClick>(R.id.input_zxhyq).setListener(object : InputViewClick.Listener() {
            // A null promptTypeList from common info is passed as an empty list. The current
            // prompt text is passed so the picker can start from it.
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                DeliverAddOrderZXHYQActivityV2.start(this@DeliverAddOrderNormalFragmentV3,
                        mOrderCommonInfo.promptTypeList ?: arrayListOf(), mData.orderInfo.prompt, REQUEST_ZXHYQ)
            }
        })
        // 自定义编号
        requireView().findViewById<InputViewClick>(R.id.input_zdybh).setListener(object : InputViewClick.Listener() {
            override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                DeliverAddOrderZDYBHActivityV2.start(
                        this@DeliverAddOrderNormalFragmentV3,
                        mData.orderInfo.selfComment,
                        REQUEST_ZDYBH
                )
            }
        })
        // 电子合同
        requireView().findViewById<TextView>(R.id.tv_contract).setOnClickListener(object : View.OnClickListener {
            // Opens the contract preview only when the fragment still has a context. The
            // millisecond timestamp makes every opening request a different URL.
            override fun onClick(v: View?) {
                context?.let {
                    X5WebActivity.start(
                            it,
                            HttpConfig.getWebUrl("form_h5/contract/index.html?_t=${System.currentTimeMillis()}#/consignor"),
                            "电子合同预览"
                    )
                }
            }
        })
    }

    /**
     * Shared guarantee-info query that takes the cargo value as a parameter instead of reading
     * orderInfo. Callers can therefore pass the cargo-money view's text or a draft's saved value.
     * All other inputs come from the current mData and common info, and the answer arrives in
     * onQueryOrderPolicyInfo.
     */
    private fun queryPolicyInfo(s: String) {
        viewModel?.queryOrderPolicyInfo(
                cargoList = mData.cargoList,
                giftMoney = mOrderCommonInfo.giftMoney,
                cargoMoney = s,
                totalMoney = mData.formatRealTotalMoney(),
                weight = mData.cargoList.getAllWeight(),
                changePolicyToCarrier = mData.orderInfo.changePolicyToCarrier,
                orderAddressInfo = mData.orderAddressInfo
        )
    }

    /**
     * New-order init answer: copy it into mData first, then keep it as the common info that later
     * checks and pickers read, redraw the form, and run checkInit.
     */
    @LiveDataMatch
    fun onReq23QueryMobileOrderCommonInfo(data: Rsp23QueryMobileOrderCommonInfo) {
        mData.setRsp23QueryMobileOrderCommonInfo(data)
        mOrderCommonInfo = data
        refreshInitData()
        // 检查初始化数据
        handleCheckResult(mData.checkInit(), false)
    }

    @LiveDataMatch
    fun onJumpToMobileSeniorConsignorUpdateOrder(data: JumpNormalData) {
        mData.setJumpData(data, mJumpData)
        mData.orderInfo.agreeChangePolicyToCarrier = true
        // 初始化政策标志位
        policyTipsData.policyTipsFlagByCargoName = StringUtil.isTrue(data.policyTipsFlag)
        policyTipsData.autoBuyFlag = data.autoBuyFlag
        policyTipsData.policyMode = data.policyMode
        policyTipsData.openMonthlyServiceFlag = data.openMonthlyServiceFlag
        policyTipsData.monthlyServiceMsg = data.monthlyServiceMsg
        policyTipsData.monthlyPolicyMode = data.monthlyPolicyMode
        policyTipsData.policyTipsFlag = data.policyTipsFlag
        // Must be set before checkNew below, which validates against this common info.
        mOrderCommonInfo = data.initData ?: Rsp23QueryMobileOrderCommonInfo()
        refreshDraftsData(data.jumpData?.policyInfo?.guaranteeLeft)
        queryPolicyInfo(mData.orderInfo.cargoMoney)
        // 检查初始化数据(草稿箱也要做合法性检查)
        handleCheckResult(mData.checkNew(mOrderCommonInfo), false)
    }

    @LiveDataMatch
    fun onQueryOrderReceiptSuccess(data: RspQueryOrderReceipt) {
        mData.setReceiptInfo(data.receiptInfo)
        refreshReceipt()
        requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setWarning(false)
        requireView().findViewById<InputViewClick>(R.id.input_receipt_address).setWarning(false)
    }

    @LiveDataMatch
    fun onQueryOrderReceiptListSuccess(data: RspQueryOrderReceipt) {
        ChooseDialogV1.instance(data.receiptInfo.receiptMoneyList)
                .setTitle("请选择回单金额")
                .setChoose(mData.orderReceiptInfo.receiptMoney)
                .setClick { s, _ ->
                    mData.orderReceiptInfo.receiptMoney = s
                    refreshReceipt()
                    requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setWarning(false)
                }
                .show(this)
    }

    @LiveDataMatch
    fun onQueryOrderPolicyInfo(data: RspQueryOrderPolicyInfo) {
        if (StringUtil.isTrue(data.specialCargo) && StringUtil.isTrue(mData.orderInfo.orderModel)) {
            // 特殊货品,不显示保障余额
            refreshCargoMoneyGuaranteeLeft("")
        } else if (!StringUtil.isTrue(mData.orderInfo.policyFlag)) {
            // 如果用户选择不购买保障
            if (StringUtil.isTrue(mData.orderInfo.changePolicyToCarrier)) {
                // 选择是否给司机购买
                refreshCargoMoneyGuaranteeLeft(data.orderPolicyInfo.guaranteeLeft)
            } else {
                refreshCargoMoneyGuaranteeLeft("")
            }
        } else {
            // 表示用户选择购买保障
            refreshCargoMoneyGuaranteeLeft(data.orderPolicyInfo.guaranteeLeft)
        }
    }

    @LiveDataMatch
    fun onQueryOrderPolicyInfoDialog(data: RspQueryOrderPolicyInfo) {
        if (StringUtil.isTrue(data.supportPolicyFlag)) {
            ViewUtil.setVisible(requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view), true)
            DeliverNewGoodsSafeHintDialog().setData(data, mData.orderInfo.orderModel) {
                mData.orderInfo.policyFlag = "1"
                mData.orderInfo.changePolicyToCarrier = "0"
                mData.orderInfo.agreeChangePolicyToCarrier = true
                refreshPolicyFlag()
                requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).setWarning(false)
            }.show(this)
        } else {
            showDialogToast("不支持购买货物保障服务")
            mData.orderInfo.policyFlag = "0"
            mData.orderInfo.changePolicyToCarrier = "0"
            mData.orderInfo.agreeChangePolicyToCarrier = false
            ViewUtil.setVisible(requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view), false)
            requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).setWarning(false)
        }
    }

    @LiveDataMatch
    fun onCheckAdvanceInfo(data: RspCheckAdvanceInfo) {

    }

    @LiveDataMatch
    fun onQueryPolicyTipsFlagByCargoName(data: RspQueryPolicyTipsFlagByCargoName) {
        if (StringUtil.isTrue(data.policyTipsFlag)) {
            policyTipsData.policyTipsFlagByCargoName = true
            // 货品名称命中保障提示时重置保障选项
            mData.orderInfo.policyFlag = "0"
            mData.orderInfo.changePolicyToCarrier = "0"
            mData.orderInfo.agreeChangePolicyToCarrier = true
        } else {
            policyTipsData.policyTipsFlagByCargoName = false
        }
        policyTipsData.policyTipsFlag = data.policyTipsFlag
        policyTipsData.autoBuyFlag = data.autoBuyFlag
        policyTipsData.policyMode = data.policyMode
        policyTipsData.openMonthlyServiceFlag = data.openMonthlyServiceFlag
        policyTipsData.monthlyServiceMsg = data.monthlyServiceMsg
        policyTipsData.monthlyPolicyMode = data.monthlyPolicyMode
        refreshPolicyFlag()
        refreshPolicyHint()
        requireView().findViewById<AddOrderCargoMoneyView>(R.id.order_cargo_money_view).getPolicyMoney().run {
            if (isNotEmpty()) {
                queryPolicyInfo(this)
            } else {
                refreshCargoMoneyGuaranteeLeft("")
            }
        }
    }

    @LiveDataMatch
    fun onQueryMobileDepositInfoForOrder(data: RspQueryMobileDepositInfoForOrder, type: String) {
        // Built up front so the same commit step can be handed to the dialog listeners or invoked
        // at the end.
        val commitFun: () -> Unit = DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderCommitFunClosure(this, data, type)
        if (data.expiryDateFlag) {
            showDialog(DialogBuilder().setMessage(data.expiryDateMsg))
            return
        }
        if (data.advanceFlag) {
            val sb = SpannableStringBuilder()
            val ss1 = SpannableString(data.advanceMsg)
            val ss2 = SpannableString(data.advanceMobile).apply {
                // The phone text gets a click span and is drawn in blue. The warning branch below
                // does the same.
                setSpan(DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderClosure(data), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            sb.append(ss1).append(ss2)
            showDialog(DialogBuilder().setMessage(data.advanceMsg))
            return
        }
        if (data.warningFlag) {
            val sb = SpannableStringBuilder()
            val ss1 = SpannableString(data.warningMsg)
            val ss2 = SpannableString(data.warningMobile).apply {
                setSpan(DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderClosure2(data), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            sb.append(ss1).append(ss2)
            showDialog(
                    DialogBuilder()
                            .setMessage(sb)
                            .setOkListener(DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderDialogBuilderClosure(this, data, commitFun))
            )
            return
        }
        // The over-limit flag is copied into orderInfo before the check, so the flag travels with
        // the order whichever way the commit is reached.
        mData.orderInfo.cargoValueOverLimit = data.cargoValueOverLimit
        if (data.cargoValueOverLimit == "1") {
            showDialog(
                    DialogBuilder()
                            .setTitle("保障服务确认")
                            .setHideCancel(true)
                            .setMessage("此单货值超出货物保障限额，需联系客服400-123-4567或客户经理线下购买货物保障服务。")
                            .setOkListener(DeliverAddOrderNormalFragmentV3OnQueryMobileDepositInfoForOrderDialogBuilderClosure2(commitFun))
            )
            return
        }
        commitFun.invoke()
    }

    @LiveDataMatch
    fun onCommitSuccess() {
        showToast("发货成功")
        RxBusEventManager.postEvent(EventNewGoodsSuccess())
    }

    @LiveDataMatch
    fun onSaveDraftsSuccess() {
        showToast("保存草稿成功")
        RxBusEventManager.postEvent(EventNewGoodsSuccess())
    }

    internal var lastTime: Long = 0

}
