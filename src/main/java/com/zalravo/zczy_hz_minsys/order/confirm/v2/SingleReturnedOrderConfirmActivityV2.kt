/*
 * Shows one returned order, identified by the orderId and detailId intent extras, and lets the
 * consignor set the settlement tonnage and unit prices before confirming, rejecting, deferring or
 * agreeing to an adjustment. initData reads the extras, picks which action buttons appear for the
 * query type, and requests the detail; returnedOrderDetailSuccess hands the bean to setUiData,
 * which fills the views and attaches the price, tonnage and calculator watchers. Confirming takes
 * two steps: confirmReturnedOrder asks the view model for a preview message, and the
 * ReturnedOrderConfirmDialog built from it calls yes() back to send the real confirmation. The
 * held `data` bean, the fallback price strings, and the add/deduct list and type form shared state
 * that the watchers write and the request builders read. The side drawer is a loss calculator in
 * which chained TextWatchers turn tonnage, rates and factors into deductions and adjusted unit
 * prices.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.widget.DrawerLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.AddAndDeductMoneyActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmSuccessActivity
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderDeniedReasonActivity
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivity
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivityV1
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.getMoneyRateText
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.getTurnMoney
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.roundTo2DecimalPlaces
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.OperationConfig
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderBatchConfirmRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBeanChild1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderUpdatePhotoReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxAgreeAdjust
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxBusUploadImgSuccess
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxBusUploadImgSuccessV1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmMsgRes
import com.zalravo.zczy_hz_minsys.order.confirm.bean.SingleReturnedOrderConfirmReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.WaitingProcessingReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.deliverCargoCategoryStr
import com.zalravo.zczy_hz_minsys.order.confirm.bean.isAgree
import com.zalravo.zczy_hz_minsys.order.confirm.bean.showEditV1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.showEditV2
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ReturnedOrderInfoView
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ReturnedOrderPlatformView
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import com.zalravo.zczy_hz_minsys.order.model.ReqDeductionDeploy
import com.zalravo.zczy_hz_minsys.order.model.ReqExceptionTypeByOrderId
import com.zalravo.zczy_hz_minsys.order.model.RspDeductionDeploy
import com.zalravo.zczy_hz_minsys.order.model.RspExceptionTypeByOrderId
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import kotlin.math.abs
import me.jessyan.autosize.utils.LogUtils

/**
 * 退运回车确认接车/确认送达（单条回单确认 V2）
 *
 * 计算规则：
 *      允亏吨数 0<=扣除吨数<=允亏吨数, 如扣除吨数>允亏吨数，则超过部分计算超亏金额，否则都算正常扣除
 *      超亏费=（实际损失吨-允耗）×超亏扣价 含税
 *      亏耗金额=损失费+超亏费 含税
 *      无税=含税÷1.06
 *
 */
open class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {

    /**
     * Assigned in initData from the "orderId" extra; the click handlers set up in bindView read it
     * only when they fire.
     */
    private lateinit var orderId: String // 订单id
    private lateinit var detailId: String // 托运单详情id
    /**
     * Only compared against "4" in the query type "5" branch of initData, where it decides between
     * the agree-adjust button and no buttons at all.
     */
    private var backorderreconsiderstate: String? = "" // 退单复议状态
    /**
     * Read once in initData to choose which action buttons show and how wide they are; a null or
     * unknown value hides the whole button bar.
     */
    private var queryType: String? = null
    /**
     * Copied unchanged from the intent into both the preview and the final confirm requests.
     */
    private var lastUptTime: String? = null
    /**
     * Stays null until setUiData stores the detail response. The ChangeListener pair writes into
     * this same bean, so the request builders read the live input prices from it. While it is null
     * they fall back to consignorRateMoney and consignorNoRateMoney.
     */
    private var data: ReturnedOrderDetailBean? = null // 退回的数据

    /**
     * Holds the consignor-uploaded pictures. Selection is turned off and deletion is on, and the
     * number of its images decides whether the upload entry order_hz_img_up is shown.
     */
    private lateinit var isvReturnImageHz: ImageSelectViewV1
    private lateinit var isvDeliveryImage: ImageSelectView // 被承运人回单图片（发货回单图片）
    private lateinit var isvReturnImage: ImageSelectView  // 被承运人运单图片（收货回单图片）
    private lateinit var order_hz_divider: View // 分割线
    private lateinit var order_hz_img_textview: TextView
    private lateinit var order_hz_img_up: TextView

    /**
     * 提货数 / 发货上传数量
     */
    private lateinit var tvDeliveryNum: TextView

    /**
     * 收货数 / 收货上传数量
     */
    private lateinit var tvReceiptNum: TextView
    /**
     * Shown only when showEditV1() is true for the detail. Tapping it opens the upload page with
     * request code 6456 to change the delivery weight.
     */
    private lateinit var tvShippingModification: TextView //发货吨修改
    /**
     * Shown only when showEditV2() is true. Tapping it opens the upload page with request code
     * 6200 to change the receipt weight.
     */
    private lateinit var tvReceiptModification: TextView //收货吨修改
    private lateinit var tvReturnReason: TextView // 拒收被拒理由 / 退回原因

    /**
     * 磅差
     */
    private lateinit var tvPoundDifference: TextView

    /**
     * 超出损耗量
     */
    private lateinit var tvExceedingTheAmountOfLoss: TextView

    /**
     * Entered in per mille (‰). While this field has focus its watcher turns the rate into
     * allowable loss tonnage using the shipping tonnage.
     */
    private lateinit var editAllowableDeficitRate: EditText // 允许亏吨
    /**
     * Tonnage field kept in step with the rate field. The two fields update each other only
     * through watchers that are attached while one of them has focus.
     */
    private lateinit var editAllowableLoss: EditText // 允许损耗
    private lateinit var editAllowDeductibleDeductionFactor: EditText // 允许扣减系数
    /**
     * Written by the factor watcher and by calcDeductibleDeductions. Its own watcher then
     * recomputes the adjusted unit prices.
     */
    private lateinit var editAllowDeductibleDeductions: EditText // 允许扣减款项
    private lateinit var editReceiptTonnage: EditText //收货方吨位
    private lateinit var editShippingTonnage: EditText // 发货方吨位
    /**
     * Written by calcExceedingTheAmountOfLoss and by the unit-price watcher. Any change here feeds
     * getWhichRbIsSelected.
     */
    private lateinit var editExceedingTheDeductibleDeduction: EditText // 超扣款项
    private lateinit var editExceedingTheDeductibleDeductionUnit: EditText // 超扣款项单价

    // 含税价格
    private lateinit var tvPriceIncludeTax: TextView

    // 不含税价格
    private lateinit var tvPriceNoTax: TextView

    // 含税确认结算单价
    private lateinit var etConfirmSettlementPriceIncludedTax: EditText

    /**
     * 物流商确认结算价格（不含税）：
     */
    private lateinit var etConfirmSettlementPriceNotIncludedTax: EditText

    // 确认吨位
    private lateinit var etConfirmSettlementTonnage: EditText

    /**
     * Shows the tax-included price after an add/deduct adjustment. It is filled from the
     * add/deduct screen's result, from the detail, or by calc().
     */
    private lateinit var tvTaxIncludedPrice: TextView // 含税单价
    private lateinit var tvTaxNotIncludedPrice: TextView // 不含税单价
    private lateinit var rbNoIncludeTax: RadioButton
    private lateinit var rbIncludeTax: RadioButton
    private lateinit var radioGroup: RadioGroup
    private lateinit var btnCloseDrawer: Button
    private lateinit var btnReset: Button
    private lateinit var orderSettlementBasis: TextView // 结算条款
    private lateinit var tvJiaKouKuanXiang: TextView // 加扣款项说明
    private lateinit var tvLossTonnageCalc: TextView // 亏吨结算计算

    // 小亏吨
    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    // 溢短吨
    private var consignorSmartDeficitTonUseFlag: String = ""  // 意见是否同意
    /**
     * Set to "1" when the deficit view is created, then switched by the includeOrNotTax callback.
     */
    private var consignorSmartDeficitTonUseRateType: String = ""// 1 含税单价 2 不含税单价
    /**
     * Seeded from the detail's cargoUnitMoney, then overwritten with the amount reported by
     * calculatedDeductionAmount.
     */
    private var consignorSmartDeficitTonCargoUnitMoney: String = ""//     溢短吨含税不含税单价

    private var slipLoad: String? = null//对账吨
    /**
     * Assigned at the end of setUiData from the rounded-down detail price. Requests use it only
     * when `data` is null.
     */
    private lateinit var consignorRateMoney: String// 含税单价
    private lateinit var consignorNoRateMoney: String// 不含税单价
    /**
     * The detail's tax rate. It is passed to the add/deduct screen and to calc(), where an
     * unparsable value counts as 0.
     */
    private var settleRate: String = ""// 税率

    /**
     * 加扣款项列表（加款或扣款的明细）
     */
    var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null
    /**
     * calc() acts only on "1" and "2"; with any other value it leaves the adjusted price texts as
     * they are.
     */
    private var addAndDeductionType: String = "0"// 加扣款类型 1 加款 2 扣款 0 无 默认无; 0：不计算，1：加上输入金额，2：减去输入金额

    /**
     * 输入金额（加扣款输入的合计）
     */
    var inputTotalAmount: Double = ZERO
    var deductionReason: String = ""//加扣款的原因
    /**
     * Set by the deficit view's tvTaxIncludedPrice callback and passed with the flag through
     * isAgree into releaseLossConsignorRateMoney.
     */
    var mTaxIncludedPrice = ""//公司含税价
    /**
     * Becomes true when the preview response's tips is "2"; nothing shown here sets it back.
     */
    private var isYiJia = false

    /**
     * Both of these watchers capture the shipping tonnage when they are built. That is why the
     * shipping watcher rebuilds them whenever the tonnage changes.
     */
    private var allowableDeficitRateTextWatcher: TextWatcher? = null
    private var allowableLossTextWatcher: TextWatcher? = null

    companion object {
        /**
         * The constants below are the request codes and numeric literals this screen works with.
         * The add/deduct result branch uses the literal 2321, which equals
         * ADD_AND_DEDUCT_MONEY_REQ.
         */
        const val UPLOAD_PHOTO_REQ = 9494

        private const val UPLOAD_PHOTO = 5688
        private const val UPLOAD_PHOTO_V1 = 6456
        private const val UPLOAD_PHOTO_V2 = 6200

        const val ZERO = 0.0
        const val ORDER_ID = "orderId"
        const val DETAIL_ID = "detailId"
        const val BACK_ORDER_RECONSIDER_STATE = "backorderreconsiderstate"
        const val THOUSAND = 1000
        const val ZERO_POINT_THREE_ZERO_STR = "0.000"
        const val ONE_POINT_ZERO_SIX = 1.06
        const val ZERO_POINT_TWO_ZERO_STR = "0.00"
        const val ADD_AND_DEDUCT_MONEY_REQ = 2321
    }

    // 发货吨位变化时重算磅差，并以新吨位重建允许亏吨率、允许损耗的监听
    private val shippingTonnageTextWatcher: TextWatcher = object : TextWatcher {
        // Receipt tonnage is read from the other field, rounded down to 3 places. The pound
        // difference is shipping minus receipt: shipping 30.5 and receipt 30.2 give 0.300, and a
        // negative result means receipt is heavier. The excess loss is refreshed with the
        // unrounded difference, and the shown text is rounded half-up.
        override fun afterTextChanged(editable: Editable?) {
            editable?.apply {
                val text = editable.toString()
                // Blank or non-numeric input leaves the previous difference and the old rate/loss
                // watchers in place.
                if (!text.isNullOrBlank()) {
                    text.toBigDecimalOrNull()?.let { inputNum ->
                        val s = StringUtil.toDoubleRoundDownString(editReceiptTonnage.text.toString(), 3)
                        val neNum: BigDecimal = inputNum.subtract(s.toBigDecimal())
                        calcExceedingTheAmountOfLoss(neNum)
                        tvPoundDifference.text = String.format(resources.getString(R.string.order_calc_price), neNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString())

                        // Removing the old watchers first keeps at most one of each attached.
                        // Otherwise a watcher tied to the old shipping tonnage would keep
                        // converting rate and loss with stale figures.
                        if (allowableDeficitRateTextWatcher != null) editAllowableDeficitRate.removeTextChangedListener(allowableDeficitRateTextWatcher)
                        if (allowableLossTextWatcher != null) editAllowableLoss.removeTextChangedListener(allowableLossTextWatcher)
                        // The new watchers are only stored here. They are attached when the rate
                        // or loss field gains focus, in the focus listeners set up in initCalc.
                        allowableDeficitRateTextWatcher = allowableDeficitRateTextWatcher(inputNum)
                        allowableLossTextWatcher = allowableLossTextWatcher(inputNum)
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    // 收货吨位变化时重算磅差
    private val receiptTonnageTextWatcher: TextWatcher = object : TextWatcher {
        // Uses the same sign convention as the shipping watcher, shipping minus receipt. It does
        // not rebuild the rate/loss watchers, because those depend only on shipping tonnage.
        override fun afterTextChanged(editable: Editable?) {
            editable?.apply {
                val text = editable.toString()
                if (text.isNotEmpty()) {
                    text.toBigDecimalOrNull()?.let {
                        val s = StringUtil.toDoubleRoundDownString(editShippingTonnage.text.toString(), 3)
                        val neNum: BigDecimal = s.toBigDecimal().subtract(it)
                        calcExceedingTheAmountOfLoss(neNum)
                        tvPoundDifference.text = String.format(resources.getString(R.string.order_calc_price), neNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString())
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    // 允许扣减款项 = 允许损耗 × 允许扣减系数
    private val allowDeductibleDeductionFactorTextWatcher: TextWatcher = object : TextWatcher {
        // Allowable loss, rounded down to 3 places, times the entered factor, truncated to 3
        // places. For example, 0.090 × 2 gives 0.180. Writing the result fires the deductions
        // watcher, which recomputes the adjusted unit prices.
        override fun afterTextChanged(editable: Editable?) {
            editable?.apply {
                val text = editable.toString()
                if (!text.isNullOrBlank()) {
                    text.toBigDecimalOrNull()?.let {
                        val allowDeductibleDeductionsNum = StringUtil.toDoubleRoundDownString(editAllowableLoss.text.toString(), 3).toBigDecimal().multiply(it)
                        editAllowDeductibleDeductions.setText(String.format(resources.getString(R.string.order_calc_price), allowDeductibleDeductionsNum.setScale(3, BigDecimal.ROUND_DOWN).toString()))
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun getLayout(): Int {
        return R.layout.order_returned_single_confirm_activity_v2
    }

    /**
     * Wires the action buttons, looks up views nested in the included layouts, and registers the
     * click, delete and drawer listeners. No detail data is read here.
     */
    override fun bindView(bundle: Bundle?) {

        // 拒绝退回
        findViewById<Button>(R.id.btnReject).setOnClickListener {
            // 跳转到拒绝退回
            ReturnedOrderDeniedReasonActivity.start(this, orderId, detailId)
        }

        // 待处理
        findViewById<Button>(R.id.btnWaitingProcessing).setOnClickListener {
            // 调用待处理
            viewModel?.submitWaitingProcessing(WaitingProcessingReq(detailId))
        }

        // 确认
        findViewById<Button>(R.id.btnSingleConfirm).setOnClickListener {
            // First of the two confirm steps: validate, then ask the view model for a preview
            // message.
            confirmReturnedOrder()
        }

        // 同意调整
        findViewById<Button>(R.id.btnAgreeAdjust).setOnClickListener {
            // 调用同意调整
            viewModel?.agreeAdjustDetail(AgreeAdjustDetailReq(detailId, "2"))
        }

        /**
         * 初始化送货信息
         */
        tvDeliveryNum = findViewById<View>(R.id.layoutConfirmDeliveryInfo).findViewById(R.id.tvDeliveryNum)
        isvDeliveryImage =
            findViewById<View>(R.id.layoutConfirmDeliveryInfo).findViewById(R.id.isvDeliveryImage)
        tvShippingModification = findViewById<View>(R.id.layoutConfirmDeliveryInfo)
            .findViewById(R.id.tvShippingModification)

        /**
         * 平台信息
         */
        findViewById<ReturnedOrderPlatformView>(R.id.platformInfo).setListener(object :
            ReturnedOrderPlatformView.Listener {
            // The abnormal-trajectory entry queries with type "1" and the platform entry with "2".
            // Both responses go to exceptionOrderExamineInfoSuccess, and setUiData hides this
            // platform view after each detail load.
            override fun onClickAbnormalTrajectoryDeal() {
                // 查询异常审核信息
                viewModel?.queryExceptionOrderExamineInfoByOrderId(
                    ReqExceptionTypeByOrderId(
                        orderId,
                        "1"
                    )
                )
            }

            override fun onClickPlatformDeal() {
                // 查询异常审核信息
                viewModel?.queryExceptionOrderExamineInfoByOrderId(
                    ReqExceptionTypeByOrderId(
                        orderId,
                        "2"
                    )
                )
            }
        })

        /**
         * 初始化回单信息
         */
        tvReceiptNum =
            findViewById<View>(R.id.layoutConfirmReturnedInfo).findViewById(R.id.tvReceiptNum)
        isvReturnImage =
            findViewById<View>(R.id.layoutConfirmReturnedInfo).findViewById(R.id.isvReturnImage)
        tvReceiptModification = findViewById<View>(R.id.layoutConfirmReturnedInfo)
            .findViewById(R.id.tvReceiptModification)

        /**
         * 初始化拒绝退回信息
         */
        tvReturnReason = findViewById<View>(R.id.deniedInfo).findViewById(R.id.tvDeniedReason)

        /**
         * 初始化结算信息
         */
        etConfirmSettlementTonnage =
            findViewById<View>(R.id.layoutConfirmBillingInfo).findViewById(R.id.etConfirmSettlementTonnage)
        etConfirmSettlementPriceIncludedTax = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.etConfirmSettlementPriceIncludedTax)
        etConfirmSettlementPriceNotIncludedTax = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.etConfirmSettlementPriceNotIncludedTax)
        orderSettlementBasis = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.orderSettlementBasis)
        tvLossTonnageCalc = findViewById<View>(R.id.layoutConfirmBillingInfo)
            .findViewById(R.id.tvLossTonnageCalc)
        tvJiaKouKuanXiang =
            findViewById<View>(R.id.layoutConfirmJiaKouInfo).findViewById(R.id.tvJiaKouKuanXiang)
        tvTaxIncludedPrice =
            findViewById<View>(R.id.layoutConfirmJiaKouInfo).findViewById(R.id.tvTaxIncludedPrice)
        tvTaxNotIncludedPrice = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            .findViewById(R.id.tvTaxNotIncludedPrice)

        tvJiaKouKuanXiang.setOnClickListener {
            // Passes the prices currently typed, the tax rate and any existing list. Its result
            // comes back in the 2321 branch of onActivityResult.
            AddAndDeductMoneyActivity.start(
                this, etConfirmSettlementPriceIncludedTax.text.toString(),
                etConfirmSettlementPriceNotIncludedTax.text.toString(), settleRate, addAndDeductMoneyList, 2321
            )
        }

        /**
         * 初始化抽屉
         */
        editShippingTonnage =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editShippingTonnage)
        editReceiptTonnage = findViewById<View>(R.id.endDrawer).findViewById(R.id.editReceiptTonnage)
        tvPoundDifference = findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPoundDifference)
        editAllowableDeficitRate =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowableDeficitRate)
        editAllowableLoss = findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowableLoss)
        tvExceedingTheAmountOfLoss =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvExceedingTheAmountOfLoss)
        editAllowDeductibleDeductionFactor =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowDeductibleDeductionFactor)
        editAllowDeductibleDeductions =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editAllowDeductibleDeductions)
        editExceedingTheDeductibleDeductionUnit =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editExceedingTheDeductibleDeductionUnit)
        editExceedingTheDeductibleDeduction =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.editExceedingTheDeductibleDeduction)
        tvPriceIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPriceIncludeTax)
        tvPriceNoTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.tvPriceNoIncludeTax)
        radioGroup =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.radioGroup)
        rbIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.rbIncludeTax)
        rbNoIncludeTax =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.rbNoIncludeTax)
        btnReset =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.btnReset)
        btnCloseDrawer =
            findViewById<View>(R.id.endDrawer).findViewById(R.id.btnCloseDrawer)

        isvReturnImageHz =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.isvReturnImageHz)
        isvReturnImageHz.setCanSelect(false) //华中不能选择
        isvReturnImageHz.setCanDelete(true) //华中可以删除
        isvReturnImageHz.setDeleteListener(object : ImageSelectViewV1.OnDeleteListener {
            // Sends the string supplied by the view as photoId, together with orderId.
            // updatePhotoSuccess then re-evaluates whether the upload entry should be shown.
            override fun onDeletePhoto(deleteUrl: String) {
                val returnedOrderUpdatePhotoReq = ReturnedOrderUpdatePhotoReq()
                returnedOrderUpdatePhotoReq.orderId = orderId
                returnedOrderUpdatePhotoReq.photoId = deleteUrl
                viewModel?.updatePhoto(returnedOrderUpdatePhotoReq)
            }

        })

        // Opens the calculator drawer. When the calculator flag is off, setUiData hides this entry
        // and locks the drawer closed.
        tvLossTonnageCalc.setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(findViewById<View>(R.id.endDrawer))
        }

        order_hz_divider =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_divider)
        order_hz_img_textview = findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_img_textview)
        order_hz_img_up =
            findViewById<View>(R.id.layoutConfirmBillingInfoHzImg).findViewById(R.id.order_hz_img_up)
        // Passes the number of photos already uploaded, not counting those with pictureType "13".
        // For example, 4 images of which one is type 13 pass 3. onActivityResult has no branch for
        // request code 5688, so that result does nothing here.
        order_hz_img_up.setOnClickListener {
            val intent = Intent(this, UploadReturnedOrderPhotoActivity::class.java)
            intent.putExtra("detailId", detailId)
            intent.putExtra("order_id", orderId)

            //已上传的回单数量 减去 类型为 13 的数量
            var imgNumber = 0
            for (image in isvReturnImageHz.imgList) {
                when (image.pictureType) {
                    "13" -> imgNumber--//修改回单上传数量
                }

            }
            val upload_photo_size = isvReturnImageHz.imgList.size + imgNumber
            intent.putExtra("upload_photo_size", upload_photo_size)
            startActivityForResult(intent, 5688)
        }

    }

    /**
     * Must run before any confirm action, because orderId and detailId are assigned here. After
     * the button layout is set, it requests the detail, which comes back to
     * returnedOrderDetailSuccess.
     */
    override fun initData() {
        orderId = intent.getStringExtra("orderId")
        detailId = intent.getStringExtra("detailId")
        backorderreconsiderstate = intent.getStringExtra("backorderreconsiderstate")
        queryType = intent.getStringExtra("RETURNED_ORDER_QUERY_TYPE")
        lastUptTime = intent.getStringExtra("LAST_UPT_TIME")
        // May be null. The visibility values it carries are applied directly, and GONE is used
        // when it is missing.
        val operationConfig = intent.getParcelableExtra<OperationConfig>("OPERATION_CONFIG")
        // 条件判定
        when (queryType) {
            "2" -> {
                // Query type "2": pending and reject are hidden and confirm is stretched to full
                // width.
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                findViewById<Button>(R.id.btnReject).visibility = View.GONE
                val params = findViewById<Button>(R.id.btnSingleConfirm).layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<Button>(R.id.btnSingleConfirm).layoutParams = params
            }
            "3" -> {
                // Query type "3": the operation config decides pending and reject, and confirm is
                // always visible.
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = operationConfig?.showWaitingForProcessingButton ?: View.GONE
                findViewById<Button>(R.id.btnReject).visibility = operationConfig?.showRejectedButton ?: View.GONE
                findViewById<Button>(R.id.btnSingleConfirm).visibility = View.VISIBLE
            }
            "5" -> {
                // Query type "5": reconsider state "4" leaves only the agree-adjust button; any
                // other state hides both it and the whole button bar.
                if (backorderreconsiderstate == "4") {
                    findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                    findViewById<Button>(R.id.btnReject).visibility = View.GONE
                    findViewById<Button>(R.id.btnSingleConfirm).visibility = View.GONE
                    findViewById<Button>(R.id.btnAgreeAdjust).visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btnAgreeAdjust).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutBtn).visibility = View.GONE
                }
            }
            "6" -> {
                // Query type "6": pending is hidden, the config decides reject, and both confirm
                // and reject are narrowed to 106 dp.
                findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
                val sparams =  findViewById<Button>(R.id.btnSingleConfirm).layoutParams
                sparams.width = ResUtil.dp2px(106f)
                findViewById<Button>(R.id.btnSingleConfirm).layoutParams = sparams
                findViewById<Button>(R.id.btnReject).visibility = operationConfig?.showRejectedButton ?: View.GONE
                val rparams =  findViewById<Button>(R.id.btnReject).layoutParams
                rparams.width = ResUtil.dp2px(106f)
                findViewById<Button>(R.id.btnReject).layoutParams = rparams
            }
            else -> {
                // Any other query type, null included, hides the button bar, leaving the screen
                // view-only.
                findViewById<LinearLayout>(R.id.layoutBtn).visibility = View.GONE
            }
        }
        viewModel?.run {
            returnedOrderDetail(ReturnedOrderDetailReq(orderId, detailId))
        }
    }
    /* **********************************************************************************
     **  重量对比模块
     *************************************************************************************/

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // A result for request code 1 simply closes this screen.
                    finish()
                }
                2321 -> {
                    // Reads the list, both price strings, the type and the total from the
                    // add/deduct screen. A missing type becomes "0", which hides the add/deduct
                    // group and labels the row "加扣款0元". The returned prices are shown as they are,
                    // without calling calc().
                    this.addAndDeductMoneyList = intent?.getParcelableArrayListExtra("ADD_AND_DEDUCT_MONEY_LIST")
                    val tapPriceStr = intent?.getStringExtra("价格含税")
                    val noTapPriceStr = intent?.getStringExtra("价格不含税")
                    this.addAndDeductionType = intent?.getStringExtra("ADD_AND_DEDUCT_MONEY_TYPE") ?: "0"
                    this.inputTotalAmount = intent?.getDoubleExtra("INPUT_TOTAL_AMOUNT", 0.0) ?: 0.0
                    when (addAndDeductionType) {
                        "1" -> { // 加款
                            tvJiaKouKuanXiang.text = "加款"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.VISIBLE
                        }
                        "2" -> { // 扣款
                            tvJiaKouKuanXiang.text = "扣款"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.VISIBLE
                        }
                        else -> {
                            tvJiaKouKuanXiang.text = "加扣款0元"
                            findViewById<Group>(R.id.orderJiaKouGroup).visibility = View.GONE
                        }
                    }
                    tvTaxIncludedPrice.text = tapPriceStr
                    tvTaxNotIncludedPrice.text = noTapPriceStr
                }
                6456 -> {
                    // The updated delivery weight from the upload page gets the unit string
                    // appended, then the settlement basis and tonnage are worked out again.
                    tvDeliveryNum.text = UploadReturnedOrderPhotoActivityV1.obtainDataV2(
                        "weight_v1",
                        intent
                    ) + data?.let { it.deliverCargoCategoryStr }
                    calculateDifferenceRatio()
                }
                6200 -> {
                    // Same as the 6456 branch, but for the receipt weight.
                    tvReceiptNum.text = UploadReturnedOrderPhotoActivityV1.obtainDataV2(
                        "weight_v2",
                        intent
                    ) + data?.let { it.deliverCargoCategoryStr }
                    calculateDifferenceRatio()
                }
            }
        }
    }

    // Chooses the settlement basis by comparing receipt and delivery tonnage
    @SuppressLint("SetTextI18n")
    private fun calculateDifferenceRatio() {
        // Strips the unit (or "吨" when it is missing) from both displayed weights and treats empty
        // text as 0.000. When supportReceiptSmallerFlag is true the smaller weight wins: receipt
        // 29.8 against delivery 30 gives sub −0.2, so receipt is the basis and 29.8 the tonnage.
        // Otherwise calculateSettleBasisType decides, and the basis label is left as it is.
        val r = (tvReceiptNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
            .let { if (TextUtils.isEmpty(it)) "0.000" else it }.toDouble())
        val s = (tvDeliveryNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
            .let { if (TextUtils.isEmpty(it)) "0.000" else it }.toDouble())
        val sub = NumUtil.sub(r,s).toDouble()
        if (StringUtil.isTrue(data?.supportReceiptSmallerFlag)) {
            val etConfirmSettlementTonnageWeight = etConfirmSettlementTonnage.text
            // Equal weights and a lighter receipt lead to the same result: settlement by the
            // receipt slip.
            if (sub == 0.0) {
                orderSettlementBasis.text = "按收货磅单结算"
                val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
                // The text is rewritten only when it differs. An identical rewrite would still
                // fire ChangeListener2 and recompute the tax-included price for no reason.
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
                }
            } else if (sub < 0.0) {
                orderSettlementBasis.text = "按收货磅单结算"
                val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
                }
            } else {
                // Receipt heavier than delivery: the delivery slip and delivery weight become the
                // basis.
                orderSettlementBasis.text = "按发货磅单结算"
                val tvDeliveryNumWeight = tvDeliveryNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
                if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvDeliveryNumWeight)) {
                    etConfirmSettlementTonnage.setText(tvDeliveryNumWeight)
                }
            }
        } else {
            calculateSettleBasisType()
        }
    }

    private fun calculateSettleBasisType(){
        val etConfirmSettlementTonnageWeight = etConfirmSettlementTonnage.text
        // A true settleBasisType uses the delivery weight; false or null uses the receipt weight.
        // Unlike the branch above, the basis label is not changed here.
        if (data?.settleBasisType?.let { StringUtil.isTrue(it) } == true){
            val tvDeliveryNumWeight = tvDeliveryNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
            if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvDeliveryNumWeight)) {
                etConfirmSettlementTonnage.setText(tvDeliveryNumWeight)
            }
        }else{
            val tvReceiptNumWeight = tvReceiptNum.text.trim().toString().replace(data?.deliverCargoCategoryStr?:"吨", "")
            if (!TextUtils.equals(etConfirmSettlementTonnageWeight, tvReceiptNumWeight)) {
                etConfirmSettlementTonnage.setText(tvReceiptNumWeight)
            }
        }
    }

    @LiveDataMatch
    fun exceptionOrderExamineInfoSuccess(data: RspExceptionTypeByOrderId?) {
        // Opens the plugin's waybill proof page with the returned monitorId. A null response, or a
        // null plugin server, does nothing.
        if (data != null) {
            AMainServer.getPluginServer()
                ?.openWaybillProveInfoSubmitActivity(this, data.monitorId, 1)
        }
    }

    @LiveDataMatch
    fun agreeAdjustDetailSuccess(data: AgreeAdjustDetailBean) {
        // Any fragment already tagged "dialog" is removed in the same transaction, so only one
        // adjustment dialog is showing at a time.
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager?.beginTransaction()
        val prev = fragmentManager?.findFragmentByTag("dialog")
        if (prev != null && ft != null) {
            ft.remove(prev)
        }
        ft?.addToBackStack(null)
        val agreeAdjustDialog = AgreeAdjustDetailDialog.instance(data, this)
        agreeAdjustDialog.show(ft, "dialog")
    }

    override fun agreeAdjust(consignorUserId: String?, detailId: String?) {
        // Called back by AgreeAdjustDetailDialog with the consignor user and detail it shows.
        viewModel?.agreeAdjust(AgreeAdjustReq(detailId, consignorUserId))
    }

    @LiveDataMatch
    fun agreeAdjustSuccess(rsp: String) {
        showToast(rsp)
        // Posts RxAgreeAdjust(true) so subscribers elsewhere learn that the adjustment succeeded,
        // then closes the screen.
        RxBusEventManager.postEvent(RxAgreeAdjust(true))
        finish()
    }

    private fun confirmReturnedOrder() {
        // Checks run in order and stop at the first failure: blank tonnage first. Then, only if
        // the deficit option was agreed, the deficit maximum, then the excess maximum, both
        // blocking when they return false, and finally the fixed deduction amount, which blocks
        // when moneyAmount() returns true.
        val finalSettlementStr = etConfirmSettlementTonnage.text.toString().trim()
        if (finalSettlementStr.isEmpty()) {
            showToast("请输入结算吨位")
            return
        }
        if (StringUtil.isTrue(consignorSmartDeficitTonUseFlag)) {
            if (!(smallKuiDunCalcView?.compareDeficitMax() ?: true)) {
                showDialogToast("请输入正确的允许亏吨范围！")
                return
            }
            if (!(smallKuiDunCalcView?.compareDeficitRegularMax() ?: true)) {
                showDialogToast("请输入正确的允许涨吨范围！")
                return
            }
            if (smallKuiDunCalcView?.moneyAmount() ?: true) {
                showDialogToast("请输入正确的固定扣款金额0~2000！")
                return
            }
        }
        // Prices come from the bean fields that the ChangeListener pair keeps current, with the
        // stored strings as fallback. The weights are the displayed texts with the unit removed.
        // The response arrives in getSingleReturnedOrderMsgSuccess.
        val reqData = SingleReturnedOrderConfirmMsgReq(
            orderId = orderId,
            detailId = detailId,
            consignorRateMoney = data?.inputIncludeTaxMoney ?: consignorRateMoney,
            consignorNoRateMoney = data?.inputNotIncludeTaxMoney ?: consignorNoRateMoney,
            slipLoad = finalSettlementStr,
            deductionDetail = addAndDeductMoneyList?.let { JsonUtil.toJson(it) },
            consignorSmartDeficitTonUseRateType = consignorSmartDeficitTonUseRateType,
            consignorSmartDeficitTonUseFlag = consignorSmartDeficitTonUseFlag,
            releaseLossConsignorRateMoney = isAgree(consignorSmartDeficitTonUseFlag, mTaxIncludedPrice),
            deliverWeight = tvDeliveryNum.text.toString().trim().replace(data?.let { it.deliverCargoCategoryStr } ?: "吨", ""),
            receiveWeight = tvReceiptNum.text.toString().trim().replace(data?.let { it.deliverCargoCategoryStr } ?: "吨", ""),
            lastUptTime = lastUptTime,
        )
        viewModel?.getSingleReturnedOrderMsg(reqData)
    }

    /**
     * Called by ReturnedOrderConfirmDialog with the user's remark. The tonnage check is repeated
     * because the field could have been cleared while the dialog was open.
     */
    override fun yes(remark: String) {
        val finalSettlementStr = etConfirmSettlementTonnage.text.toString().trim()
        if (finalSettlementStr.isEmpty()) {
            showToast("请输入结算吨位")
            return
        }
        viewModel?.run {
            // Carries the same fields as the preview request plus consigorExplain, so any edit
            // made between the two steps is what gets submitted.
            val reqData = SingleReturnedOrderConfirmReq(
                orderId = orderId,
                detailId = detailId,
                consignorRateMoney = data?.inputIncludeTaxMoney ?: consignorRateMoney,
                consignorNoRateMoney = data?.inputNotIncludeTaxMoney ?: consignorNoRateMoney,
                slipLoad = finalSettlementStr,
                deductionDetail = addAndDeductMoneyList?.let { JsonUtil.toJson(it) },
                consignorSmartDeficitTonUseRateType = consignorSmartDeficitTonUseRateType,
                consignorSmartDeficitTonUseFlag = consignorSmartDeficitTonUseFlag,
                releaseLossConsignorRateMoney = isAgree(consignorSmartDeficitTonUseFlag, mTaxIncludedPrice),
                consigorExplain = remark,
                deliverWeight = tvDeliveryNum.text.toString().trim().replace(data?.let { it.deliverCargoCategoryStr } ?: "吨", ""),
                receiveWeight = tvReceiptNum.text.toString().trim().replace(data?.let { it.deliverCargoCategoryStr } ?: "吨", ""),
                lastUptTime = lastUptTime,
            )
            singleConfirmReturnedOrder(reqData)
        }
    }

    @LiveDataMatch
    fun calcDeploySuccess(data: RspDeductionDeploy?) {
        // Forwards the selected deduction rule data to the deficit view; a null response is
        // ignored.
        data?.run {
            smallKuiDunCalcView?.setSelectDeployData(data)
        }
    }

    @LiveDataMatch
    fun getSingleReturnedOrderMsgSuccess(msgRes: SingleReturnedOrderConfirmMsgRes) {
        // This dialog's yes() callback leads back to this activity, which finishes the second
        // confirm step.
        if (msgRes.tips == "2") {
            isYiJia = true
        }
        val showDialog = ReturnedOrderConfirmDialog.instance(this, msgRes, this)
        showDialog.show()
    }

    @LiveDataMatch
    fun returnedOrderDetailSuccess(data: ReturnedOrderDetailBean) {
        setUiData(data)
    }

    @LiveDataMatch
    fun batchConfirmReturnedOrderSuccess(res: BaseRsp<ReturnedOrderBatchConfirmRes>) {
        // Starts the success screen with the success count and auto-settle flag (empty when
        // missing), then returns RESULT_OK and closes.
        ReturnedOrderConfirmSuccessActivity.start(this, detailId, res.data?.data?.successCount ?: "", res.data?.showAutoSettle
                ?: "", false)
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun submitWaitingProcessingSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // 订阅
    @RxBusEvent(from = "上传回单照片")
    fun onRxUploadSuccess(data: RxBusUploadImgSuccess) {
        // Triggered by the "上传回单照片" bus event. A successful upload reloads only the consignor
        // pictures, through returnedOrderDetailHzPicSuccess and setHuozuPicUi.
        if (data.success) {
            refreshRetrunedOrderDetailHzPic()
        }
    }

    private fun refreshRetrunedOrderDetailHzPic() {
        viewModel?.returnedOrderDetailHzPic(ReturnedOrderDetailReq(orderId = orderId, detailId = detailId))
    }

    @SuppressLint("SetTextI18n")
    private fun setUiData(data: ReturnedOrderDetailBean) {
        this.data = data
        this.settleRate = data.settleRate
        this.consignorSmartDeficitTonCargoUnitMoney = data.cargoUnitMoney ?: ""

        setUpdateReceiptDeliverWeightAndPic(data)
        // In editable mode the upload entry hides once 5 or more pictures count, where type "13"
        // pictures do not count. For example, 6 pictures including two of type 13 count as 4, so
        // uploading stays possible.
        if (data.showEditV1()) {
            ViewUtil.setVisible(order_hz_img_up, true)
            ViewUtil.setVisible(order_hz_divider, true)
            ViewUtil.setVisible(order_hz_img_textview, true)
            data.consignorUploadPicJsonObjArr?.let {
                var imgSize = it.size
                val isvReturnImageHzeImageList = ArrayList(it.map {
                    EImage().apply {
                        imageId = it.pictureUrl
                        toastStr = it.photoId
                        pictureType = it.pictureType
                        when (pictureType) {
                            "13" -> {// 不计入上传数量
                                imgSize--
                            }
                        }
                    }
                })
                isvReturnImageHz.imgList = isvReturnImageHzeImageList
                if (imgSize >= 5) {
                    ViewUtil.setVisible(order_hz_img_up, false)
                } else {
                    ViewUtil.setVisible(order_hz_img_up, true)
                }
            }

        } else {
            ViewUtil.setVisible(order_hz_img_up, false)
            ViewUtil.setVisible(order_hz_img_textview, false)
            if (data.consignorUploadPicJsonObjArr.isNullOrEmpty()) {
                ViewUtil.setVisible(isvReturnImageHz, false)
                ViewUtil.setVisible(order_hz_divider, false)
            } else {
                ViewUtil.setVisible(order_hz_divider, true)
                ViewUtil.setVisible(order_hz_img_textview, true)
                val isvReturnImageHzeImageList = ArrayList(data.consignorUploadPicJsonObjArr!!.map {
                    EImage().apply {
                        imageId = it.pictureUrl
                        toastStr = it.photoId
                        pictureType = it.pictureType
                    }
                })
                isvReturnImageHz.imgList = isvReturnImageHzeImageList
            }
        }

        // The order id is given to the info view before its data.
        findViewById<ReturnedOrderInfoView>(R.id.returned_order_info_view).setOrderId(orderId)
        findViewById<ReturnedOrderInfoView>(R.id.returned_order_info_view).setData(data)

        val deliverWeight = data.deliverWeight
        // The delivery weight is rounded down to 3 places and the unit appended.
        // calculateDifferenceRatio and the request builders remove the unit again before use.
        tvDeliveryNum.text =
            StringUtil.toDoubleRoundDownString(deliverWeight, 3) + data.deliverCargoCategoryStr

        etConfirmSettlementTonnage.setText(
            StringUtil.toDoubleRoundDownString(
                data.slipLoad,
                3
            )
        )//对账吨  对应资料吨
        // Rounded down through StringUtil and kept in includeTaxPrice. It is reused for the
        // fallback price, the calculator seed and the reset button.
        val includeTaxPrice = StringUtil.toDoubleRoundDownString(data.consignorRateMoney)// 含税单价
        // 默认显示资料值
        etConfirmSettlementPriceIncludedTax.setText(includeTaxPrice)
        val noTaxPrice = StringUtil.toDoubleRoundDownString(data.consignorNoRateMoney)  // 不含税单价
        etConfirmSettlementPriceNotIncludedTax.setText(noTaxPrice)

        // 结算依据
        orderSettlementBasis.text = data.settleBasisTypeName
        //发货图片
        val deliverImage: String? = data.driverDeliverPic
        if (deliverImage.isNullOrEmpty()) {
            isvDeliveryImage.setVisibility(View.GONE)
        } else {
            // The picture string is split on ";" and its last piece dropped, which expects a
            // trailing separator: "a;b;" shows a and b.
            val imgs = deliverImage.split(";")
            if (imgs.isNotEmpty()) {
                isvDeliveryImage.setVisibility(View.VISIBLE)

                isvDeliveryImage.setImgList(ArrayList(imgs.dropLast(1).map { EImage(imageId = it) }))
            } else {
                isvDeliveryImage.setVisibility(View.GONE)
            }
        }
        // 收货情况
        val receiverWeight = data.receiveWeight
        //已上传收货 吨数
        tvReceiptNum.text =
            StringUtil.toDoubleRoundDownString(receiverWeight, 3) + data.deliverCargoCategoryStr
        val receiverImage: String? = data.driverReceivePic
        if (receiverImage.isNullOrEmpty()) {
            isvReturnImage.setVisibility(View.GONE)
        } else {
            val imgs = receiverImage.split(";")
            if (imgs.isNotEmpty()) {
                isvReturnImage.setVisibility(View.VISIBLE)
                isvReturnImage.setImgList(ArrayList(imgs.dropLast(1).map { EImage(imageId = it) }))
            } else {
                isvReturnImage.setVisibility(View.GONE)
            }
        }
        // Type 0 watches the tax-included field and writes the price without tax; type 1 does the
        // reverse. Each one holds its partner so it can detach it while writing the other field.
        val voinceMoneyListener = ChangeListener(0, data, etConfirmSettlementPriceNotIncludedTax)
        val falseVoinceMoneyListener = ChangeListener(1, data, etConfirmSettlementPriceIncludedTax)
        voinceMoneyListener.listener = falseVoinceMoneyListener
        falseVoinceMoneyListener.listener = voinceMoneyListener
        etConfirmSettlementPriceIncludedTax.addTextChangedListener(voinceMoneyListener)
        etConfirmSettlementPriceNotIncludedTax.addTextChangedListener(falseVoinceMoneyListener)

        val deductionRules: ReturnedOrderDetailBeanChild1? = data.releaseLossTonData
        // 创建溢短吨view
        if (StringUtil.isTrue(deductionRules?.consignorSmartDeficitTonFlag)) {
            consignorSmartDeficitTonUseRateType =
                "1"// 含税单价
            smallKuiDunCalcView = SmallKuiDunCalcView(this).apply {
                // The callbacks write the user's choices into this activity's fields, where the
                // confirm requests pick them up.
                this.callback = object : SmallKuiDunCalcView.SmallKuiDunCalcCallback {
                    override fun agreeOrNotYiJu(isAgree: Boolean) {
                        consignorSmartDeficitTonUseFlag = if (isAgree) "1" else "0"

                    }

                    override fun includeOrNotTax(isIncludeTax: Boolean) {
                        consignorSmartDeficitTonUseRateType = if (isIncludeTax) "1" else "2"
                    }

                    override fun calculatedDeductionAmount(amount: Double) {
                        consignorSmartDeficitTonCargoUnitMoney = amount.toString()
                    }

                    // Help dialogs: kind "1" explains deficit and kind "2" excess tonnage. pos 1
                    // shows the definition; any other pos shows the allowance formulas based on
                    // shipping tonnage.
                    override fun showDialog(kuiOrChaoType: String, pos: Int) {
                        when (kuiOrChaoType) {
                            "1" -> {
                                val builder = DialogBuilder().apply {
                                    if (pos == 1) {
                                        setMessage("亏吨，即发货吨位>收货吨位，亏吨数=发货吨位-收货吨位")
                                    } else {
                                        setMessage("允许亏吨数=发货吨位*允许亏吨率;允许超吨数=发货吨位*允许超吨率")
                                    }
                                    setHideCancel(true)
                                }
                                this@SingleReturnedOrderConfirmActivityV2.showDialog(builder)
                            }
                            "2" -> {
                                val builder = DialogBuilder().apply {
                                    if (pos == 1) {
                                        setMessage("超吨，即收货吨位>发货吨位，超吨数=收货吨位-发货吨位")
                                    } else {
                                        setMessage("允许亏吨数=发货吨位*允许亏吨率;允许超吨数=发货吨位*允许超吨率")
                                    }
                                    setHideCancel(true)
                                }
                                this@SingleReturnedOrderConfirmActivityV2.showDialog(builder)
                            }
                        }
                    }

                    override fun selectCalcDeploy(ruleId: String, ruleName: String) {
                        viewModel?.selectCalcDeploy(ReqDeductionDeploy(ruleId), ruleName)
                    }

                    override fun tvTaxIncludedPrice(taxIncludedPrice: String) {
                        mTaxIncludedPrice = taxIncludedPrice
                    }

                }

                setData(data)
            }
            // Inserted just before the container's last child, so whatever stays last in the
            // layout remains below it.
            findViewById<LinearLayout>(R.id.layoutContainer).addView(
                smallKuiDunCalcView,
                findViewById<LinearLayout>(R.id.layoutContainer).childCount - 1
            )
        } else if (data.consignorDeductionFlag == "1") {// 显示加扣款整条
            val layoutJiaKouK: View = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            layoutJiaKouK.setVisibility(View.VISIBLE)
            when (data.deductionType) {
                "1" -> {
                    addAndDeductionType = "1"
                    tvJiaKouKuanXiang.text = "加款"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.VISIBLE
                    )
                }
                "2" -> {
                    addAndDeductionType = "2"
                    tvJiaKouKuanXiang.text = "扣款"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.VISIBLE
                    )
                }
                else -> {
                    addAndDeductionType = "0"
                    tvJiaKouKuanXiang.text = "无"
                    findViewById<Group>(R.id.orderJiaKouGroup).setVisibility(
                        View.GONE
                    )
                }
            }
            // A missing or non-numeric deductionMoney counts as 0.0, which makes calc() clear the
            // adjusted prices until a real amount is entered.
            inputTotalAmount = if (data.deductionMoney.isNullOrEmpty()) 0.0 else data.deductionMoney?.toDoubleOrNull()
                ?: 0.0

            tvTaxIncludedPrice.text = data.consignorDeductiorRateMoney
            tvTaxNotIncludedPrice.text = data.consignorDeductiorNoRateMoney
            deductionReason = data.deductionReason ?: ""
            // The JSON is parsed into the list that the add/deduct screen opens with and the
            // requests send back; a null string leaves the list as it was.
            data.deductionDetail?.let {
                addAndDeductMoneyList = Gson().fromJson<ArrayList<AddAndDeductMoneyBean>>(
                    it,
                    object : TypeToken<ArrayList<AddAndDeductMoneyBean>>() {}.type
                )
            }
        } else {
            // 不显示加扣款整条
            val layoutJiaKouK: View = findViewById<View>(R.id.layoutConfirmJiaKouInfo)
            layoutJiaKouK.setVisibility(View.GONE)
        }
        // Stored after the detail fields so that requests built while `data` is null still have
        // prices to send.
        this.consignorRateMoney = includeTaxPrice
        this.consignorNoRateMoney = noTaxPrice
        this.slipLoad = data.slipLoad ?: ""
        etConfirmSettlementTonnage.isEnabled = data.updateSettleWeightFlag == "1"
        // Attached after the tonnage was filled in, so only the user's edits, or text set by
        // calculateDifferenceRatio, recompute the price.
        etConfirmSettlementTonnage.addTextChangedListener(
            ChangeListener2(
                data, etConfirmSettlementPriceIncludedTax
            )
        )
        // 计算器
        if (data.deficitCalculatorShowFlag == "1") {
            tvLossTonnageCalc.visibility = View.VISIBLE
            // Seeds the drawer from the detail weights and prices. The reset button reuses the
            // same captured values.
            initCalc(deliverWeight, receiverWeight, data.cargoUnitMoney, includeTaxPrice, noTaxPrice)
            // 关闭抽屉
            btnCloseDrawer.setOnClickListener { findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<View>(R.id.endDrawer)) }
            // 重置
            btnReset.setOnClickListener {
                resetCalc(
                    deliverWeight,
                    receiverWeight,
                    data.cargoUnitMoney,
                    includeTaxPrice,
                    noTaxPrice
                )
            }
        } else {
            tvLossTonnageCalc.visibility = View.GONE
            // With the calculator off, the drawer cannot be swiped open either.
            findViewById<DrawerLayout>(R.id.drawerLayout).setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }

        // 重量异常提示
        if (data.weightExceptionMsg.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvWeightExceptionMsg).setText(data.weightExceptionMsg)
        }
        //被平台或司机拉回的原因
        if (data.backRegectReason.isNullOrEmpty()) {
            findViewById<View>(R.id.deniedInfo).setVisibility(View.GONE)
        } else {
            // A non-empty reason is shown. When the reason is empty the section is hidden, and
            // nothing shown here makes it visible again.
            tvReturnReason.text = data.backRegectReason
        }

        val tvPlatform = findViewById<ReturnedOrderPlatformView>(R.id.platformInfo)
        // The platform section is hidden after every detail load.
        ViewUtil.setVisible(tvPlatform, false)
    }

    private fun setUpdateReceiptDeliverWeightAndPic(data: ReturnedOrderDetailBean?) {
        data?.apply {
            if (data.showEditV1()) {
                ViewUtil.setVisible(tvShippingModification, true)
                // Passes the delivery weight without its unit, with uploadType false and request
                // code 6456. The result is handled in onActivityResult.
                tvShippingModification.setOnClickListener {
                    // 更新发货图片
                    UploadReturnedOrderPhotoActivityV1.jumpPage(
                        this@SingleReturnedOrderConfirmActivityV2,
                        uploadType = false,
                        detailId = detailId ?: "",
                        orderId = orderId,
                        requestCode = 6456,
                        weight = tvDeliveryNum.text.toString().trim().replace(
                            data.deliverCargoCategoryStr,
                            ""
                        ),
                        weightUnit = data.deliverCargoCategoryStr
                    )
                }
            } else {
                ViewUtil.setVisible(tvShippingModification, false)
            }
            if (data.showEditV2()) {
                // Same for the receipt side, with uploadType true and request code 6200.
                tvReceiptModification.setOnClickListener {
                    // 更新收货图片
                    UploadReturnedOrderPhotoActivityV1.jumpPage(
                        this@SingleReturnedOrderConfirmActivityV2,
                        uploadType = true,
                        detailId = detailId ?: "",
                        orderId = orderId,
                        requestCode = 6200,
                        weight = tvReceiptNum.text.toString().trim().replace(
                            data.deliverCargoCategoryStr,
                            ""
                        ),
                        weightUnit = data.deliverCargoCategoryStr
                    )
                }
                ViewUtil.setVisible(tvReceiptModification, true)
            } else {
                ViewUtil.setVisible(tvReceiptModification, false)
            }
        }
    }

    private fun initCalc(
        deliverWeight: String,
        receiveWeight: String,
        cargoUnitMoney: String?,
        includeTaxPrice: String,
        noTaxPrice: String
    ) {
        // The tonnage watchers are attached before the tonnage texts are set, so seeding them
        // computes the pound difference and builds the rate/loss watchers. For example, shipping
        // 30.000 and receipt 29.800 give a difference of 0.200.
        editShippingTonnage.addTextChangedListener(shippingTonnageTextWatcher)
        editReceiptTonnage.addTextChangedListener(receiptTonnageTextWatcher)
        // 发货吨位	使用发货重量
        editShippingTonnage.setText(StringUtil.toDoubleRoundDownString(deliverWeight, 3))
        // 收货吨位	使用收货重量
        editReceiptTonnage.setText(StringUtil.toDoubleRoundDownString(receiveWeight, 3))
        // 允许亏吨率(‰)	这里输入导致数据变化增加个焦点监听
        editAllowableDeficitRate.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // While the rate field has focus, only the rate watcher is attached. Its write
                    // into the loss field then cannot set off the loss watcher and bounce back.
                    editAllowableDeficitRate.addTextChangedListener(
                        allowableDeficitRateTextWatcher
                    )
                    editAllowableLoss.removeTextChangedListener(allowableLossTextWatcher)
                } else {
                    editAllowableDeficitRate.removeTextChangedListener(
                        allowableDeficitRateTextWatcher
                    )
                }
            }
        // 允许亏吨量（kg）	这里输入导致数据变化增加个焦点监听
        editAllowableLoss.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The mirror rule for the loss field: the rate watcher is detached while the
                    // loss field is being edited.
                    editAllowableLoss.addTextChangedListener(
                        allowableLossTextWatcher
                    )
                    editAllowableDeficitRate.removeTextChangedListener(
                        allowableDeficitRateTextWatcher
                    )
                } else {
                    editAllowableLoss.removeTextChangedListener(allowableLossTextWatcher)
                }
            }
        // 允许免扣系数
        editAllowDeductibleDeductionFactor
            .addTextChangedListener(allowDeductibleDeductionFactorTextWatcher)
        // 超出允许免扣单价（元/吨）	使用商品单价
        editExceedingTheDeductibleDeductionUnit.addTextChangedListener(exceedingTheDeductibleDeductionUnitTextWatcher())
        // Seeded with the unit cargo price rounded down to 3 places; a null price sets null, which
        // leaves the field empty.
        editExceedingTheDeductibleDeductionUnit.setText(cargoUnitMoney?.let {
            StringUtil.toDoubleRoundDownString(
                it,
                3
            )
        })
        // 允许免扣损（元）
        editAllowDeductibleDeductions.addTextChangedListener(
            allowDeductibleDeductionsTextWatcher(includeTaxPrice)
        )
        // 超出允许免扣损（元）
        editExceedingTheDeductibleDeduction.addTextChangedListener(
            exceedingTheDeductibleDeductionTextWatcher(includeTaxPrice)
        )
        // 进行计算税费信息
        radioGroup.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                // Switching mode recomputes from the two deduction fields and the tax-included
                // price. If any of them does not parse, the shown prices stay as they are.
                R.id.rbIncludeTax -> {
                    val allowDeductibleDeductionsNum =
                        editAllowDeductibleDeductions.text.toString().toBigDecimalOrNull()
                    val exceedingTheDeductibleDeductionNum =
                        editExceedingTheDeductibleDeduction.text.toString().toBigDecimalOrNull()
                    val includeTaxPriceNum = includeTaxPrice.toBigDecimalOrNull()
                    if (allowDeductibleDeductionsNum != null && exceedingTheDeductibleDeductionNum != null && includeTaxPriceNum != null) {
                        calcDeductingTaxIncludedDamage(
                            includeTaxPriceNum = includeTaxPriceNum,
                            allowDeductibleDeductionsNum = allowDeductibleDeductionsNum,
                            exceedingTheDeductibleDeductionNum = exceedingTheDeductibleDeductionNum
                        )
                    }
                }

                R.id.rbNoIncludeTax -> {
                    val allowDeductibleDeductionsNum =
                        editAllowDeductibleDeductions.text.toString().toBigDecimalOrNull()
                    val exceedingTheDeductibleDeductionNum =
                        editExceedingTheDeductibleDeduction.text.toString().toBigDecimalOrNull()
                    val includeTaxPriceNum = includeTaxPrice.toBigDecimalOrNull()
                    if (allowDeductibleDeductionsNum != null && exceedingTheDeductibleDeductionNum != null && includeTaxPriceNum != null) {
                        calcDeductionOfTaxFreeGoods(
                            includeTaxPriceNum = includeTaxPriceNum,
                            allowDeductibleDeductionsNum = allowDeductibleDeductionsNum,
                            exceedingTheDeductibleDeductionNum = exceedingTheDeductibleDeductionNum
                        )
                    }
                }
            }
        }
        // The change listener is already set, so changing the selection here recomputes the
        // prices. The seed prices are then written straight into the display.
        rbIncludeTax.isChecked = true
        // 商品含税价（元/吨）
        tvPriceIncludeTax.text = includeTaxPrice
        // 商品不含税价 （元/吨）
        tvPriceNoTax.text = noTaxPrice
    }

    /** 允许亏吨率指标监听 */
    private fun allowableDeficitRateTextWatcher(deliverWeightNum: BigDecimal): TextWatcher {
        return object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            /**
             * Rate in per mille, so loss = rate ÷ 1000 × shipping tonnage: 3 ‰ of 30 t is 0.090.
             * Then the allowed deduction and the excess loss are recalculated from the new loss
             * and the displayed pound difference.
             */
            override fun afterTextChanged(s: Editable?) {

                s?.apply {
                    val inputRate = toString()
                    if (inputRate.isNotEmpty()) {
                        inputRate.toBigDecimalOrNull()?.apply {
                            val allowableLoss =
                                divide(BigDecimal(1000)).multiply(
                                    deliverWeightNum
                                )
                            editAllowableLoss.setText(
                                String.format(
                                    resources.getString(R.string.order_calc_price),
                                    allowableLoss.setScale(3, RoundingMode.HALF_UP).toString()
                                )
                            )
                            calcDeductibleDeductions(allowableLoss)
                            calcExceedingTheAmountOfLoss(BigDecimal(tvPoundDifference.text.toString()))
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    /** 允许亏吨量的指标监听 */
    private fun allowableLossTextWatcher(deliverWeightNum: BigDecimal): TextWatcher {
        return object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            /**
             * Rate = loss ÷ shipping, rounded half-up to 3 places, then × 1000: 0.090 ÷ 30 =
             * 0.003, giving 3.000 ‰. A zero shipping tonnage shows a toast and leaves the rate as
             * it is. The deductions are recomputed from the entered loss either way.
             */
            override fun afterTextChanged(s: Editable?) {

                s?.apply {
                    val inputLoss = s.toString()
                    if (inputLoss.isNotEmpty()) {
                        inputLoss.toBigDecimalOrNull()?.apply {
                            if (deliverWeightNum.signum() == 0) {
                                Toast.makeText(
                                    this@SingleReturnedOrderConfirmActivityV2,
                                    "发货吨位不能为0", Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // 允许亏吨率 kg/t
                                val allowableLoss = divide(deliverWeightNum, 3, RoundingMode.HALF_UP)
                                    .multiply(BigDecimal(1000))
                                editAllowableDeficitRate.setText(
                                    String.format(
                                        resources.getString(R.string.order_calc_price),
                                        allowableLoss.setScale(3, RoundingMode.HALF_UP).toString()
                                    )
                                )
                            }
                            calcDeductibleDeductions(this)
                            calcExceedingTheAmountOfLoss(BigDecimal(tvPoundDifference.text.toString()))
                        }
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }

    /**
     * 计算超亏金额和超吨扣款
     */
    private fun calcExceedingTheAmountOfLoss(poundDifferenceNum: BigDecimal) {
        // Empty allowable loss does nothing. Excess = pound difference − allowable loss: 0.300 −
        // 0.090 = 0.210. At a unit price of 500 the excess deduction is 105.000, truncated to 3
        // places. A zero or negative excess writes 0.000 to both fields.
        val allowableLoss = editAllowableLoss.text.toString() //允亏吨数
        if (allowableLoss.isNotEmpty()) {
            val allowableLossNum = BigDecimal(allowableLoss)
            val exceedingTheAmountOfLossNum =
                poundDifferenceNum.subtract(allowableLossNum) //超亏金额
            if (exceedingTheAmountOfLossNum > BigDecimal(0.0)) {
                tvExceedingTheAmountOfLoss.text =
                    String.format(
                            resources.getString(R.string.order_calc_price),
                            exceedingTheAmountOfLossNum.setScale(
                                3,
                                RoundingMode.HALF_UP
                            ).toString()
                    )
                //改变之后的超吨扣款=超亏金额（吨） * 改变之后的允扣单价
                val exceedingTheDeductibleDeductionUnit =
                    editExceedingTheDeductibleDeductionUnit.text.toString().toBigDecimalOrNull()
                        ?: BigDecimal(0.0)

                val allowDeductibleDeductionsNum =
                    exceedingTheAmountOfLossNum.multiply(exceedingTheDeductibleDeductionUnit)
                editExceedingTheDeductibleDeduction.setText(
                    String.format(
                            resources.getString(R.string.order_calc_price),
                            allowDeductibleDeductionsNum.setScale(3, RoundingMode.DOWN).toString()
                    )
                )
            } else {
                //不存在超亏金额 设置为0
                tvExceedingTheAmountOfLoss.text = "0.000"
                editExceedingTheDeductibleDeduction.setText("0.000")
            }
        }
    }
    /**
     * 计算允扣
     */
    private fun calcDeductibleDeductions(allowableLoss: BigDecimal) {
        // An empty factor does nothing, and a non-numeric one returns early. Otherwise the result
        // is loss × factor truncated to 3 places: 0.090 × 0.5 gives 0.045. A zero factor always
        // yields 0.000.
        val factor = editAllowDeductibleDeductionFactor.text.toString() //允扣系数
        if (factor.isNotEmpty()) {
            val allowDeductibleDeductions: BigDecimal = if ((factor.toBigDecimalOrNull() ?: return) == BigDecimal(0.0)) {
                allowableLoss.multiply(BigDecimal(0.0))
            } else {
                allowableLoss.multiply(BigDecimal(factor))
            }

            editAllowDeductibleDeductions.setText(
                String.format(
                        resources.getString(R.string.order_calc_price),
                        allowDeductibleDeductions.setScale(3, RoundingMode.DOWN).toString()
                )
            )
        }
    }
    /**
     * editText的监听
     */
    private fun exceedingTheDeductibleDeductionUnitTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            /**
             * A new unit price is multiplied by the displayed excess tonnage, rounded down to 3
             * places: 0.210 × 520 gives 109.200. Writing that result fires the excess-deduction
             * watcher, which recomputes the prices.
             */
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val editable = s.toString()
                    if (!editable.isBlank()) { //不为空
                        val changedAllowDeductibleDeductions: BigDecimal =
                            editable.toBigDecimalOrNull() ?: return
                        //改变引起的超吨扣款 = 超亏金额 （吨）*  改变之后的允扣单价
                        val tempAllowDeductibleDeduction =
                            BigDecimal(
                                    StringUtil.toDoubleRoundDownString(
                                        tvExceedingTheAmountOfLoss.text.toString(),
                                            3
                                    )
                            )
                                .multiply(
                                        changedAllowDeductibleDeductions
                                        )

                        editExceedingTheDeductibleDeduction.setText(
                            String.format(
                                    resources.getString(R.string.order_calc_price),
                                tempAllowDeductibleDeduction.setScale(3, RoundingMode.DOWN)
                                    .toString()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun allowDeductibleDeductionsTextWatcher(includeTaxPrice: String): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            /**
             * A new allowed deduction recomputes the prices together with the current excess
             * deduction, where non-numeric counts as 0. Nothing happens when the seed price string
             * is empty.
             */
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val editable = s.toString()
                    if (!editable.isBlank()) { //不为空
                        val allowDeductibleDeductions = editable.toBigDecimalOrNull() ?: return
                        if (includeTaxPrice.isNotEmpty()) {
                            getWhichRbIsSelected(
                                    includeTaxPrice,
                                allowDeductibleDeductions,
                                    editExceedingTheDeductibleDeduction.text.toString()
                                            .toBigDecimalOrNull()
                                            ?: BigDecimal(0.0)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun exceedingTheDeductibleDeductionTextWatcher(includeTaxPrice: String): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            /**
             * A new excess deduction recomputes the prices together with the current allowed
             * deduction, where non-numeric counts as 0.
             */
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val editable = s.toString()
                    if (!editable.isBlank()) { //不为空
                        val exceedingTheDeductibleDeduction = editable.toBigDecimalOrNull() ?: return
                        getWhichRbIsSelected(
                            includeTaxPrice, editAllowDeductibleDeductions.text.toString()
                                .toBigDecimalOrNull()
                                ?: BigDecimal(0.0),
                            exceedingTheDeductibleDeduction
                        )
                    }
                }
            }
        }
    }
    /**
     * 计算含税价格/不含税价格
     */
    private fun getWhichRbIsSelected(
        includeTaxPrice: String,
        allowDeductibleDeductionsNum: BigDecimal,
        exceedingTheDeductibleDeductionNum: BigDecimal,
    ) {
            // The checked radio button chooses the formula. A price that does not parse counts as
            // 0, and with neither button checked nothing is updated.
            val includeTaxPriceNum = includeTaxPrice.toBigDecimalOrNull()
            when (radioGroup.checkedRadioButtonId) {
                R.id.rbIncludeTax -> {
                    calcDeductingTaxIncludedDamage(
                        includeTaxPriceNum ?: BigDecimal(0.0),
                        allowDeductibleDeductionsNum,
                        exceedingTheDeductibleDeductionNum
                    )
                }
                R.id.rbNoIncludeTax -> {
                    calcDeductionOfTaxFreeGoods(
                        includeTaxPriceNum ?: BigDecimal(0.0),
                        allowDeductibleDeductionsNum,
                        exceedingTheDeductibleDeductionNum
                    )
                }
            }
        }

    /**
     * 扣除含税货物的损失
     *       Radiobutton含税价格求出不含税价格
     *      （含税单价-（（允扣 + 允亏扣款）* 1.06））/1.06 = 不含税价格
     */
    private fun calcDeductingTaxIncludedDamage(
        includeTaxPriceNum: BigDecimal,
        allowDeductibleDeductionsNum: BigDecimal,
        exceedingTheDeductibleDeductionNum: BigDecimal,
    ) {
        // With a price of 530 and deductions of 30 + 20, the tax-included price is 530 − 50 × 1.06
        // = 477.00 and the price without tax is 477 ÷ 1.06 = 450.00. Both are rounded half-up to 2
        // places for display.
        val tempTotal = allowDeductibleDeductionsNum.add(exceedingTheDeductibleDeductionNum)
        val realIncludeTaxPrice = includeTaxPriceNum.subtract(tempTotal.multiply(BigDecimal(1.06)))
        val realNoTaxPrice = realIncludeTaxPrice.divide(BigDecimal(1.06), RoundingMode.HALF_EVEN)

        tvPriceIncludeTax.text =
            String.format(
                    resources.getString(R.string.order_calc_price),
                realIncludeTaxPrice.setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toString()
            )
            tvPriceNoTax.text =
            String.format(
                    resources.getString(R.string.order_calc_price),
                realNoTaxPrice.setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toString()
            )
        }

    /**
     * 扣除不含税货物的损失
     *     Radiobutton含税价格求出不含税价格
     *      含税单价-（允扣+允亏扣款）=含税价格
     */
    private fun calcDeductionOfTaxFreeGoods(
        includeTaxPriceNum: BigDecimal,
        allowDeductibleDeductionsNum: BigDecimal,
        exceedingTheDeductibleDeductionNum: BigDecimal,
    ) {
        // The deductions are subtracted as they are, without the 1.06 factor: 530 − 50 = 480, and
        // 480 ÷ 1.06 = 452.83 without tax.
        val tempTotal = allowDeductibleDeductionsNum.add(exceedingTheDeductibleDeductionNum)
        val realIncludeTaxPrice = includeTaxPriceNum.subtract(tempTotal)

        val realNoTaxPrice = realIncludeTaxPrice.divide(BigDecimal(1.06), RoundingMode.HALF_EVEN)
        tvPriceIncludeTax.text =
            String.format(
                    resources.getString(R.string.order_calc_price),
                realIncludeTaxPrice.setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toString()
            )
            tvPriceNoTax.text =
            String.format(
                    resources.getString(R.string.order_calc_price),
                realNoTaxPrice.setScale(
                    2,
                    RoundingMode.HALF_UP
                ).toString()
            )
        }
    /**
     * 重置所有计算参数
     */
    private fun resetCalc(
        deliverWeight: String,
        receiveWeight: String,
        cargoUnitMoney: String?,
        includeTaxPrice: String,
        noTaxPrice: String
    ){
        // Setting the tonnages again rebuilds the rate/loss watchers through the shipping watcher.
        // The rate and loss resets trigger conversion only if their watcher is attached because of
        // focus. The factor reset brings the allowed deduction back to 0.000. Unlike initCalc, the
        // unit price goes back to the raw cargoUnitMoney, or "0.00" when it is missing.
        LogUtils.d("$includeTaxPrice $noTaxPrice")
        //交货吨位
        editShippingTonnage.setText(
            StringUtil.toDoubleRoundDownString(deliverWeight, 3))
        //签收吨位
        editReceiptTonnage.setText(
            StringUtil.toDoubleRoundDownString(receiveWeight, 3))
        //编辑框 允亏率
        editAllowableDeficitRate.setText("0")
        editAllowableLoss.setText("0.000")
        //允扣系数
        editAllowDeductibleDeductionFactor.setText("0.00")
        //允扣单价
        editExceedingTheDeductibleDeductionUnit.setText(cargoUnitMoney ?: "0.00")
    }

    @LiveDataMatch
    open fun upLoadPicSuccess(tag:File, url:String){
    }

    @LiveDataMatch
    open fun returnedOrderDetailHzPicSuccess(data: ReturnedOrderDetailBean){
        // Only the consignor picture area is refreshed from this response; the rest of the screen
        // keeps its current values.
        setHuozuPicUi(data)
    }

    @RxBusEvent(from = "修改发货收货数量")
    fun onRxUploadSuccess(data: RxBusUploadImgSuccessV1) {
        // Overload for the V1 bus event, sent when delivery or receipt quantities are changed.
        // Success triggers the V1 picture refresh request.
        if (data.success) refreshRetrunedOrderDetailHzPicV1()
    }

    //V1 货主信息刷新
    private fun refreshRetrunedOrderDetailHzPicV1() {
        viewModel?.returnedOrderDetailHzPicV1(ReturnedOrderDetailReq(orderId, detailId))
    }

    @LiveDataMatch
    fun updatePhotoSuccess() {
        // Counts every image in the list, type "13" included, against the limit of 5.
        if (isvReturnImageHz.imgList.size >= 5) {
            ViewUtil.setVisible(order_hz_img_up, false)
        } else {
            ViewUtil.setVisible(order_hz_img_up, true)
        }
    }

    private fun setHuozuPicUi(data: ReturnedOrderDetailBean) {
        // The editable layout is chosen when backStatus is empty, "0" or "3", instead of by
        // showEditV1(). Otherwise it works like the picture part of setUiData, including the rule
        // that type "13" pictures do not count toward the limit.
        if (TextUtils.isEmpty(data.backStatus) || TextUtils.equals("0", data.backStatus) || TextUtils.equals("3", data.backStatus)) {
            ViewUtil.setVisible(order_hz_img_up, true)
            ViewUtil.setVisible(order_hz_divider, true)
            ViewUtil.setVisible(order_hz_img_textview, true)
            val images = data.consignorUploadPicJsonObjArr
            images?.let {
                var imageSize = images.size
                val userUploadPicJsonObjArrList = ArrayList<EImage>()
                for (image in images) {
                    val eImage = EImage()
                    eImage.imageId = image.pictureUrl
                    eImage.toastStr = image.photoId
                    eImage.pictureType = image.pictureType
                    userUploadPicJsonObjArrList.add(eImage)
                    //类型为13的图片不计入数量
                    when (image.pictureType) {
                        "13" -> imageSize--
                    }
                }
                isvReturnImageHz.imgList = userUploadPicJsonObjArrList
                if (imageSize >= 5) {
                    ViewUtil.setVisible(order_hz_img_up, false)
                } else {
                    ViewUtil.setVisible(order_hz_img_up, true)
                }
            }
        } else {
            ViewUtil.setVisible(order_hz_img_up, false)
            ViewUtil.setVisible(order_hz_img_textview, false)
            val images = data.consignorUploadPicJsonObjArr
            if (images.isNullOrEmpty()) {
                ViewUtil.setVisible(isvReturnImageHz, false)
                ViewUtil.setVisible(order_hz_divider, false)
            } else {
                ViewUtil.setVisible(order_hz_divider, true)
                ViewUtil.setVisible(order_hz_img_textview, true)
                val showImages = ArrayList<EImage>()
                for (image in images) {
                    val eImage = EImage()
                    eImage.imageId = image.pictureUrl
                    eImage.toastStr = image.photoId
                    eImage.pictureType = image.pictureType
                    showImages.add(eImage)
                }
                isvReturnImageHz.imgList = showImages
            }
        }
    }

    /**
     * 计算结算金额 含税和不含税
     */
    private fun calc(inputTotalAmount: Double, priceDoesNotIncludeTax: String, rate: String) {
        // A blank price or a zero amount clears both texts. Type "1" adds: 100 + 10 = 110 without
        // tax, and at rate 0.09 that is 119.9 with tax. Type "2" subtracts: 100 − 10 = 90 and
        // 98.1. When the absolute amount exceeds the price, a toast is shown and the texts are
        // cleared. Any other type leaves the texts unchanged.
        if (priceDoesNotIncludeTax.isEmpty() || inputTotalAmount == 0.0) {
            resetPriceText()
            return
        }

        val taxRate = rate.toDoubleOrNull() ?: 0.0
        val priceDoesNotIncludeTaxDouble = priceDoesNotIncludeTax.toDoubleOrNull() ?: 0.0
        when (addAndDeductionType) {
            "1" -> {
                val taxNotIncludedPrice =
                    NumUtil.sumEgnorNull(priceDoesNotIncludeTaxDouble, inputTotalAmount)
                val includePrice = NumUtil.mulEgnorNull(taxNotIncludedPrice, 1 + taxRate)
                tvTaxNotIncludedPrice.text = roundTo2DecimalPlaces(taxNotIncludedPrice).toString()
                tvTaxIncludedPrice.text = roundTo2DecimalPlaces(includePrice).toString()
            }

            "2" -> {
                if (abs(inputTotalAmount) > priceDoesNotIncludeTaxDouble) {
                    showToast("输入金额有误，请重新输入")
                    resetPriceText()
                } else {
                    val showLocalPrice = priceDoesNotIncludeTaxDouble - inputTotalAmount
                    val showGoodPrice =
                        NumUtil.mulEgnorNull(priceDoesNotIncludeTaxDouble - inputTotalAmount, 1 + taxRate)
                    tvTaxNotIncludedPrice.text = roundTo2DecimalPlaces(showLocalPrice).toString()
                    tvTaxIncludedPrice.text = roundTo2DecimalPlaces(showGoodPrice).toString()
                }
            }
        }
    }

    private fun resetPriceText() {
        tvTaxIncludedPrice.text = ""
        tvTaxNotIncludedPrice.text = ""
    }

    inner class ChangeListener(
        val type: Int, var item: ReturnedOrderDetailBean?,
        var etHandler: EditText
    ) :
        TextWatcher {
        var listener: TextWatcher? = null
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // Records what was typed in the shared bean, converts it with the tax rate and the
            // detail price, and sends both prices to the deficit view. It then writes the
            // converted value into the partner field and recomputes the add/deduct result from the
            // field without tax.
            val toString = s.toString()
            var localShowDate: String
            if (type == 0) {
                item?.inputIncludeTaxMoney = toString
                val moneyRateText =
                    getMoneyRateText(toString, item?.settleRate, item?.consignorNoRateMoney)
                smallKuiDunCalcView?.updateSettlementPriceTax(toString, moneyRateText)
                localShowDate = moneyRateText
                item?.inputNotIncludeTaxMoney = moneyRateText
            } else {
                item?.inputNotIncludeTaxMoney = toString
                val turnMoney = getTurnMoney(toString, item?.settleRate, item?.consignorRateMoney)
                smallKuiDunCalcView?.updateSettlementPriceTax(
                    turnMoney, toString
                )
                localShowDate = turnMoney
                item?.inputIncludeTaxMoney = turnMoney
            }
            // The partner watcher is detached while writing. Otherwise that setText would fire the
            // partner, which would write back into this field and start an endless loop.
            etHandler.removeTextChangedListener(listener)
            etHandler.setText(localShowDate)
            etHandler.addTextChangedListener(listener)
            calc(
                inputTotalAmount,
                etConfirmSettlementPriceNotIncludedTax.text.toString(),
                settleRate
            )
        }
    }

    inner class ChangeListener2(
        var item: ReturnedOrderDetailBean?,
        var etHandler: EditText
    ) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            val toString = s.toString()
            // Records the typed tonnage on the bean. Only freightType "1" recomputes the price:
            // tonnage × pbConsignorUnitMoney, plus guaranteeFee when orderModel is "1". For
            // example, 30 × 50 + 20 gives 1520. Writing the tax-included field fires the type 0
            // listener, which updates the price without tax.
            item?.localTonnage = toString
            if ("1" == item?.freightType) {
                try {
                    item?.let {
                        if (it.pbConsignorUnitMoney.isEmpty() || toString.isEmpty()) {
                            // Blank tonnage or a blank unit price clears the tax-included field,
                            // which in turn clears the linked field through the ChangeListener.
                            etHandler.setText("")
                        } else {
                            val weight = toString.toDoubleOrNull() ?: 0.0
                            val price = it.pbConsignorUnitMoney.toDoubleOrNull() ?: 0.0
                            var fee = 0.0
                            if ("1" == item?.orderModel) {
                                fee = item?.guaranteeFee?.toDoubleOrNull() ?: 0.0
                                etHandler.setText(
                                    roundTo2DecimalPlaces(NumUtil.mulEgnorNull(weight, price) + fee)
                                        .toString()
                                )
                            } else {
                                etHandler.setText(
                                    roundTo2DecimalPlaces(NumUtil.mulEgnorNull(weight, price)).toString()
                                )
                            }
                        }
                    }
                } catch (exception: NumberFormatException) {
                }
            }
        }
    }
}
