package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AddAndDeductMoneyBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import com.zalravo.zczy_hz_minsys.order.confirm.widget.ImageSelectViewV1
import com.zalravo.zczy_hz_minsys.order.confirm.widget.SmallKuiDunCalcView
import java.math.BigDecimal
import java.util.ArrayList

class SingleReturnedOrderConfirmActivityV2 : BaseActivity<ReturnedOrderConfirmModel>(), ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback, AgreeAdjustDetailDialog.AgreeAdjustCallback {
    private lateinit var orderId: String // 订单id
    private lateinit var detailId: String // 托运单详情id
    private lateinit var isvReturnImageHz: ImageSelectViewV1
    private var isvDeliveryImage: ImageSelectView? = null
    private var isvReturnImage: ImageSelectView? = null

    private var order_hz_divider: View? = null // 分割线
    private var order_hz_img_textview: TextView? = null
    private var order_hz_img_up: TextView? = null

    private lateinit var tvDeliveryNum: TextView
    private lateinit var tvReceiptNum: TextView

    private lateinit var tvPoundDifference: TextView // 磅差
    private lateinit var tvExceedingTheAmountOfLoss: TextView // 超过定损

    private lateinit var editAllowableDeficitRate: EditText // 允许亏吨

    // 含税价格
    private var tvPriceIncludeTax: TextView? = null

    // 不含税价格
    private var tvPriceNoTax: TextView? = null

    // 含税确认结算单价
    private lateinit var etConfirmSettlementPriceIncludedTax: EditText

    // 不含税确认结算单价
    private lateinit var etConfirmSettlementPriceNotIncludedTax: EditText

    // 确认吨位
    private var etConfirmSettlementTonnage: EditText? = null

    private var tvTaxIncludedPrice: TextView? = null
    private var tvTaxNotIncludedPrice: TextView? = null
    private var rbNoIncludeTax: RadioButton? = null
    private var rbIncludeTax: RadioButton? = null
    private var radioGroup: RadioGroup? = null
    private var btnCloseDrawer: Button? = null
    private var btnReset: Button? = null
    private lateinit var editExceedingTheDeductibleDeduction: EditText // 超扣款项
    private lateinit var editExceedingTheDeductibleDeductionUnit: EditText // 超扣款项单价

    // 小亏吨
    private var smallKuiDunCalcView: SmallKuiDunCalcView? = null

    private var slipLoad: String? = null

    private lateinit var editAllowableLoss: EditText // 允许损耗
    private lateinit var editAllowDeductibleDeductionFactor: EditText // 允许扣减系数
    private lateinit var editAllowDeductibleDeductions: EditText // 允许扣减款项
    private lateinit var editReceiptTonnage: EditText //收货方吨位
    private lateinit var editShippingTonnage: EditText // 发货方吨位
    private var tvReceiptModification: TextView? = null //收货吨修改
    private var tvShippingModification: TextView? = null //发货吨修改
    private var orderSettlementBasis: TextView? = null // 结算条款
    private var tvReturnReason: TextView? = null // 退回原因
    private var tvJiaKouKuanXiang: TextView? = null // 加扣款项说明
    private var tvLossTonnageCalc: TextView? = null // 亏吨结算计算
    private var queryType: String? = null

    companion object {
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

    private var lastUptTime: String? = null
    private var data: ReturnedOrderDetailBean? = null // 退回的数据
    private var backorderreconsiderstate: String = "" // 退单复议状态
    private var consignorSmartDeficitTonUseRateType: String = ""
    private var consignorSmartDeficitTonUseFlag: String = ""
    private var consignorSmartDeficitTonCargoUnitMoney: String = ""
    private var addAndDeductMoneyList: ArrayList<AddAndDeductMoneyBean>? = null
    private var isYiJia: Boolean = false
    private var addAndDeductionType: String = "0"
    private var deductionReason: String = ""
    private var settleRate: String = ""
    private var mTaxIncludedPrice: String = ""
    private var inputTotalAmount = ZERO

    private var consignorRateMoney: String? = null
    private var consignorNoRateMoney: String? = null

    // 发货吨位变化时重算磅差，并以新吨位重建允许亏吨率、允许损耗的监听
    private val shippingTonnageTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.apply {
                val text = editable.toString()
                if (!text.isNullOrBlank()) {
                    text.toBigDecimalOrNull()?.let { inputNum ->
                        val s = StringUtil.toDoubleRoundDownString(editReceiptTonnage.text.toString(), 3)
                        val neNum: BigDecimal = inputNum.subtract(s.toBigDecimal())
                        calcExceedingTheAmountOfLoss(neNum)
                        tvPoundDifference.text = String.format(resources.getString(R.string.order_calc_price), neNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString())

                        if (allowableDeficitRateTextWatcher != null) editAllowableDeficitRate.removeTextChangedListener(allowableDeficitRateTextWatcher)
                        if (allowableLossTextWatcher != null) editAllowableLoss.removeTextChangedListener(allowableLossTextWatcher)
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

    private var allowableDeficitRateTextWatcher: TextWatcher? = null
    private var allowableLossTextWatcher: TextWatcher? = null

    // 允许扣减款项 = 允许损耗 × 允许扣减系数
    private val allowDeductibleDeductionFactorTextWatcher: TextWatcher = object : TextWatcher {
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
}
