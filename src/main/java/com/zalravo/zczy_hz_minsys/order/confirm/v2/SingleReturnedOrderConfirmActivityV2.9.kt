package com.zalravo.zczy_hz_minsys.order.confirm.v2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.ReturnedOrderConfirmModel
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.ReturnedOrderConfirmDialog
import me.jessyan.autosize.utils.LogUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 退运回车确认接车/确认送达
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
    AgreeAdjustDetailDialog.AgreeAdjustCallback{
    private lateinit var editAllowDeductibleDeductionFactor: EditText
    private lateinit var editAllowDeductibleDeductions: EditText
    private lateinit var editAllowableDeficitRate: EditText
    private lateinit var editAllowableLoss: EditText
    private lateinit var editExceedingTheDeductibleDeduction: EditText
    private lateinit var editExceedingTheDeductibleDeductionUnit: EditText
    private lateinit var editReceiptTonnage: EditText
    private lateinit var editShippingTonnage: EditText
    private lateinit var radioGroup: RadioGroup
    private lateinit var tvExceedingTheAmountOfLoss: TextView
    private lateinit var tvPriceIncludeTax: TextView
    private lateinit var tvPriceNoTax: TextView

    /**
     * 计算超亏金额和超吨扣款
     */
    private fun calcExceedingTheAmountOfLoss(poundDifferenceNum: BigDecimal) {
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
        val factor = editAllowDeductibleDeductionFactor.text.toString() //允扣系数
        if (factor.isNotEmpty()) {
            val allowDeductibleDeductions: BigDecimal = if (BigDecimal(factor) == BigDecimal(0.0)) {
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
        setHuozuPicUi(data)
    }
}
