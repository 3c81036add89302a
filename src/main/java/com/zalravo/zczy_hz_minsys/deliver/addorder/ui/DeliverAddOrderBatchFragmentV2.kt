/*
 * Runs a freight order entry form. On start it either requests the form's initial settings or
 * loads an existing order named by the jump data, and both responses fill mData and
 * mOrderCommonInfo before the views are redrawn. Input widgets and child screens write their
 * values straight into mData, the one request object every listener shares, and each write is
 * followed by the refresh methods for the sections that depend on it. Child screens are opened
 * with distinct request codes, and their results come back through onActivityResult. Saving runs
 * the draft check, while both publish buttons need the contract box ticked and the full check
 * before a pre-commit query, whose answer may show a blocking or confirming dialog before the
 * commit action runs.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.CalendarUtil
import com.zalravo.comm.utils.ex.CollectionUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.dialog.ChooseDialogV1
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCommInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.OrderReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsModelDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.dialog.DeliverNewGoodsReceiptDialog
import com.zalravo.zczy_hz_minsys.deliver.addorder.event.EventNewGoodsSuccess
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverAddOrderBatchModelV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.JumpHugeData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ReqAddHugeOrderForSeniorConsignor
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.RspQueryMobileDepositInfoForHugeOrder
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.checkFreightType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.checkOrderMode
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatCargoMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.formatRealTotalMoney
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAddressEnd
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAddressStart
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getAppointCarrierSocialList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getGoodsDetail
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getReceiptAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.getVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setAddressEnd
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setAddressStart
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setAppointCarrierList
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setGoodsDetail
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setJumpData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setOidData
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setReceiptAddress
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setReceiptInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setRsp24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex.setVehicleType
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkAll
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkDraft
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnableOilFixedCredit
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnablePolicyFlag
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkEnableTotalAmount
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.batch.ex2.checkInit
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderReceipt
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryPolicyTipsFlagByCargoName
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddBatchCargoMoneyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddBatchTotalAmountView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderAddressView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderPolicyView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderSocialView
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.OilCardView
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.DeliverAddressMainActivity
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.DeliverReceiptMainActivity
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverCargoDetailsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverAppointCarrierActivity
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

import java.util.Calendar

class DeliverAddOrderBatchFragmentV2 :
    DeliverAddOrderBatchView<DeliverAddOrderBatchModelV2>() {

    /**
     * Request codes for the child screens. Each value is distinct, so onActivityResult can tell
     * which screen returned; a new screen needs a code not already used here.
     */
    companion object {
        private const val REQUEST_ADDRESS_START = 65
        private const val REQUEST_ADDRESS_END = 66
        private const val REQUEST_GOODS_DETAIL = 67
        private const val REQUEST_VEHICLE_TYPE = 68
        private const val REQUEST_SHIPPER_CARRIER = 69
        private const val REQUEST_RECEIPT_ADDRESS = 70
        private const val REQUEST_POLICY = 72
        private const val REQUEST_ZXHYQ = 73
        private const val REQUEST_ZDYBH = 74
        private const val REQUEST_ORDER_MARK = 90
        private const val EXTRA_JUMP_DATA = "extra_jump_data"

        /**
         * Packs the optional jump data into the fragment arguments as a JSON string. mJumpData
         * parses it back lazily, so the arguments must be in place before mJumpData is first read.
         */
        fun instance(context: Context?, jumpNewGoodsData: JumpNewGoodsData? = null): DeliverAddOrderBatchFragmentV2 {
            val bundle: Bundle = Bundle()
            bundle.putString(EXTRA_JUMP_DATA, JsonUtil.toJson(jumpNewGoodsData))
            return Fragment.instantiate(context, DeliverAddOrderBatchFragmentV2::class.java.name, bundle) as DeliverAddOrderBatchFragmentV2
        }
    }

    /**
     * The single request object for this form. Every listener and child-screen result writes into
     * it, the check functions read it, and the same instance is passed to saveDrafts and
     * commitBeforeCheck.
     */
    override val mData = ReqAddHugeOrderForSeniorConsignor()

    /**
     * Parsed on first access from the arguments. When the argument is missing or parsing yields
     * null, a fresh JumpNewGoodsData is used instead.
     */
    override val mJumpData: JumpNewGoodsData by lazy {
        arguments?.getString(EXTRA_JUMP_DATA)?.let { JsonUtil.toJsonObject(it, JumpNewGoodsData::class.java) } ?: JumpNewGoodsData()
    }

    /**
     * Server-supplied settings used by the checks, the validity-day lookup and the carrier limits.
     * Either settings callback replaces it; until then it is a default instance, so anything the
     * user does before a response arrives works against those defaults.
     */
    override var mOrderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo = Rsp24QueryMobileHugeOrderCommonInfo()

    /**
     * Set from the cargo-name policy query or from the loaded order. It is overridden here so the
     * base view class can read it.
     */
    override var policyTipsFlagByCargoName = false

    override fun getLayout(): Int {
        return R.layout.deliver_add_order_batch_fragment_v2
    }

    override fun bindView(view: View, bundle: Bundle?) {
        // initStepView calls requireView() at every step, so it must run once the view exists. The
        // three buttons bound afterwards are handled in onSingleClick.
        initStepView()
        bindClickEvent(requireView().findViewById(R.id.btn_save))
        bindClickEvent(requireView().findViewById(R.id.btn_save_and_commit))
        bindClickEvent(requireView().findViewById(R.id.btn_commit))

    }

    override fun initData() {
        UtilLog.e(TAG, "initData, mJumpData = ${JsonUtil.toJson(mJumpData)}")
        // An empty orderId means a new order, so only the form's initial settings are requested.
        // Otherwise the existing order is loaded using the jump data.
        if (mJumpData.orderId.isNotEmpty().not()) {
            viewModel?.doAddBatchOrderInitRequestV2()
        } else {
            viewModel?.jumpToMobileSeniorConsignorUpdateHugeOrder(mJumpData)
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_save -> { // 保存草稿
                // Draft saving uses checkDraft rather than checkAll and skips the contract
                // checkbox. handleCheckResult's Boolean decides whether the save request is sent.
                if (handleCheckResult(mData.checkDraft(mOrderCommonInfo))) {
                    viewModel?.saveDrafts(mData, mJumpData.pageState)
                }
            }
            R.id.btn_save_and_commit -> { // 保存并发布
                val cbContractRead: CheckBox = requireView().findViewById(R.id.cb_contract_read)
                // Both publish paths stop here with a dialog until the contract box is ticked,
                // before any form check runs.
                if (cbContractRead.isChecked.not()) {
                    showDialogToast("请阅读并勾选《运输合同(货主版)》")
                    return
                }
                if (handleCheckResult(mData.checkAll(mOrderCommonInfo))) {
                    // The tag passed with mData is the only thing that sets this button apart from
                    // the plain commit button below.
                    viewModel?.commitBeforeCheck(mData, "save_and_commit")
                }
            }
            R.id.btn_commit -> { // 发布货源
                val cbContractRead: CheckBox = requireView().findViewById(R.id.cb_contract_read)
                if (cbContractRead.isChecked.not()) {
                    showDialogToast("请阅读并勾选《运输合同(货主版)》")
                    return
                }
                if (handleCheckResult(mData.checkAll(mOrderCommonInfo))) {
                    viewModel?.commitBeforeCheck(mData, "commit")
                    // The analytics event is logged as soon as the checks pass and the request is
                    // sent, not when the commit succeeds. Without a login, the user id stays
                    // empty.
                    var userId = ""
                    val eLogin: ELogin? = CommServer.getUserServer().getLogin()
                    if (eLogin != null) {
                        userId = eLogin.getUserId()
                    }
                    UmsAgent.onEvent(context, "normalGoodsHz", userId)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled child screens change nothing; only RESULT_OK results are applied to mData.
        if (resultCode != Activity.RESULT_OK) return
        when(requestCode) {
            REQUEST_ADDRESS_START -> { // 出发地
                val address: DeliverAddressData = DeliverAddressMainActivity.obtainData(data)
                mData.setAddressStart(address)
                refreshAddress()
                // The start side is filled now, so its warning mark is cleared. The end address
                // below clears its own side the same way.
                requireView().findViewById<AddOrderAddressView>(R.id.address_view).setStartWarning(false)
            }
            REQUEST_ADDRESS_END -> { // 目的地
                val address: DeliverAddressData = DeliverAddressMainActivity.obtainData(data)
                mData.setAddressEnd(address)
                refreshAddress()
                requireView().findViewById<AddOrderAddressView>(R.id.address_view).setEndWarning(false)
            }
            REQUEST_GOODS_DETAIL -> { // 货物信息
                val list: List<DeliverCargoDetailsData> = DeliverGoodsDetailsActivity.obtainData(data)
                mData.setGoodsDetail(list)
                // A new goods list changes many derived values. Goods, total amount, freight type,
                // refreshBaochejia's section, cargo money, policy and oil card are all redrawn
                // after mData takes the list.
                refreshGoodsDetail()
                refreshTotalAmount()
                refreshFreightType()
                refreshBaochejia()
                refreshCargoMoney()
                refreshPolicyFlag()
                refreshSdOilCard()
                // Cargo names are joined into one comma-separated string for the policy-tip query.
                // The answer is handled in onQueryPolicyTipsFlagByCargoName.
                val cargoNameSeries: String = CollectionUtil.toCommaString(list, DeliverAddOrderBatchFragmentV2OnActivityResultClosure)
                viewModel?.queryPolicyTipsFlagByCargoName(cargoNameSeries)
                // 选择货物后，自动设置失效时间(当前时间 + 天数)
                var day: Int = 0
                if (mData.hugeCargoInfo.cargoCategory == "2") {
                    day = mOrderCommonInfo.volumeDay.toIntOrNull() ?: 0
                } else {
                    if ((mData.hugeCargoInfo.weight.toDoubleOrNull() ?: 0.0) > 5_000.0) {
                        day = mOrderCommonInfo.weightAboveDay.toIntOrNull() ?: 0
                    } else if ((mData.hugeCargoInfo.weight.toDoubleOrNull() ?: 0.0) <= 5_000.0) {
                        day = mOrderCommonInfo.weightBelowDay.toIntOrNull() ?: 0
                    }
                }
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, day)
                mData.hugeOrderInfo.validityTime = CalendarUtil.getDefTime(
                    calendar,
                    "yyyy-MM-dd HH:mm"
                )
                refreshValidityTime()
                // Changing the goods can also change the vehicle weight field, so it is redrawn
                // after the validity time.
                refreshEditVehicleWeight()
            }
            REQUEST_VEHICLE_TYPE -> { // 车身类型、车长
                val type: DeliverVehicleTypeData = DeliverVehicleTypeActivity.obtainData(data)
                mData.setVehicleType(type)
                refreshTypeLength()
            }
            REQUEST_SHIPPER_CARRIER -> { // 指定承运人
                val carrierList = DeliverAppointCarrierActivity.obtainData(data)
                val appointCarrierSocialList = DeliverAppointCarrierActivity.obtainSocialData(data)
                // Both lists returned by the carrier screen are stored together, and the current
                // settings are passed along.
                mData.setAppointCarrierList(carrierList, appointCarrierSocialList, mOrderCommonInfo)
                refreshAppointCarrier()
                requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setWarning(false)
            }
            REQUEST_RECEIPT_ADDRESS -> { // 回单
                val receiptData: DeliverReceiptData = DeliverReceiptMainActivity.obtainData(data)
                mData.setReceiptAddress(receiptData)
                refreshReceipt()
            }
            REQUEST_POLICY -> { // 政策补偿
                val obtainPolicy = DeliverAddOrderPolicyActivity.obtainData(data)
                // An empty rate leaves the policy fields untouched, yet the section is still
                // redrawn. A non-empty rate marks the policy as bought and not passed to the
                // carrier, with the returned times.
                if (obtainPolicy.rate.isNotEmpty()) {
                    mData.hugeOrderInfo.policyFlag = "1"
                    mData.hugeOrderInfo.changePolicyToCarrier = "0"
                    mData.hugeOrderInfo.policyTimes = obtainPolicy.policyTimes
                }
                refreshPolicyFlag()
            }
            REQUEST_ZXHYQ -> {
                val zxhyq = DeliverAddOrderZXHYQActivityV2.obtainOther(data)
                // The returned text replaces the prompt field as a whole. The custom number and
                // order mark results below replace their fields the same way.
                mData.hugeOrderInfo.prompt = zxhyq
                refreshZXHYQ()
            }
            REQUEST_ZDYBH -> { // 自定义编号
                val selfComment = DeliverAddOrderZDYBHActivityV2.obtainSelfComment(data)
                mData.hugeOrderInfo.selfComment = selfComment
                refreshZDYBH()
            }
            REQUEST_ORDER_MARK -> { // 运单标记
                val orderMark = DeliverAddOrderMarkActivityV2.obtainOrderMark(data)
                mData.hugeOrderInfo.orderMark = orderMark
                refreshOrderMark()
            }
        }
    }

    /**
     * Wires each form widget to mData and to its child screen. A listener writes its field, clears
     * that field's warning where one is shown, and calls the refresh methods for dependent
     * sections.
     */
    private fun initStepView() {
        with (requireView().findViewById<AddOrderAddressView>(R.id.address_view)) {
            listener = object : AddOrderAddressView.Listener {
                override fun onClickStart() {
                    DeliverAddressMainActivity.start(this@DeliverAddOrderBatchFragmentV2, 1, mData.getAddressStart(), REQUEST_ADDRESS_START, true)
                }
                override fun onClickEnd() {
                    DeliverAddressMainActivity.start(this@DeliverAddOrderBatchFragmentV2, 2, mData.getAddressEnd(), REQUEST_ADDRESS_END, true)
                }
            }
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_goods_detail)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    DeliverGoodsDetailsActivity.start(this@DeliverAddOrderBatchFragmentV2, mData.getGoodsDetail(), REQUEST_GOODS_DETAIL, batchModel = true)
                }
            })
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_vehicle_type)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    DeliverVehicleTypeActivity.start(this@DeliverAddOrderBatchFragmentV2, mData.getVehicleType(), REQUEST_VEHICLE_TYPE)
                }
            })
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_despatch_time_start)) {
            setListener(DeliverAddOrderBatchFragmentV2InitStepViewClosure4(this@DeliverAddOrderBatchFragmentV2))
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_validity_time)) {
            setListener(DeliverAddOrderBatchFragmentV2InitStepViewClosure5(this@DeliverAddOrderBatchFragmentV2))
        }
        // 运单模式
        with (requireView().findViewById<InputViewCheckV3>(R.id.check_order_mode)) {
            setListener(object : InputViewCheckV3.Listener() {
                override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                    // The order mode can alter freight type, oil card and expected time, so those
                    // sections are redrawn together with the mode section.
                    mData.checkOrderMode(check, mOrderCommonInfo)
                    refreshOrderModel()
                    refreshFreightType()
                    refreshSdOilCard()
                    refreshExpectTime()
                    return true
                }

                override fun onClickTitleRight(viewId: Int, view: InputViewCheckV3) {
                    super.onClickTitleRight(viewId, view)
                    DeliverNewGoodsModelDialog().show(this@DeliverAddOrderBatchFragmentV2)
                }
            })
        }
        // 运费方式类型
        with (requireView().findViewById<InputViewCheckV3>(R.id.check_freight_type)) {
            setListener(object : InputViewCheckV3.Listener() {
                override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                    // Freight type affects the amount fields and refreshBaochejia's section, so
                    // both are redrawn after mData records the choice.
                    mData.checkFreightType(check)
                    refreshFreightType()
                    refreshBaochejia()
                    return true
                }
            })
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_balance)) {
            setListener(DeliverAddOrderBatchFragmentV2InitStepViewClosure8(this@DeliverAddOrderBatchFragmentV2))
        }
        with (requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)) {
            CommUtils.setEditTextInputType(editText, 4)
        }
        with (requireView().findViewById<InputViewEdit>(R.id.edit_total_amount)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    // This field and edit_vehicle_weight write to mData only while freightType is
                    // "0". Under any other type, batch_total_amount_view's listener writes
                    // totalAmount instead, and typing here leaves the request unchanged.
                    if (mData.hugeOrderInfo.freightType == "0") {
                        mData.hugeOrderInfo.totalAmount = s
                        requireView().findViewById<InputViewEdit>(R.id.edit_total_amount).setWarning(false)
                    }
                }
            })
        }
        with (requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)) {
            CommUtils.setEditTextInputType(editText, 3)
        }
        with (requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    if (mData.hugeOrderInfo.freightType == "0") {
                        mData.hugeOrderInfo.vehicleWeight = s
                        requireView().findViewById<InputViewEdit>(R.id.edit_vehicle_weight).setWarning(false)
                    }
                }
            })
        }
        with (requireView().findViewById<AddBatchTotalAmountView>(R.id.batch_total_amount_view)) {
            listener = object : AddBatchTotalAmountView.Listener {
                override fun onClick() {
                    // A tap only runs the enable check and shows its result; it does not change
                    // mData.
                    handleCheckResult(mData.checkEnableTotalAmount())
                }

                // Stores the raw text, redraws the oil card because it depends on the total, and
                // returns the formatted real total for the view to display.
                override fun onTextChanged(s: String): String {
                    mData.hugeOrderInfo.totalAmount = s
                    refreshSdOilCard()
                    return mData.formatRealTotalMoney()
                }
            }
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_offer_time_end)) {
            setListener(DeliverAddOrderBatchFragmentV2InitStepViewClosure12(this@DeliverAddOrderBatchFragmentV2))
        }
        with (requireView().findViewById<AddBatchCargoMoneyView>(R.id.batch_cargo_money_view)) {
            listener = object : AddBatchCargoMoneyView.Listener {
                override fun onClick() {
                    // Runs the same enable check as the total amount view.
                    handleCheckResult(mData.checkEnableTotalAmount())
                }

                override fun onTextChanged(s: String): String {
                    mData.hugeOrderInfo.cargoUnitMoney = s
                    // Returns cargo money formatted from the unit money just stored.
                    return mData.formatCargoMoney()
                }
            }
        }
        // 指定承运人
        with (requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    // The three maximum counts from the settings go to the carrier screen along
                    // with copies of both current lists. Edits made there do not touch mData until
                    // the result comes back through REQUEST_SHIPPER_CARRIER.
                    val info = AppointCarrierCommInfo()
                    info.appointCarrierMaxMumber = mOrderCommonInfo.appointCarrierMaxMumber
                    info.appointGroupMaxMumber = mOrderCommonInfo.appointGroupMaxMumber
                    info.appointStaffMaxMumber = mOrderCommonInfo.appointStaffMaxMumber
                    val list1: List<AppointCarrierInfo> = mData.getAppointCarrierList()
                    val list2: List<AppointCarrierInfo> = mData.getAppointCarrierSocialList()
                    DeliverAppointCarrierActivity.start(
                        this@DeliverAddOrderBatchFragmentV2,
                        list1.toMutableList(), list2.toMutableList(), "2",
                        REQUEST_SHIPPER_CARRIER, info
                    )
                }
            })
        }
        // 社会指定承运人
        with (requireView().findViewById<AddOrderSocialView>(R.id.add_batch_order_social_view)) {
            setListeners(object : InputViewCheckV3.Listener() {
                override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                    // Any switch between the two options clears the chosen carriers in both the
                    // view and mData, so an earlier selection never carries over. Option 1 makes
                    // the carrier field required and sets isSelectSocial to "1"; option 2 makes it
                    // optional and sets "0".
                    val inputAppointCarrier = requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier)
                    inputAppointCarrier.setContent("")
                    mData.setAppointCarrierList(emptyList(), emptyList(), mOrderCommonInfo)
                    when(check) {
                        1 -> {
                            requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setContentHint("必填")
                            mData.hugeOrderInfo.isSelectSocial = "1"
                        }
                        2 -> {
                            requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setContentHint("选填")
                            mData.hugeOrderInfo.isSelectSocial = "0"
                        }
                    }
                    return true
                }
            })
        }
        with (requireView().findViewById<AddOrderSocialView>(R.id.add_batch_order_social_view)) {
            setOnCheckListener(object : AddOrderSocialView.OnCheckListener {
                // This second listener only swaps the required/optional hint. It leaves mData and
                // the carrier lists as they are.
                override fun onChecked(check: Boolean) {
                    if (check) {
                        requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setContentHint("必填")
                    } else {
                        requireView().findViewById<InputViewClick>(R.id.input_appoint_carrier).setContentHint("选填")
                    }
                }
            })
        }
        // 是否需要回单
        with (requireView().findViewById<InputViewCheckV3>(R.id.input_receipt)) {
            setListener(object : InputViewCheckV3.Listener() {
                override fun onClickCheck(viewId: Int, view: InputViewCheckV3, check: Int, radioStr: String): Boolean {
                    // Both handled options return false, unlike the other check listeners here.
                    // The receipt section is redrawn by refreshReceipt: directly for option 2, and
                    // for option 1 after the receipt query answers.
                    when(check) {
                        1 -> {
                            viewModel?.queryOrderReceipt()
                            return false
                        }
                        2 -> {
                            // Choosing no receipt resets both the flag and the whole receipt info
                            // before redrawing.
                            mData.hugeOrderInfo.receiptFlag = "0"
                            mData.hugeOrderReceiptInfo = OrderReceiptInfo()
                            refreshReceipt()
                            return false
                        }
                    }
                    return true
                }

                override fun onClickTitleRight(viewId: Int, view: InputViewCheckV3) {
                    super.onClickTitleRight(viewId, view)
                    DeliverNewGoodsReceiptDialog().show(this@DeliverAddOrderBatchFragmentV2)
                }
            })
        }
        // 回单金额
        with (requireView().findViewById<InputViewClick>(R.id.input_receipt_money)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    // The money choices are fetched from the server first; the chooser opens when
                    // that list arrives.
                    viewModel?.queryOrderReceiptList()
                }
            })
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_receipt_address)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    DeliverReceiptMainActivity.start(this@DeliverAddOrderBatchFragmentV2,
                        mData.getReceiptAddress(), REQUEST_RECEIPT_ADDRESS, true)
                }
            })
        }
        // 货物保障服务：购买 / 不购买 / 由承运方购买 / 勾选条约
        requireView().findViewById<AddOrderPolicyView>(R.id.add_order_policy_view).listener = object : AddOrderPolicyView.Listener {
            override fun onDataChange(data: AddOrderPolicyView.ViewData) {
                // changePolicyToCarrier keeps its old value when the view reports an empty one.
                // The agreement flag is always overwritten.
                if (data.changePolicyToCarrier.isNotEmpty()) mData.hugeOrderInfo.changePolicyToCarrier = data.changePolicyToCarrier
                mData.hugeOrderInfo.agreeChangePolicyToCarrier = data.agreeChangePolicyToCarrier
            }

            override fun onClickView1(): Boolean = true

            override fun onClickView2(): Boolean = true

            // Returns false on both paths, and the policy state changes only through mData. Buying
            // first passes the enable check, then opens the policy screen, whose result comes back
            // via REQUEST_POLICY. Not buying sets policyFlag to "0" and redraws.
            override fun canClickPolicy(policy: Boolean): Boolean {
                if (policy) {
                    // 如果要选择购买，检查是否可以购买保障，再打开货物保障服务页
                    if (handleCheckResult(mData.checkEnablePolicyFlag())) {
                        DeliverAddOrderPolicyActivity.start(this@DeliverAddOrderBatchFragmentV2, mData.hugeCargoInfo, mData.formatCargoMoney(),
                            mData.hugeOrderInfo.policyTimes, mData.formatRealTotalMoney(), mData.hugeOrderInfo.orderModel, REQUEST_POLICY)
                    }
                    return false
                }
                mData.hugeOrderInfo.policyFlag = "0"
                refreshPolicyFlag()
                return false
            }
        }
        with (requireView().findViewById<OilCardView>(R.id.oilCardView)) {
            listener = object : OilCardView.Listener {
                override fun onClickFixed(): Boolean {
                    // The Boolean from the enable check is handed back to the oil card view.
                    return handleCheckResult(mData.checkEnableOilFixedCredit())
                }

                override fun onDataChange(data: OilCardView.ViewData) {
                    mData.setOidData(data)
                }

                override fun onFillFixedAmount(fillFixedAmount: String) {
                    // The amount is stored before it is validated, so an entry that fails the
                    // checks below stays in mData; the checks only show a toast and a warning. An
                    // empty entry stops here with no check at all.
                    mData.hugeOrderInfo.oilFixedCredit = fillFixedAmount
                    if (fillFixedAmount.isEmpty()) {
                        return
                    }
                    val realTotalMoney = mData.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
                    // A total that is zero or unparseable stops validation with a prompt to enter
                    // the freight quote.
                    if (realTotalMoney <= 0) {
                        showToast("请输入运费报价")
                        return
                    }
                    // matches() needs the whole string to fit the pattern, so "120" passes while
                    // "012" or "1.5" fail.
                    if (fillFixedAmount.matches(Regex("^[1-9]\\d*|0$")).not()) {
                        showToast("固定额度必须为大于0的正整数")
                        requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                        return
                    }
                    // The limit is 40% of the formatted real total. With a total of 1000, 400
                    // passes and 401 is flagged.
                    if ((fillFixedAmount.toIntOrNull() ?: 0) > realTotalMoney * 0.4) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                        showToast("固定额度不能超过含税价的40%")
                        return
                    }
                }

                override fun onGasFixedAmount(fillFixedAmount: String) {
                    // Same steps and limits as the fixed oil amount above, but stored in
                    // gasFixedCredit and shown with the same warning setter.
                    mData.hugeOrderInfo.gasFixedCredit = fillFixedAmount
                    if (fillFixedAmount.isEmpty()) {
                        return
                    }
                    val realTotalMoney = mData.formatRealTotalMoney().toDoubleOrNull() ?: 0.0
                    if (realTotalMoney <= 0) {
                        showToast("请输入运费报价")
                        return
                    }
                    if (fillFixedAmount.matches(Regex("^[1-9]\\d*|0$")).not()) {
                        showToast("固定额度必须为大于0的正整数")
                        requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                        return
                    }
                    if ((fillFixedAmount.toIntOrNull() ?: 0) > realTotalMoney * 0.4) {
                        requireView().findViewById<OilCardView>(R.id.oilCardView).setWarning1(true)
                        showToast("固定额度不能超过含税价的40%")
                        return
                    }
                }
            }
        }
        // 联系人
        with (requireView().findViewById<InputViewEdit>(R.id.edit_contact_name)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.hugeOrderInfo.contactName = s
                    requireView().findViewById<InputViewEdit>(R.id.edit_contact_name).setWarning(false)
                }
            })
        }
        // 联系电话
        with (requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone)) {
            setInputType(2)
        }
        with (requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.hugeOrderInfo.contactPhone = s
                    requireView().findViewById<InputViewEdit>(R.id.edit_contact_phone).setWarning(false)
                }
            })
        }
        // 摘单咨询电话
        with (requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh)) {
            setInputType(2)
        }
        with (requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    mData.hugeOrderInfo.delistConsultMobile = s
                    requireView().findViewById<InputViewEdit>(R.id.input_zdzxdh).setWarning(false)
                }
            })
        }
        // 结算咨询电话
        with (requireView().findViewById<InputViewEdit>(R.id.input_jszxdh)) {
            setInputType(2)
        }
        with (requireView().findViewById<InputViewEdit>(R.id.input_jszxdh)) {
            setListener(object : InputViewEdit.Listener() {
                override fun onTextChanged(viewId: Int, view: InputViewEdit, s: String) {
                    // Unlike the other phone fields, this one clears no warning when edited.
                    mData.hugeOrderInfo.settleConsultMobile = s
                }
            })
        }
        with (requireView().findViewById<InputViewClick>(R.id.input_zxhyq)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    // A null type list is replaced by an empty list before the screen opens.
                    val setTypeList = mOrderCommonInfo.promptTypeList
                    DeliverAddOrderZXHYQActivityV2.start(this@DeliverAddOrderBatchFragmentV2, setTypeList ?: ArrayList(), mData.hugeOrderInfo.prompt, REQUEST_ZXHYQ)
                }
            })
        }
        // 自定义编号
        with (requireView().findViewById<InputViewClick>(R.id.input_zdybh)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    DeliverAddOrderZDYBHActivityV2.start(this@DeliverAddOrderBatchFragmentV2, mData.hugeOrderInfo.selfComment, REQUEST_ZDYBH)
                }
            })
        }
        // 运单标记
        with (requireView().findViewById<InputViewClick>(R.id.input_order_mark_batch)) {
            setListener(object : InputViewClick.Listener() {
                override fun onClick(viewId: Int, view: InputViewClick, content: String) {
                    DeliverAddOrderMarkActivityV2.start(this@DeliverAddOrderBatchFragmentV2, mData.hugeOrderInfo.orderMark, REQUEST_ORDER_MARK)
                }
            })
        }
        // 合同协议
        with (requireView().findViewById<TextView>(R.id.tvContract)) {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The current time is added as a query value, so each open requests a distinct
                    // URL. Nothing opens while the fragment has no context.
                    this@DeliverAddOrderBatchFragmentV2.context?.let { X5WebActivity.start(it, HttpConfig.getWebUrl("form_h5/contract/index.html?_t=${System.currentTimeMillis()}#/consignor"), "电子合同预览") }
                }
            })
        }
    }

    /**
     * Applies the server settings to mData first, then keeps them for later checks and redraws the
     * form. checkInit is passed with false as handleCheckResult's second argument, as the
     * loaded-order path also does.
     */
    @LiveDataMatch
    fun onReq24QueryMobileHugeOrderCommonInfo(info: Rsp24QueryMobileHugeOrderCommonInfo) {
        mData.setRsp24QueryMobileHugeOrderCommonInfo(info)
        mOrderCommonInfo = info
        refreshInitData()
        handleCheckResult(mData.checkInit(), false)
    }

    @LiveDataMatch
    fun onJumpToMobileSeniorConsignorUpdateHugeOrder(info: JumpHugeData) {
        // After the saved order is applied, freightType is set to "1" and the policy agreement to
        // true, whatever the order held. Settings fall back to a default instance when the order
        // carries none, and checkAll then runs against the loaded data.
        mData.setJumpData(info)
        mData.hugeOrderInfo.freightType = "1"
        mData.hugeOrderInfo.agreeChangePolicyToCarrier = true
        mOrderCommonInfo = info.initData ?: Rsp24QueryMobileHugeOrderCommonInfo()
        policyTipsFlagByCargoName = StringUtil.isTrue(info.policyTipsFlag)
        refreshAllView()
        handleCheckResult(mData.checkAll(mOrderCommonInfo), false)
    }

    @LiveDataMatch
    fun onQueryOrderReceiptSuccess(info: RspQueryOrderReceipt) {
        // Stores the fetched receipt info and clears the warnings on both the receipt money and
        // receipt address fields.
        mData.setReceiptInfo(info.receiptInfo)
        refreshReceipt()
        requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setWarning(false)
        requireView().findViewById<InputViewClick>(R.id.input_receipt_address).setWarning(false)
    }

    @LiveDataMatch
    fun onQueryOrderReceiptListSuccess(info: RspQueryOrderReceipt) {
        // Opens a chooser over the returned money list with the current amount preselected.
        // Picking an entry writes it straight into mData and redraws the receipt section.
        ChooseDialogV1
            .instance(info.receiptInfo.receiptMoneyList)
            .setTitle("请选择回单金额")
            .setChoose(mData.hugeOrderReceiptInfo.receiptMoney)
            .setClick { data, _ ->
                mData.hugeOrderReceiptInfo.receiptMoney = data
                refreshReceipt()
                requireView().findViewById<InputViewClick>(R.id.input_receipt_money).setWarning(false)
            }
            .show(this@DeliverAddOrderBatchFragmentV2)
    }

    @LiveDataMatch
    fun onQueryPolicyTipsFlagByCargoName(data: RspQueryPolicyTipsFlagByCargoName) {
        // When the tip applies, the policy is reset to not bought, one time, not passed to the
        // carrier, with the agreement set. When it does not apply, these fields keep their values,
        // and only the flag and the hint change.
        val isPolicy = StringUtil.isTrue(data.policyTipsFlag)
        if (isPolicy) {
            mData.hugeOrderInfo.policyFlag = "0"
            mData.hugeOrderInfo.policyTimes = "1" //政策补偿默认选中1次
            mData.hugeOrderInfo.changePolicyToCarrier = "0"
            mData.hugeOrderInfo.agreeChangePolicyToCarrier = true
        }
        this.policyTipsFlagByCargoName = isPolicy
        refreshPolicyHint()
    }

    @LiveDataMatch
    fun onQueryMobileDepositInfoForHugeOrder(data: RspQueryMobileDepositInfoForHugeOrder, type: String) {
        // 提交操作，无提示时直接执行，有预警提示时在确定后执行
        val action: () -> Unit = DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderCommitFunClosure(this, data, type)
        // The checks run in order. An expiry flag shows its message and stops, and an advance flag
        // does the same, so neither runs the action. A warning flag shows a dialog whose OK runs
        // the action. Only when no flag is set does the action run at once.
        if (data.expiryDateFlag) {
            showDialog(DialogBuilder().setMessage(data.expiryDateMsg))
            return
        }
        if (data.advanceFlag) {
            val advanceMsg: SpannableStringBuilder = SpannableStringBuilder()
            val advanceMsgSpan = SpannableString(data.advanceMsg)
            val advanceMobileSpan = SpannableString(data.advanceMobile)
            // The phone part gets an extra span built from data plus a colour span over its full
            // length, and is appended after the message text. The warning branch builds its dialog
            // text the same way.
            advanceMobileSpan.setSpan(DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderClosure(data), 0, advanceMobileSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            advanceMobileSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, advanceMobileSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            advanceMsg.append(advanceMsgSpan).append(advanceMobileSpan)
            showDialog(DialogBuilder().setMessage(advanceMsg))
            return
        }
        if (data.warningFlag) {
            val advanceMsg: SpannableStringBuilder = SpannableStringBuilder()
            val advanceMsgSpan = SpannableString(data.warningMsg)
            val advanceMobileSpan = SpannableString(data.warningMobile)
            advanceMobileSpan.setSpan(DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderClosure2(data), 0, advanceMobileSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            advanceMobileSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, advanceMobileSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            advanceMsg.append(advanceMsgSpan).append(advanceMobileSpan)
            showDialog(
                DialogBuilder().setMessage(advanceMsg).setOkListener(DeliverAddOrderBatchFragmentV2OnQueryMobileDepositInfoForHugeOrderDialogBuilderClosure(action))
            )
            return
        }
        action.invoke()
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

    var lastTime: Long = 0
}
