/*
 * Shows and edits the deduction for a returned order where the delivered tonnage is short ("1"
 * type) or over, and derives settlement prices from it. setData takes a ReturnedOrderDetailBean
 * and keeps its releaseLossTonData child as the shared, in-place-mutated calculation state. Each
 * accepted edit of unit price, range bounds or fixed amount writes into that child, calls
 * refreshCalcSmallKuiDunCalcData, then setCalcMoney redraws the figures and
 * calcTaxIncludedOrNotPrice recomputes the prices. setCalculationView rebuilds the rule panel from
 * the child's flags, while listeners wired once in initView report choices through
 * SmallKuiDunCalcCallback.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.utils.UtilTool
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.toDoubleRoundString
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderDetailBeanChild1
import com.zalravo.zczy_hz_minsys.order.confirm.bean.cargoUnitMoneyDouble
import com.zalravo.zczy_hz_minsys.order.confirm.bean.refreshCalcSmallKuiDunCalcData
import com.zalravo.zczy_hz_minsys.order.model.RspConsignorSmartDeficitTonDefaultRuleList
import com.zalravo.zczy_hz_minsys.order.model.RspDeductionDeploy
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Listeners and Rx subscriptions are attached once, in the constructor chain. The data-dependent
 * parts (labels, price watcher, rule panel) are filled later by setData and setSelectDeployData.
 */
class SmallKuiDunCalcView : ConstraintLayout {

    /**
     * Stays null until a host assigns it here or through setCallback. Every use goes through ?.,
     * so events raised before that are simply not reported.
     */
    internal var callback: SmallKuiDunCalcCallback? = null

    /**
     * Taken from releaseLossTonData in setSmallKuiDunCalcData. While it is null, the price
     * watcher, the range subscriptions, setSelectDeployData, setCalculationView and
     * calcTaxIncludedOrNotPrice all do nothing.
     */
    internal var smallKuiDunCalcData: ReturnedOrderDetailBeanChild1? = null

    /**
     * Used as a fraction in (1 + settleRate). For example, 0.09 converts a tax-included price into
     * a tax-free one by dividing by 1.09.
     */
    private var settleRate: Double = 0.0    //税率

    private var taxIncludedPrice: Double = 0.0 //含税

    private var taxNotIncludedPrice: Double = 0.0 //不含税

    /**
     * Selects which stored base price calcTaxIncludedOrNotPrice subtracts the deduction from. It
     * starts as true and is changed only by the rgKouJian radio group.
     */
    private var isIncludeTax = true //是否含税

    /**
     * Also decides which range pair compareDeficitMax or compareDeficitRegularMax checks, and
     * which pair setCalculationView leaves editable.
     */
    internal var consignorSmartDeficitTonType = ""   //"1"表示亏吨的情况，否则为涨吨的情况

    //亏吨模板数据
    private var rspDeductionDeploy = RspDeductionDeploy()

    //亏吨模板数据
    var rspConsignorSmartDeficitTonDefaultRuleList: RspConsignorSmartDeficitTonDefaultRuleList? =
        RspConsignorSmartDeficitTonDefaultRuleList()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * All three constructors end here, so inflation and listener wiring happen exactly once per
     * instance, whatever way the view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // The layout must be inflated before initView runs, because initView looks up every child
        // by id and would get null otherwise.
        inflate(context, R.layout.order_returned_jixkou_info_layout_v2_mutual_exclusive, this)
        initView()
    }

    /**
     * Order matters here. setSmallKuiDunCalcData runs a first calculation while the tax prices
     * still hold their previous values, and the price recalculation near the end corrects that.
     */
    @SuppressLint("SetTextI18n")
    fun setData(data: ReturnedOrderDetailBean) {
        // This assigns smallKuiDunCalcData and runs setCalcMoney. As a result, the allowed-range
        // text first shows min-max and is then overwritten below with the start and end weights.
        setSmallKuiDunCalcData(data)
        settleRate = data.settleRate.toDouble()
        // A null child or a null releaseLossTonType leaves an empty type. Empty is not "1", so the
        // labels fall through to the surplus wording.
        consignorSmartDeficitTonType = smallKuiDunCalcData?.releaseLossTonType ?: ""
        if (consignorSmartDeficitTonType == "1") {
            findViewById<TextView>(R.id.tvLabelKuiOrChaoDunShu).text = "亏吨数"
            findViewById<TextView>(R.id.tvLabelAllowKuiOrChaoDunShu).text = "允许亏吨数"
            findViewById<TextView>(R.id.tvLabelKuiOrChaoJieSuanPrice).text = "亏吨后结算价格"
        } else {
            findViewById<TextView>(R.id.tvLabelKuiOrChaoDunShu).text = "涨吨数"
            findViewById<TextView>(R.id.tvLabelAllowKuiOrChaoDunShu).text = "允许涨吨数"
            findViewById<TextView>(R.id.tvLabelKuiOrChaoJieSuanPrice).text = "涨吨后结算价格"
        }
        //亏(涨)吨数
        findViewById<TextView>(R.id.tvKuiOrChaoDunShu).text =
            StringUtil.toDoubleRoundDownString(
                smallKuiDunCalcData?.releaseLossTonNum ?: "0.000",
                3
            )

        //允许亏(涨)吨数
        findViewById<TextView>(R.id.tvAllowKuiOrChaoDunShu).text = StringBuilder()
            .append(toDoubleRoundString(smallKuiDunCalcData?.releaseLossTonAllowStartWeight ?: "0.000", 3))
            .append("-")
            .append(toDoubleRoundString(smallKuiDunCalcData?.releaseLossTonAllowEndWeight ?: "0.000", 3))
            .toString()

        //货物单价
        val cargoUnitMoney = data.cargoUnitMoney
        // A null or non-numeric cargoUnitMoney becomes 0.0, so the field shows a rounded zero
        // instead of failing.
        val cargoUnitMoneyDouble = cargoUnitMoney?.toDoubleOrNull() ?: 0.0
        // The text is set before the watcher below is attached, so this initial value does not
        // trigger the watcher added by this call.
        findViewById<EditText>(R.id.etUnitPriceOfGoods).setText(
            toDoubleRoundString(
                cargoUnitMoneyDouble.toString()
            )
        )

        // Each change of the unit price writes into the shared child, recomputes it, and updates
        // both the deduction amount and the settlement prices.
        findViewById<EditText>(R.id.etUnitPriceOfGoods)
            .addTextChangedListener(object : TextWatcher {
                // Nothing is needed before the change. All work happens once the Editable is
                // final.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Left empty so that the calculation runs only once per edit, in afterTextChanged.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Runs on the main thread synchronously with each keystroke; there is no debounce,
                // unlike the Rx-driven fields.
                override fun afterTextChanged(s: Editable) {
                    val editText = s.toString()
                    // An empty field is treated as "0.00". Clearing the price therefore drops
                    // unitPrice to 0.0 instead of keeping the old value.
                    val editTextNum = if (editText.isEmpty()) {
                        "0.00"
                    } else {
                        editText
                    }
                    // Text that does not parse, such as a lone ".", also becomes 0.0.
                    val priceDouble = editTextNum.toDoubleOrNull() ?: 0.0
                    //货物单价
                    smallKuiDunCalcData?.apply {
                        // This is parsed again from the same text, so it equals priceDouble.
                        unitPrice = editTextNum.toDoubleOrNull() ?: 0.0
                        // This must run before the two display calls, because they read result and
                        // the range figures that it recomputes.
                        refreshCalcSmallKuiDunCalcData()
                        calcTaxIncludedOrNotPrice()
                        // The raw double written here is immediately replaced by the rounded text
                        // from setCalcMoney on the next line.
                        findViewById<TextView>(R.id.tvKouKuanJinE).text = result.toString()
                        setCalcMoney(this)
                    }
                    // The callback receives the parsed unit price, not the deduction. With an
                    // empty field, it receives 0.0.
                    callback?.calculatedDeductionAmount(priceDouble)
                }

            })
        //含税价格/元
        taxIncludedPrice = data.consignorRateMoney?.toDouble() ?: 0.0
        //不含税价格/元
        taxNotIncludedPrice = data.consignorNoRateMoney?.toDouble() ?: 0.0
        // This recomputes with the prices just loaded. The earlier pass inside
        // setSmallKuiDunCalcData had used the previous (initially 0.0) bases.
        calcTaxIncludedOrNotPrice()

        // The rule panel is built last, after the child holds this order's flags and values.
        setCalculationView()
    }

    /**
     * Copies a chosen deduction template into the shared child. It then marks the default
     * configuration flag as "1" (the same value the expand click assigns), recalculates, and
     * rebuilds the panel so that the template's ranges and modes appear.
     */
    fun setSelectDeployData(data: RspDeductionDeploy) {
        smallKuiDunCalcData?.apply {
            releaseLossTonRangeInSidePerConfFlag = data.releaseLossTonRangeInSidePerConfFlag
            releaseLossTonAllowRangeInsideReduceType = data.dstCondAllowDeductionType
            releaseLossTonAllowRangeOutsideReduceType = data.dstCondAllowOutDeductionType
            releaseLossTonAllowRangeInsideReduceFixedMoney = data.dstCondAllowDeductionAmt
            releaseLossTonRangeOutSidePerConfFlag = data.releaseLossTonRangeOutSidePerConfFlag
            releaseLossTonAllowLossRangeType = data.dstCondAllowDeficittonRange
            releaseLossTonAllowLossRangeStart = data.dstCondAllowDeficittonGt
            releaseLossTonAllowLossRangeEnd = data.dstCondAllowDeficittonElt
            releaseLossTonAllowReleaseRangeType = data.dstCondAllowSupertonRange
            releaseLossTonAllowReleaseRangeStart = data.dstCondAllowSupertonGt
            releaseLossTonAllowReleaseRangeEnd = data.dstCondAllowSupertonElt
            consignorSmartDeficitTonDefauleRuleName = data.ruleName
            consignorSmartDeficitTonDefaultConfFlag = "1"
            refreshCalcSmallKuiDunCalcData()
            setCalcMoney(this)
        }
        // This call sits outside the apply block, so it also runs when the child is null, and then
        // does nothing.
        setCalculationView()

    }

    // 刷新计算结果显示
    @SuppressLint("SetTextI18n")
    private fun setCalcMoney(calcData: ReturnedOrderDetailBeanChild1) {
        //亏吨处理信息--杠内数
        findViewById<TextView>(R.id.tv_rang).text =
            toDoubleRoundString(calcData.inRange.toString())
        //亏吨处理信息--杠筒外数据
        findViewById<TextView>(R.id.tv_overstep).text =
            toDoubleRoundString(calcData.outRange.toString())
        //亏吨处理信息--扣款金额(元)
        findViewById<TextView>(R.id.tvKouKuanJinE).text =
            toDoubleRoundString(calcData.result.toString())
        // setCalcMoney: this call keeps the settlement prices in step with the new result. Every
        // path that refreshes the child reaches the price calculation through here.
        calcTaxIncludedOrNotPrice()
        //允许亏吨数
        findViewById<TextView>(R.id.tvAllowKuiOrChaoDunShu).text =
            toDoubleRoundString(smallKuiDunCalcData?.min.toString(), 3)
                .plus("-")
                .plus(toDoubleRoundString(smallKuiDunCalcData?.max.toString(), 3))
    }

    /**
     * The unit price and the delivered weight are both converted with the cargoUnitMoneyDouble
     * helper before the first refresh, so the calculation has its inputs.
     */
    private fun setSmallKuiDunCalcData(data: ReturnedOrderDetailBean) {
        smallKuiDunCalcData = data.releaseLossTonData
        smallKuiDunCalcData?.apply {
            unitPrice = cargoUnitMoneyDouble(data.cargoUnitMoney)
            deliverWeight = cargoUnitMoneyDouble(data.deliverWeight)

            refreshCalcSmallKuiDunCalcData()

            setCalcMoney(this)
        }

    }

    /**
     * setCalculationView: rebuilds the whole rule panel from the child. It has two branches: a
     * configured rule shows the ranges, modes and edit state, and no rule shows only a "请选择"
     * prompt row.
     */
    @SuppressLint("SetTextI18n")
    private fun setCalculationView() {
        smallKuiDunCalcData?.apply {
            // This branch is taken when the default configuration flag is true according to
            // StringUtil.isTrue. Both setSelectDeployData and the expand click set the flag to "1"
            // before calling here.
            if (StringUtil.isTrue(consignorSmartDeficitTonDefaultConfFlag)) {
                findViewById<TextView>(R.id.view_line).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl1).apply {
                    visibility = View.VISIBLE
                    setBackgroundColor(Color.parseColor("#f6f7fa"))
                }
                findViewById<ConstraintLayout>(R.id.layoutAllowYiJu).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.return_order_deduction_configuration).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_expand).visibility = View.VISIBLE
                // The panel opens expanded, so the toggle shows "收起" with the up arrow. The expand
                // click listener relies on that label.
                findViewById<TextView>(R.id.tv_expand).text = "收起"
                findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.base_expand_up_blue, 0
                )
                findViewById<ConstraintLayout>(R.id.cl_rg_top).visibility = View.VISIBLE
                //亏吨计算数据配置
                findViewById<TextView>(R.id.tv_return_order_deduction_configuration_title).text =
                    consignorSmartDeficitTonDefauleRuleName
                // This shows both range rows. The edit flag below still decides which of them can
                // be typed into.
                calcPercentState(true)
                var releaseLossTonAllowLossRangeTypeText = ""
                var releaseLossTonAllowLossRangeTypeNumber = ""
                // A true range type means a ratio with a "%" suffix; otherwise it is a fixed
                // amount with no suffix. The input size passed is 2 for ratio and 3 for fixed.
                if (StringUtil.isTrue(releaseLossTonAllowLossRangeType)) {
                    releaseLossTonAllowLossRangeTypeText = "比率"
                    findViewById<TextView>(R.id.tv_deficit_scope3).text = "%"
                    releaseLossTonAllowLossRangeTypeNumber = "%  与  小于等于"
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_min), 2)
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_max), 2)
                } else {
                    releaseLossTonAllowLossRangeTypeText = "固额"
                    findViewById<TextView>(R.id.tv_deficit_scope3).text = ""
                    releaseLossTonAllowLossRangeTypeNumber = "  与  小于等于"
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_min), 3)
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_max), 3)
                }
                //亏吨计算数据配置--允许亏吨范围
                val deficitText1 = "介于 大于"
                // Only the last 2 characters, "大于", are bold. The span indices depend on that
                // text's length of 5.
                val deficitStr1 = SpannableString(deficitText1)
                //设置字体的样式为加粗
                deficitStr1.setSpan(
                    StyleSpan(Typeface.BOLD),
                    deficitStr1.length - 2,
                    deficitStr1.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val deficitTextView1 = findViewById<TextView>(R.id.tv_deficit_scope1)
                deficitTextView1.text = deficitStr1
                findViewById<TextView>(R.id.tv_deficit_scope).text =
                    "允许亏吨范围：$releaseLossTonAllowLossRangeTypeText"
                findViewById<EditText>(R.id.et_deficit_min).setText(
                    releaseLossTonAllowLossRangeStart
                )
                // The bold span covers the last 4 characters, "小于等于". Both variants of this text
                // end with them, whatever their length (10 with "%", 9 without).
                val deficitText2 = "$releaseLossTonAllowLossRangeTypeNumber"
                // Rebuilt on each call because the prefix depends on the range type chosen above.
                val deficitStr2 = SpannableString(deficitText2)
                //设置字体的样式为加粗
                deficitStr2.setSpan(
                    StyleSpan(Typeface.BOLD),
                    deficitStr2.length - 4,
                    deficitStr2.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val deficitTextView2 = findViewById<TextView>(R.id.tv_deficit_scope2)
                deficitTextView2.text = deficitStr2
                // Setting these texts fires the debounced range subscriptions. Those subscriptions
                // write the same values back into the child and then recalculate.
                findViewById<EditText>(R.id.et_deficit_max).setText(
                    releaseLossTonAllowLossRangeEnd
                )
                var releaseLossTonAllowReleaseRangeTypeText = ""
                var releaseLossTonAllowReleaseRangeTypeNumber = ""
                // This mirrors the shortfall range for the surplus range and uses the same ratio
                // or fixed rules.
                if (StringUtil.isTrue(releaseLossTonAllowReleaseRangeType)) {
                    releaseLossTonAllowReleaseRangeTypeText = "比率"
                    findViewById<TextView>(R.id.tv_deficit_scope3_regular).text = "%"
                    releaseLossTonAllowReleaseRangeTypeNumber = "%  与  小于等于"
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_min_regular), 2)
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_max_regular), 2)
                } else {
                    releaseLossTonAllowReleaseRangeTypeText = "固额"
                    findViewById<TextView>(R.id.tv_deficit_scope3_regular).text = ""
                    releaseLossTonAllowReleaseRangeTypeNumber = "  与  小于等于"
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_min_regular), 3)
                    UtilTool.setEditTextInputSize(findViewById(R.id.et_deficit_max_regular), 3)
                }
                //亏吨计算数据配置--允许涨吨范围
                val deficitRegularText1 = "介于 大于"
                // Bold "大于", the same as in the shortfall row.
                val deficitRegularStr1 = SpannableString(deficitRegularText1)
                //设置字体的样式为加粗
                deficitRegularStr1.setSpan(
                    StyleSpan(Typeface.BOLD),
                    deficitRegularStr1.length - 2,
                    deficitRegularStr1.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val deficitRegularTextView1 =
                    findViewById<TextView>(R.id.tv_deficit_scope1_regular)
                deficitRegularTextView1.text = deficitRegularStr1
                findViewById<TextView>(R.id.tv_deficit_scope_regular).text =
                    "允许涨吨范围：$releaseLossTonAllowReleaseRangeTypeText"
                findViewById<EditText>(R.id.et_deficit_min_regular).setText(
                    releaseLossTonAllowReleaseRangeStart
                )
                // Same 4-character bold tail as in the shortfall row.
                val deficitRegularText2 = "$releaseLossTonAllowReleaseRangeTypeNumber"
                val deficitRegularStr2 = SpannableString(deficitRegularText2)
                //设置字体的样式为加粗
                deficitRegularStr2.setSpan(
                    StyleSpan(Typeface.BOLD),
                    deficitRegularStr2.length - 4,
                    deficitRegularStr2.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                val deficitRegularTextView2 =
                    findViewById<TextView>(R.id.tv_deficit_scope2_regular)
                deficitRegularTextView2.text = deficitRegularStr2
                findViewById<EditText>(R.id.et_deficit_max_regular).setText(
                    releaseLossTonAllowReleaseRangeEnd
                )
                //杠内计算
                when (releaseLossTonAllowRangeInsideReduceType) {
                    "1" -> {
                        // Inside type "1" selects actual calculation and clears the fixed amount.
                        // Type "2" selects the fixed amount and fills it from the child. Any other
                        // value leaves both checks as they were.
                        findViewById<ImageView>(R.id.check_actual_calculate).isSelected = true
                        findViewById<TextView>(R.id.tv_actual_calculate).setTextColor(Color.parseColor("#333333"))
                        findViewById<ImageView>(R.id.check_regular_calculate).isSelected = false
                        findViewById<TextView>(R.id.tv_regular_calculate).setTextColor(Color.parseColor("#c2c2c2"))
                        findViewById<EditText>(R.id.et_regular_calculate).setText("")
                    }
                    "2" -> {
                        findViewById<ImageView>(R.id.check_actual_calculate).isSelected = false
                        findViewById<TextView>(R.id.tv_actual_calculate).setTextColor(Color.parseColor("#c2c2c2"))
                        findViewById<ImageView>(R.id.check_regular_calculate).isSelected = true
                        findViewById<TextView>(R.id.tv_regular_calculate).setTextColor(Color.parseColor("#333333"))
                        findViewById<EditText>(R.id.et_regular_calculate).setText(
                            releaseLossTonAllowRangeInsideReduceFixedMoney
                        )

                    }
                }
                //判断杠内计算是否显示
                if (StringUtil.isTrue(releaseLossTonRangeInSidePerConfFlag)) {
                    // The inside-range block is shown only when its per-configuration flag is
                    // true, regardless of which mode was selected above.
                    findViewById<ConstraintLayout>(R.id.cl_calculate).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_calculate).visibility = View.GONE
                }
                //杠筒外计算
                when (releaseLossTonAllowRangeInsideReduceType) {
                    "1", "2" -> {
                        // When an inside mode is "1" or "2", the outside block hides its actual
                        // option and forces the fixed option on. Only the else branch honours the
                        // outside type.
                        findViewById<ImageView>(R.id.check_overstep_actual_calculate).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.check_overstep_actual_calculate).isSelected =
                            false
                        findViewById<TextView>(R.id.tv_overstep_actual_calculate).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.check_overstep_regular_calculate).isSelected =
                            true
                        findViewById<TextView>(R.id.tv_overstep_regular_calculate).setTextColor(
                            Color.parseColor("#333333")
                        )
                    }
                    else -> {
                        // Outside type "1" selects actual and type "2" selects fixed. Any other
                        // value leaves the selection untouched.
                        when (releaseLossTonAllowRangeOutsideReduceType) {
                            "1" -> {
                                findViewById<ImageView>(R.id.check_overstep_regular_calculate).isSelected =
                                    false
                                findViewById<TextView>(R.id.tv_overstep_regular_calculate).setTextColor(
                                    Color.parseColor("#c2c2c2")
                                )
                                findViewById<ImageView>(R.id.check_overstep_actual_calculate).isSelected =
                                    true
                                findViewById<TextView>(R.id.tv_overstep_actual_calculate).setTextColor(
                                    Color.parseColor("#333333")
                                )
                            }
                            "2" -> {
                                findViewById<ImageView>(R.id.check_overstep_actual_calculate).isSelected =
                                    false
                                findViewById<TextView>(R.id.tv_overstep_actual_calculate).setTextColor(
                                    Color.parseColor("#c2c2c2")
                                )
                                findViewById<ImageView>(R.id.check_overstep_regular_calculate).isSelected =
                                    true
                                findViewById<TextView>(R.id.tv_overstep_regular_calculate).setTextColor(
                                    Color.parseColor("#333333")
                                )
                            }
                        }
                    }
                }
                //判断杠筒外计算是否显示
                if (StringUtil.isTrue(releaseLossTonRangeOutSidePerConfFlag)) {
                    // Like the inside block, visibility follows only its own flag.
                    findViewById<ConstraintLayout>(R.id.cl_overstep_calculate).visibility =
                        View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_overstep_calculate).visibility = View.GONE
                }
                //是否可编辑
                when (releaseLossTonEditFlag) {
                    "1" -> {
                        // With edit flag "1", the fixed amount is editable, and only one range
                        // pair is: shortfall when the type is true according to StringUtil.isTrue,
                        // surplus otherwise.
                        findViewById<EditText>(R.id.et_regular_calculate).isEnabled = true
                        if (StringUtil.isTrue(consignorSmartDeficitTonType)) {
                            findViewById<EditText>(R.id.et_deficit_min).isEnabled = true
                            findViewById<EditText>(R.id.et_deficit_max).isEnabled = true
                            findViewById<EditText>(R.id.et_deficit_min_regular).isEnabled = false
                            findViewById<EditText>(R.id.et_deficit_max_regular).isEnabled = false
                        } else {
                            findViewById<EditText>(R.id.et_deficit_min).isEnabled = false
                            findViewById<EditText>(R.id.et_deficit_max).isEnabled = false
                            findViewById<EditText>(R.id.et_deficit_min_regular).isEnabled = true
                            findViewById<EditText>(R.id.et_deficit_max_regular).isEnabled = true
                        }
                    }
                    else -> {
                        // Any edit flag other than "1", including null, locks all five inputs.
                        findViewById<EditText>(R.id.et_deficit_min).isEnabled = false
                        findViewById<EditText>(R.id.et_deficit_max).isEnabled = false
                        findViewById<EditText>(R.id.et_deficit_min_regular).isEnabled = false
                        findViewById<EditText>(R.id.et_deficit_max_regular).isEnabled = false
                        findViewById<EditText>(R.id.et_regular_calculate).isEnabled = false
                    }
                }
            } else {
                //未配置默认规则，提示选择
                findViewById<ConstraintLayout>(R.id.cl1).apply {
                    // Without a configured rule, only the selector row stays visible, titled
                    // "请选择". The ranges, expand toggle and radio header are hidden.
                    visibility = View.VISIBLE
                    setBackgroundColor(Color.parseColor("#f6f7fa"))
                }
                findViewById<TextView>(R.id.tv_return_order_deduction_configuration_title).text = "请选择"
                findViewById<TextView>(R.id.view_line).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutAllowYiJu).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.return_order_deduction_configuration).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_expand).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_rg_top).visibility = View.GONE
            }
        }

    }

    /**
     * Does the same as assigning the internal callback property.
     */
    fun setCallback(callback: SmallKuiDunCalcCallback) {
        this.callback = callback
    }

    fun updateSettlementPriceTax(price: String, price1: String) {
        taxIncludedPrice = if (price.isBlank()) 0.0 else price.toDouble()
        taxNotIncludedPrice = if (price1.isBlank()) 0.0 else price1.toDouble()
        calcTaxIncludedOrNotPrice()
    }

    /**
     * initView: wires all listeners once, at construction. The Rx subscriptions are kept for the
     * view's lifetime and read smallKuiDunCalcData at emission time, so they follow later setData
     * calls.
     */
    @SuppressLint("CheckResult")
    private fun initView() {

        // Disagreeing hides the allowed-range section and the rule panel. Agreeing shows the
        // allowed-range section and lets setCalculationView decide the rest from the child's flag.
        findViewById<RadioGroup>(R.id.rgKuiOrChaoYiJu).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbDisagreeKuiOrChaoYiJu -> {
                    callback?.agreeOrNotYiJu(false)
                    findViewById<ConstraintLayout>(R.id.layoutAllowYiJu).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.cl1).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.return_order_deduction_configuration).visibility =
                        View.GONE
                }
                R.id.rbAgreeKuiOrChaoYiJu -> {
                    callback?.agreeOrNotYiJu(true)
                    findViewById<ConstraintLayout>(R.id.layoutAllowYiJu).visibility =
                        View.VISIBLE
                    setCalculationView()
                }
                else -> {
                    // An unrecognised id (for example, -1 after clearCheck) is reported as
                    // agreement without changing any visibility.
                    callback?.agreeOrNotYiJu(true)
                }
            }
        }

        // Both labels open the dialog with the current type. The second argument tells which label
        // was tapped: 1 for tonnage, 2 for allowed tonnage.
        findViewById<TextView>(R.id.tvLabelKuiOrChaoDunShu).setOnClickListener {
            callback?.showDialog(consignorSmartDeficitTonType, 1)
        }

        findViewById<TextView>(R.id.tvLabelAllowKuiOrChaoDunShu).setOnClickListener {
            callback?.showDialog(consignorSmartDeficitTonType, 2)
        }

        // Each branch sets the flag, tells the callback, and recomputes prices, so the two
        // settlement figures swap which one is derived. Unknown ids fall back to tax-included.
        findViewById<RadioGroup>(R.id.rgKouJian).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.rbIncludeTaxKouJian -> {
                    isIncludeTax = true
                    callback?.includeOrNotTax(isIncludeTax)
                    calcTaxIncludedOrNotPrice()
                }
                R.id.rbNoIncludeTaxKouJian -> {
                    isIncludeTax = false
                    callback?.includeOrNotTax(isIncludeTax)
                    calcTaxIncludedOrNotPrice()
                }
                else -> {
                    isIncludeTax = true
                    callback?.includeOrNotTax(isIncludeTax)
                    calcTaxIncludedOrNotPrice()
                }
            }
        }

        //亏吨计算默认规则展开点击事件
        findViewById<TextView>(R.id.tv_expand).setOnClickListener {
            // The label read here drives both checks below. "收起" collapses the configuration rows,
            // and "展开" re-marks the rule as configured and rebuilds the panel.
            val text = findViewById<TextView>(R.id.tv_expand).text
            if (TextUtils.equals("收起", text)) {
                findViewById<TextView>(R.id.tv_expand).text = "展开"
                findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.base_expand_down_blue, 0
                )
                // Only the range rows and the two calculation blocks are hidden. The rule title
                // and the toggle stay visible.
                hideAllDeductionState(false)
            }
            if (TextUtils.equals("展开", text)) {
                findViewById<TextView>(R.id.tv_expand).text = "收起"
                findViewById<TextView>(R.id.tv_expand).setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.base_expand_up_blue, 0
                )

                // Forcing the flag to "1" makes setCalculationView take the configured branch,
                // which also restores the rows hidden on collapse.
                smallKuiDunCalcData?.consignorSmartDeficitTonDefaultConfFlag = "1"

                // Rebuilding re-applies every flag, so blocks whose own flag is false stay hidden
                // after expanding.
                setCalculationView()
            }
        }
        //亏吨计算数据配置--允许亏吨范围--比率or固额--最小值
        RxTextView.textChanges(findViewById<EditText>(R.id.et_deficit_min))
            .debounce(100, TimeUnit.MILLISECONDS) // default Scheduler is Computation
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // textChanges emits the current text on subscribe, and this block empties the
                // field on bad values, so empty strings arrive often. They are ignored, leaving
                // the child's previous bound in place.
                if (it.isNullOrEmpty()) {
                    return@subscribe
                }
                // Ratio mode rejects values outside 0..100, and fixed mode rejects values outside
                // 0..99999.9999. For example, 120 in ratio mode clears the field, and that empty
                // emission is then skipped.
                if (StringUtil.isTrue(smallKuiDunCalcData?.releaseLossTonAllowLossRangeType)) {
                    if (maxPointPercent(it.toDoubleOrNull() ?: 0.0)) {
                        findViewById<EditText>(R.id.et_deficit_min).setText("")
                        return@subscribe
                    }
                } else if (maxPointSizeSix(it.toDoubleOrNull() ?: 0.0)) {
                    // Text that does not parse counts as 0.0 here and passes this check. The raw
                    // string is then stored as the bound.
                    findViewById<EditText>(R.id.et_deficit_min).setText("")
                    return@subscribe
                }
                // The value is stored as the original text, not the parsed double. The refresh
                // reads it from the child.
                smallKuiDunCalcData?.let {caData ->
                    caData.releaseLossTonAllowLossRangeStart = it
                    caData.refreshCalcSmallKuiDunCalcData()
                    setCalcMoney(caData)
                }

            }
        //亏吨计算数据配置--允许亏吨范围--比率or固额--最大值
        RxTextView.textChanges(findViewById<EditText>(R.id.et_deficit_max))
            .debounce(100, TimeUnit.MILLISECONDS) // default Scheduler is Computation
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Same validation and write-back as the minimum field, but for the upper bound of
                // the shortfall range.
                if (it.isNullOrEmpty()) {
                    return@subscribe
                }
                if (StringUtil.isTrue(smallKuiDunCalcData?.releaseLossTonAllowLossRangeType)) {
                    if (maxPointPercent(it.toDoubleOrNull() ?: 0.0)) {
                        findViewById<EditText>(R.id.et_deficit_max).setText("")
                        return@subscribe
                    }
                } else if (maxPointSizeSix(it.toDoubleOrNull() ?: 0.0)) {
                    findViewById<EditText>(R.id.et_deficit_max).setText("")
                    return@subscribe
                }
                smallKuiDunCalcData?.let {caData ->
                    caData.releaseLossTonAllowLossRangeEnd = it
                    caData.refreshCalcSmallKuiDunCalcData()
                    setCalcMoney(caData)
                }

            }
        //亏吨计算数据配置--允许涨吨范围--比率or固额--最小值
        RxTextView.textChanges(findViewById<EditText>(R.id.et_deficit_min_regular))
            .debounce(100, TimeUnit.MILLISECONDS) // default Scheduler is Computation
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Same validation as the shortfall fields, but keyed on the surplus range type and
                // writing the surplus lower bound.
                if (it.isNullOrEmpty()) {
                    return@subscribe
                }
                if (StringUtil.isTrue(smallKuiDunCalcData?.releaseLossTonAllowReleaseRangeType)) {
                    if (maxPointPercent(it.toDoubleOrNull() ?: 0.0)) {
                        findViewById<EditText>(R.id.et_deficit_min_regular).setText("")
                        return@subscribe
                    }
                } else if (maxPointSizeSix(it.toDoubleOrNull() ?: 0.0)) {
                    findViewById<EditText>(R.id.et_deficit_min_regular).setText("")
                    return@subscribe
                }
                smallKuiDunCalcData?.let {caData ->
                    caData.releaseLossTonAllowReleaseRangeStart = it
                    caData.refreshCalcSmallKuiDunCalcData()
                    setCalcMoney(caData)
                }

            }
        //亏吨计算数据配置--允许涨吨范围--比率or固额--最大值
        RxTextView.textChanges(findViewById<EditText>(R.id.et_deficit_max_regular))
            .debounce(100, TimeUnit.MILLISECONDS) // default Scheduler is Computation
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Upper bound of the surplus range, validated as above.
                if (it.isNullOrEmpty()) {
                    return@subscribe
                }
                if (StringUtil.isTrue(smallKuiDunCalcData?.releaseLossTonAllowReleaseRangeType)) {
                    if (maxPointPercent(it.toDoubleOrNull() ?: 0.0)) {
                        findViewById<EditText>(R.id.et_deficit_max_regular).setText("")
                        return@subscribe
                    }
                } else if (maxPointSizeSix(it.toDoubleOrNull() ?: 0.0)) {
                    findViewById<EditText>(R.id.et_deficit_max_regular).setText("")
                    return@subscribe
                }
                smallKuiDunCalcData?.let {caData ->
                    caData.releaseLossTonAllowReleaseRangeEnd = it
                    caData.refreshCalcSmallKuiDunCalcData()
                    setCalcMoney(caData)
                }

            }

        //亏吨计算数据配置--杠内计算--固额设置
        RxTextView.textChanges(findViewById<EditText>(R.id.et_regular_calculate))
            .debounce(100, TimeUnit.MILLISECONDS) // default Scheduler is Computation
            .map(CharSequence::toString)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // No range check is done here. The 0..2000 limit is left to moneyAmount, which the
                // host is expected to call.
                if (it.isNullOrEmpty()) {
                    return@subscribe
                }
                smallKuiDunCalcData?.let {caData ->
                    caData.releaseLossTonAllowRangeInsideReduceFixedMoney = it
                    caData.refreshCalcSmallKuiDunCalcData()
                    setCalcMoney(caData)
                }

            }

        // The fixed amount always uses input size 2, unlike the range fields, whose size depends
        // on their mode.
        UtilTool.setEditTextInputSize(findViewById(R.id.et_regular_calculate), 2)

        //亏吨处理弹层--下拉框
        findViewById<LinearLayout>(R.id.ll_select_deduction).setOnClickListener(SmallKuiDunCalcViewInitViewClosure5(this))

    }

    //亏吨计算配置隐藏处理
    private fun hideAllDeductionState(state: Boolean) {
        // hideAllDeductionState: the single flag is applied to all three sections together. Here
        // the only caller passes false, to collapse them.
        calcPercentState(state)
        calculateState(state)
        overstepCalculateState(state)
    }

    /**
     * The else-if always holds when reached, so this acts as a plain show or hide of both range
     * rows.
     */
    private fun calcPercentState(state: Boolean) {
        if (state) {
            findViewById<ConstraintLayout>(R.id.cl_deficit_scope_percent).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_deficit_scope_regular).visibility = View.VISIBLE
        } else if (!state) {
            findViewById<ConstraintLayout>(R.id.cl_deficit_scope_percent).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_deficit_scope_regular).visibility = View.GONE

        }
    }

    /**
     * Shows or hides the inside-range calculation block.
     */
    private fun calculateState(state: Boolean) {
        if (state) {
            findViewById<ConstraintLayout>(R.id.cl_calculate).visibility = View.VISIBLE
        } else if (!state) {
            findViewById<ConstraintLayout>(R.id.cl_calculate).visibility = View.GONE
        }
    }

    /**
     * Shows or hides the outside-range calculation block.
     */
    private fun overstepCalculateState(state: Boolean) {
        if (state) {
            findViewById<ConstraintLayout>(R.id.cl_overstep_calculate).visibility = View.VISIBLE
        } else if (!state) {
            findViewById<ConstraintLayout>(R.id.cl_overstep_calculate).visibility = View.GONE
        }
    }

    /**
     * Derives both settlement prices from one base. The selected base minus the child's result is
     * converted with the tax rate. Only the tax-included figure is reported through the callback.
     * Nothing happens while the child is null.
     */
    private fun calcTaxIncludedOrNotPrice() {
        smallKuiDunCalcData?.let {
            // Example: base 1000, result 50, rate 0.09 gives 950 tax-included and 950 / 1.09 ≈
            // 871.56 tax-free, before rounding.
            if (isIncludeTax) {
                //结算价格为含税
                //最终结算价格 = 含税价格 - 扣款金额
                val finallyTaxIncludedPrice = taxIncludedPrice - it.result
                findViewById<TextView>(R.id.tvTaxIncludedPrice)
                    .text = toDoubleRoundString(finallyTaxIncludedPrice.toString())
                // The rounded string is sent, matching the displayed text.
                callback?.tvTaxIncludedPrice(toDoubleRoundString(finallyTaxIncludedPrice.toString()))
                //不含税价格 = 含税价格 / (1 + 税率)
                val finallyTaxNotIncludedPrice = finallyTaxIncludedPrice / (1 + settleRate)
                // Division by 1 + settleRate assumes the rate is stored as a fraction rather than
                // a percentage.
                findViewById<TextView>(R.id.tvTaxNotIncludedPrice).text =
                    toDoubleRoundString(finallyTaxNotIncludedPrice.toString())
            } else {
                //结算价格为不含税
                //最终结算价格 = 不含税价格 - 扣款金额
                val finallyTaxNotIncludedPrice = taxNotIncludedPrice - it.result
                // Example: base 1000, result 50, rate 0.09 gives 950 tax-free and 950 × 1.09 =
                // 1035.5 tax-included.
                findViewById<TextView>(R.id.tvTaxNotIncludedPrice)
                    .text = toDoubleRoundString(finallyTaxNotIncludedPrice.toString())
                //含税价格 = 不含税价格 * (1 + 税率)
                val finallyTaxIncludedPrice = finallyTaxNotIncludedPrice * (1 + settleRate)
                findViewById<TextView>(R.id.tvTaxIncludedPrice)
                    .text = toDoubleRoundString(finallyTaxIncludedPrice.toString())
                // Reported in both branches so the host always receives the tax-included figure,
                // whichever base is chosen.
                callback?.tvTaxIncludedPrice(toDoubleRoundString(finallyTaxIncludedPrice.toString()))
            }
        }

    }

    /**
     * Checks that the shortfall range is strictly increasing, and only for type "1"; other types
     * return true. Equal values fail: 5 and 5 give false. Empty or non-numeric fields count as
     * 0.0.
     */
    fun compareDeficitMax() : Boolean {
        var result = true
        if (consignorSmartDeficitTonType == "1") {
            val min: Double = findViewById<EditText>(R.id.et_deficit_min).text.toString().toDoubleOrNull() ?: 0.0
            val max: Double = findViewById<EditText>(R.id.et_deficit_max).text.toString().toDoubleOrNull() ?: 0.0
            result = min < max
        }
        return result
    }

    /**
     * Mirror check for the surplus range, applied whenever the type is not "1", including when it
     * is empty.
     */
    fun compareDeficitRegularMax() : Boolean {
        var result = true
        if (consignorSmartDeficitTonType != "1") {
            val min: Double = findViewById<EditText>(R.id.et_deficit_min_regular).text.toString().toDoubleOrNull() ?: 0.0
            val max: Double = findViewById<EditText>(R.id.et_deficit_max_regular).text.toString().toDoubleOrNull() ?: 0.0
            // For example, min 2 and max 1.5 return false; min 0 and max 3 return true.
            result = min < max
        }
        return result
    }
    /**
     * A true result means the fixed amount is out of range: below 0 or above 2000. An empty field
     * reads as 0.0 and passes.
     */
    fun moneyAmount(): Boolean {
        val money: Double =
            findViewById<EditText>(R.id.et_regular_calculate).text.toString().toDoubleOrNull() ?: 0.0
        return money > 2000 || money < 0
    }

    //最大值校验--具体金额
    private fun maxPointSizeSix(num: Double): Boolean {
        // True means rejected: negative or above 99999.9999. The caller then clears the field.
        return num < 0 || num > 99999.9999
    }

    //最大值校验--比率
    private fun maxPointPercent(num: Double): Boolean {
        // True means rejected: negative or above 100. 0 and 100 themselves are accepted.
        return num < 0 || num > 100
    }

    /**
     * Implemented by the host. Every call from this view is optional, because callback may be
     * null.
     */
    interface SmallKuiDunCalcCallback {
        /**
         * pos is 1 when the tonnage label was tapped and 2 for the allowed-tonnage label.
         */
        fun showDialog(kuiOrChaoType: String, pos: Int)

        /**
         * 计算亏吨处理信息的扣款金额
         * @param amount 货物单价
         */
        fun calculatedDeductionAmount(amount: Double)

        /**
         * 选择亏吨处理模板
         */
        fun selectCalcDeploy(ruleId: String, ruleName: String)

        /**
         * 同意还是不同意亏吨异据
         */
        fun agreeOrNotYiJu(isAgree: Boolean)

        /**
         * 是否含税
         * true 为含税 false 为不含税
         */
        fun includeOrNotTax(isIncludeTax: Boolean)

        /**
         * 含税结算价格
         */
        fun tvTaxIncludedPrice(taxIncludedPrice: String)

    }
}
