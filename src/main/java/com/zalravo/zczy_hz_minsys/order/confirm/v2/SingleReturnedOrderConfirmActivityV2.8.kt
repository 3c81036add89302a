package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.UploadReturnedOrderPhotoActivityV1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getDeliverCargoCategoryStr
import com.zalravo.zczy_hz_minsys.order.confirm.bean.showEditV1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.showEditV2
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import java.math.BigDecimal
import java.math.RoundingMode

class SingleReturnedOrderConfirmActivityV2 :
    BaseActivity<ReturnedOrderConfirmModel>(),
    ReturnedOrderConfirmDialog.ReturnedOrderConfirmCallback,
    AgreeAdjustDetailDialog.AgreeAdjustCallback {

    companion object

    private var detailId: String? = null

    private lateinit var editShippingTonnage: EditText
    private lateinit var editReceiptTonnage: EditText
    private lateinit var editAllowableDeficitRate: EditText
    private lateinit var editAllowableLoss: EditText

    private lateinit var tvPriceNoTax: TextView
    private lateinit var editExceedingTheDeductibleDeductionUnit: EditText
    private lateinit var editAllowDeductibleDeductionFactor: EditText
    private lateinit var editAllowDeductibleDeductions: EditText
    private lateinit var editExceedingTheDeductibleDeduction: EditText

    private lateinit var radioGroup: RadioGroup
    private lateinit var rbIncludeTax: RadioButton
    private lateinit var rbNoIncludeTax: RadioButton
    private lateinit var tvPriceIncludeTax: TextView

    private lateinit var tvShippingModification: TextView
    private lateinit var tvReceiptModification: TextView

    private var allowableDeficitRateTextWatcher: TextWatcher? = null
    private var allowableLossTextWatcher: TextWatcher? = null

    private fun setUpdateReceiptDeliverWeightAndPic(data: ReturnedOrderDetailBean?) {
        data?.apply {
            if (data.showEditV1()) {
                ViewUtil.setVisible(tvShippingModification, true)
                tvShippingModification.setOnClickListener {
                    // 更新发货图片
                    UploadReturnedOrderPhotoActivityV1.jumpPage(
                        this@SingleReturnedOrderConfirmActivityV2,
                        isReceive = false,
                        detailId = detailId ?: "",
                        orderNo = orderId,
                        requestCode = 6456,
                        weightStr = tvDeliveryNum.text.toString().trim().replace(
                            data.getDeliverCargoCategoryStr(),
                            ""
                        ),
                        cargoCategoryStr = data.getDeliverCargoCategoryStr()
                    )
                }
            } else {
                ViewUtil.setVisible(tvShippingModification, false)
            }
            if (data.showEditV2()) {
                tvReceiptModification.setOnClickListener {
                    // 更新收货图片
                    UploadReturnedOrderPhotoActivityV1.jumpPage(
                        this@SingleReturnedOrderConfirmActivityV2,
                        isReceive = true,
                        detailId = detailId ?: "",
                        orderNo = orderId,
                        requestCode = 6200,
                        weightStr = tvReceiptNum.text.toString().trim().replace(
                            data.getDeliverCargoCategoryStr(),
                            ""
                        ),
                        cargoCategoryStr = data.getDeliverCargoCategoryStr()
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

            override fun afterTextChanged(s: Editable?) {

                s?.apply {
                    val inputRate = toString()
                    if (inputRate.isNotEmpty()) {
                        inputRate.toBigDecimalOrNull()?.apply {
                            val allowableLoss =
                                divide(BigDecimal(1000), 3, RoundingMode.HALF_UP).multiply(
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

            override fun afterTextChanged(s: Editable?) {

                s?.apply {
                    val inputLoss = s.toString()
                    if (inputLoss.isNotEmpty()) {
                        BigDecimal(inputLoss).apply {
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
}
