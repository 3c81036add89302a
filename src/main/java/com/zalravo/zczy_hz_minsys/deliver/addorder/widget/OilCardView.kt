/*
 * Builds a white LinearLayout form section where the user chooses whether an order uses an oil
 * card and, if so, whether refuelling is by ratio or by fixed oil and gas credit. Two state
 * objects drive it: commonData holds configuration and is replaced only by refreshNormalData or
 * refreshHugeData, while viewData holds the user's choices and is changed by click handlers and
 * text watchers. A click updates viewData, clears the warning, calls refreshViewV2 to redraw every
 * child from both objects, then reports viewData through listener.onDataChange. Until a refresh
 * method runs, the layout keeps its inflated visibility, because init never calls refreshViewV2.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.mm.opensdk.utils.Log
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.inputv2.InputViewCheckV2
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.batch.HugeOrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo

class OilCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every call goes through ?., so with no listener the view still updates itself, but switching
     * to fixed mode then never happens because onClickFixed() == true fails.
     */
    var listener: Listener? = null
    /**
     * onDataChange passes this same instance, which later clicks keep changing. Only a refresh
     * method replaces it with a new object.
     */
    internal var viewData = ViewData()
    /**
     * The defaults are all empty strings, so before a refresh every comparison with "1" fails and
     * refreshViewV2 hides the whole view.
     */
    internal var commonData = CommonData()

    /**
     * The flags are strings, not booleans. Click handlers also treat an empty supportSdOilCardFlag
     * as unset, and oilCalculateType "0" means no mode is chosen: refreshViewV2 then leaves both
     * the ratio and the fixed radio unselected and greys both groups.
     */
    data class ViewData(
        var warning: Boolean = false,   //是否警告
        var supportSdOilCardFlag: String = "0",//是否支持油卡, 0-否, 1-是
        var oilCalculateType: String = "0",// 油卡加油方式: 1-按比值, 2-按固定额度
        var oilPercent: String = "",// 油比例
        var gasPercent: String = "",// 气比例
        var oilFixedCredit: String = "",// 油的固定额度
        var gasFixedCredit: String = "",// 气的固定额度
    )

    /**
     * Every field except orderModel is copied from the common-info response, and orderModel comes
     * from the order itself. Both refresh methods leave whetherDedaUserId at its default.
     */
    internal data class CommonData(
        var oilConfig: String = "",
        var orderModel: String = "",
        var oilPercent: String = "",
        var gasPercent: String = "",
        var oilPercents: List<String>? = null,
        var gasPercents: List<String>? = null,
        var whetherSupportOilFixedCreditFlag: String = "",
        var oilFixedCreditDefault: String = "",
        var whetherSupportGasFixedCreditFlag: String = "",
        var gasFixedCreditDefault: String = "",
        var whetherDedaUserId: String = "",// 是否是德达用户
        var whetherShowSdOilCard: String = "",// 是否展示油卡字段
    )

    /**
     * The layout must be inflated before initView, because initView looks up its children by id.
     */
    init {
        inflate(context, R.layout.deliver_oil_card_view, this)
        orientation = VERTICAL
        setBackgroundColor(ResUtil.getResColor(R.color.white))
        initView()
    }

    private fun initView() {
        // Choosing yes also resets the mode. When orderModel is "0" and either fixed-credit flag
        // is "1", the type becomes "0" so the user must pick between ratio and fixed. Otherwise
        // ratio "1" is forced. Choosing no leaves oilCalculateType as it was.
        findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setListener(object : InputViewCheckV2.Listener() {
            override fun onClickCheck(viewId: Int, view: InputViewCheckV2, check: Int, radioStr: String): Boolean {
                when (check) {
                    1 -> {//是
                        viewData.supportSdOilCardFlag = "1"
                        if (commonData.orderModel == "0" && (commonData.whetherSupportOilFixedCreditFlag == "1" || commonData.whetherSupportGasFixedCreditFlag == "1")) {
                            viewData.oilCalculateType = "0"
                        } else {
                            viewData.oilCalculateType = "1"
                        }
                    }
                    2 -> { // 否
                        viewData.supportSdOilCardFlag = "0"
                    }
                }
                viewData.warning = false
                refreshViewV2()
                listener?.onDataChange(viewData)
                return true
            }
        })

        // One handler serves the ratio group (radio and both percent labels) and the fixed group
        // (radio and both fixed labels). Fixed applies only when listener.onClickFixed() returns
        // true. If it returns false, the mode stays unchanged, but the view still redraws and
        // onDataChange still fires.
        val percentListener = View.OnClickListener {
            when (it.id) {
                R.id.check_percent, R.id.tv_oil_percent, R.id.tv_ges_percent -> {
                    viewData.oilCalculateType = "1"
                    // Only an unset "" flag becomes "1". An explicit "0" is kept, so picking a
                    // mode while no is selected does not turn the oil card on.
                    if (viewData.supportSdOilCardFlag == "") {
                        viewData.supportSdOilCardFlag = "1"
                    }
                }
                R.id.check_fixed, R.id.tv_gas_fixed, R.id.tv_fixed -> {
                    if (listener?.onClickFixed() == true) {
                        viewData.oilCalculateType = "2"
                        if (viewData.supportSdOilCardFlag == "") {
                            viewData.supportSdOilCardFlag = "1"
                        }
                    }
                }
            }
            viewData.warning = false
            refreshViewV2()
            listener?.onDataChange(viewData)
        }
        findViewById<ImageView>(R.id.check_percent).setOnClickListener(percentListener)
        findViewById<TextView>(R.id.tv_oil_percent).setOnClickListener(percentListener)
        findViewById<TextView>(R.id.tv_ges_percent).setOnClickListener(percentListener)

        findViewById<ImageView>(R.id.check_fixed).setOnClickListener(percentListener)
        findViewById<TextView>(R.id.tv_fixed).setOnClickListener(percentListener)
        findViewById<TextView>(R.id.tv_gas_fixed).setOnClickListener(percentListener)

        findViewById<TextView>(R.id.btn_oil_percent).setOnClickListener(OilCardViewInitViewClosure2(this))
        findViewById<TextView>(R.id.btn_ges_percent).setOnClickListener(OilCardViewInitViewClosure3(this))

        // This watcher does not call refreshViewV2. In fixed mode, refreshViewV2 itself calls
        // setText on ed_fixed, which fires this watcher. For example, with oilFixedCredit "" and
        // oilFixedCreditDefault "500", a refresh writes "500" into the box, this watcher copies
        // "500" into viewData.oilFixedCredit, and the listener is notified during the refresh.
        findViewById<EditText>(R.id.ed_fixed).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewData.warning = false
                val trim = s.toString().trim()
                viewData.oilFixedCredit = trim
                listener?.onFillFixedAmount(trim)
                listener?.onDataChange(viewData)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // This mirrors the oil watcher for the gas box, storing into gasFixedCredit and calling
        // onGasFixedAmount. It fires the same way when refreshViewV2 writes the gas default.
        findViewById<EditText>(R.id.ed_gas_fixed).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                viewData.warning = false
                val trim = s.toString().trim()
                viewData.gasFixedCredit = trim
                listener?.onGasFixedAmount(trim)
                listener?.onDataChange(viewData)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * Both state objects are replaced before redrawing. An empty order percent falls back to the
     * common value: order "" with common "30" gives oilPercent "30". Fixed credits are copied as
     * they are. An empty credit is filled from the default only when fixed mode is drawn.
     */
    fun refreshNormalData(orderInfo: OrderInfo, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo) {
        commonData = CommonData(
            oilConfig = orderCommonInfo.oilConfig,
            orderModel = orderInfo.orderModel,
            oilPercent = orderCommonInfo.oilPercent,
            gasPercent = orderCommonInfo.gasPercent,
            oilPercents = orderCommonInfo.oilPercents,
            gasPercents = orderCommonInfo.gasPercents,
            whetherSupportOilFixedCreditFlag = orderCommonInfo.whetherSupportOilFixedCreditFlag,
            oilFixedCreditDefault = orderCommonInfo.oilFixedCreditDefault,
            whetherSupportGasFixedCreditFlag = orderCommonInfo.whetherSupportGasFixedCreditFlag,
            gasFixedCreditDefault = orderCommonInfo.gasFixedCreditDefault,
            whetherShowSdOilCard = orderCommonInfo.whetherShowSdOilCard,
        )
        viewData = ViewData(
            supportSdOilCardFlag = orderInfo.supportSdOilCardFlag,
            oilCalculateType = orderInfo.oilCalculateType,
            oilPercent = orderInfo.oilPercent.ifEmpty { orderCommonInfo.oilPercent },
            gasPercent = orderInfo.gasPercent.ifEmpty { orderCommonInfo.gasPercent },
            oilFixedCredit = orderInfo.oilFixedCredit,
            gasFixedCredit = orderInfo.gasFixedCredit
        )
        refreshViewV2()
    }

    /**
     * This does the same as refreshNormalData, but for the large-order types. The two field
     * mappings should be changed together.
     */
    fun refreshHugeData(orderInfo: HugeOrderInfo, orderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo) {
        commonData = CommonData(
            oilConfig = orderCommonInfo.oilConfig,
            orderModel = orderInfo.orderModel,
            oilPercent = orderCommonInfo.oilPercent,
            gasPercent = orderCommonInfo.gasPercent,
            oilPercents = orderCommonInfo.oilPercents,
            gasPercents = orderCommonInfo.gasPercents,
            whetherSupportOilFixedCreditFlag = orderCommonInfo.whetherSupportOilFixedCreditFlag,
            oilFixedCreditDefault = orderCommonInfo.oilFixedCreditDefault,
            whetherSupportGasFixedCreditFlag = orderCommonInfo.whetherSupportGasFixedCreditFlag,
            gasFixedCreditDefault = orderCommonInfo.gasFixedCreditDefault,
            whetherShowSdOilCard = orderCommonInfo.whetherShowSdOilCard,
        )
        viewData = ViewData(
            supportSdOilCardFlag = orderInfo.supportSdOilCardFlag,
            oilCalculateType = orderInfo.oilCalculateType,
            oilPercent = orderInfo.oilPercent.ifEmpty { orderCommonInfo.oilPercent },
            gasPercent = orderInfo.gasPercent.ifEmpty { orderCommonInfo.gasPercent },
            oilFixedCredit = orderInfo.oilFixedCredit,
            gasFixedCredit = orderInfo.gasFixedCredit
        )
        refreshViewV2()
    }

    /**
     * This redraws every child from viewData and commonData and may write back to viewData. The
     * warning background is applied first. When whetherShowSdOilCard is not "1", the method forces
     * the flag to "0", hides the view and skips everything else.
     */
    @SuppressLint("SetTextI18n")
    internal fun refreshViewV2() {
        Log.e("XXXXX", "viewData = ${JsonUtil.toJson(viewData)} \n commonData = ${JsonUtil.toJson(commonData)}")
        findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setWarning(viewData.warning)
        if (viewData.warning) {
            setBackgroundColor(ResUtil.getResColor(R.color.red_warning))
        } else {
            setBackgroundColor(ResUtil.getResColor(R.color.white))
        }
        // 是否展示油卡字段
        if (commonData.whetherShowSdOilCard != "1") {
            viewData.supportSdOilCardFlag = "0"
            ViewUtil.setVisible(this, false)
            return
        }
        ViewUtil.setVisible(this, true)

        // Only oilConfig "0" or "1" lets the user toggle yes or no. Any other value, including "",
        // locks the control while still showing the current choice.
        when (commonData.oilConfig) {
            "0" -> {
                findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCanClick(true)
            }
            "1" -> {
                findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCanClick(true)
            }
            "2" -> findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCanClick(false)
            else -> findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCanClick(false)
        }

        // 是否支持油卡加油
        // 是油卡加油
        if (viewData.supportSdOilCardFlag != "0") {
            findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCheck(1)
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_support_view), true)
        } else { // 否
            findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setCheck(2)
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_support_view), false)
            viewData.supportSdOilCardFlag = "0"
        }


        //是否支持油卡加油模式
        if (commonData.orderModel == "0") {
            if ("1" == commonData.whetherSupportOilFixedCreditFlag || "1" == commonData.whetherSupportGasFixedCreditFlag) {
                ViewUtil.setVisible(findViewById<ImageView>(R.id.check_percent), true)
                findViewById<ImageView>(R.id.check_percent).setSelected(viewData.oilCalculateType == "1")
            } else {
                ViewUtil.setVisible(findViewById<ImageView>(R.id.check_percent), false)
            }
        }

        // The fixed section is shown only when orderModel is "0" and at least one fixed-credit
        // flag is true.
        if (commonData.orderModel != "0") {
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_fixed), false)
        } else {
            // 只要有一个可加就显示该模式
            if (StringUtil.isTrue(commonData.whetherSupportOilFixedCreditFlag)) {
                ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_fixed), true)
            } else if (StringUtil.isTrue(commonData.whetherSupportGasFixedCreditFlag)) {
                ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_fixed), true)
            } else {
                ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ll_fixed), false)
            }

            // When not in fixed mode, only the labels are greyed. ly_oil_content and
            // ly_gas_content keep whatever visibility they had before.
            if (viewData.oilCalculateType != "2") {
                findViewById<ImageView>(R.id.check_fixed).setSelected(false)
                findViewById<TextView>(R.id.tv_fixed).setTextColor(ResUtil.getResColor(R.color.text_99))

                findViewById<TextView>(R.id.tv_gas_fixed).setTextColor(ResUtil.getResColor(R.color.text_99))
            } else {
                findViewById<ImageView>(R.id.check_fixed).setSelected(true)
                if (commonData.whetherSupportOilFixedCreditFlag != "1") {
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ly_oil_content), false)
                } else {
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ly_oil_content), true)
                    // An empty user value falls back to the default. "" with default "200" shows
                    // "200", while a user value of "150" shows "150".
                    val fixed = if (viewData.oilFixedCredit.isEmpty()) commonData.oilFixedCreditDefault else viewData.oilFixedCredit
                    findViewById<EditText>(R.id.ed_fixed).setText(fixed)
                    findViewById<TextView>(R.id.tv_fixed).setTextColor(ResUtil.getResColor(R.color.text_33))
                }

                if (commonData.whetherSupportGasFixedCreditFlag != "1") {
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ly_gas_content), false)
                } else {
                    ViewUtil.setVisible(findViewById<LinearLayout>(R.id.ly_gas_content), true)
                    val fixed = if (viewData.gasFixedCredit.isEmpty()) commonData.gasFixedCreditDefault else viewData.gasFixedCredit
                    findViewById<EditText>(R.id.ed_gas_fixed).setText(fixed)
                    findViewById<TextView>(R.id.tv_gas_fixed).setTextColor(ResUtil.getResColor(R.color.text_33))

                }
            }
        }

        // The percent buttons are visible only in ratio mode "1". Their text is still set below in
        // every mode.
        if (viewData.oilCalculateType != "1") {
            findViewById<TextView>(R.id.tv_oil_percent).setTextColor(ResUtil.getResColor(R.color.text_99))
            findViewById<TextView>(R.id.tv_ges_percent).setTextColor(ResUtil.getResColor(R.color.text_99))

            // 非比例模式时隐藏
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_oil_percent), false)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_ges_percent), false)
        } else {
            findViewById<TextView>(R.id.tv_oil_percent).setTextColor(ResUtil.getResColor(R.color.text_33))
            findViewById<TextView>(R.id.tv_ges_percent).setTextColor(ResUtil.getResColor(R.color.text_33))

            // 比例模式时显示
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_oil_percent), true)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_ges_percent), true)
        }

        // Label precedence is the user percent, then the common percent, and both "" and "0" are
        // skipped. For example, viewData "0" with commonData "20" shows "20%", and both empty
        // shows a blank label.
        if (viewData.oilPercent.isNotEmpty() && viewData.oilPercent != "0") {
            findViewById<TextView>(R.id.btn_oil_percent).text = viewData.oilPercent + "%"
        } else if (commonData.oilPercent.isNotEmpty() && commonData.oilPercent != "0") {
            findViewById<TextView>(R.id.btn_oil_percent).text = commonData.oilPercent + "%"
        } else {
            findViewById<TextView>(R.id.btn_oil_percent).text = ""
        }
        if (viewData.gasPercent.isNotEmpty() && viewData.gasPercent != "0") {
            findViewById<TextView>(R.id.btn_ges_percent).text = viewData.gasPercent + "%"
        } else if (commonData.gasPercent.isNotEmpty() && commonData.gasPercent != "0") {
            findViewById<TextView>(R.id.btn_ges_percent).text = commonData.gasPercent + "%"
        } else {
            findViewById<TextView>(R.id.btn_ges_percent).text = ""
        }
    }

    /**
     *  配油配气奖励
     */
    fun refreshOilGasPreferential(money: String?) {
        // This hides the reward line for "0", null or "". Any other string is shown without
        // checking that it is a number.
        if (TextUtils.equals("0", money)) {
            ViewUtil.setVisible(findViewById<TextView>(R.id.tvOilGasPreferential), false)
            return
        }
        if (money.isNullOrEmpty()) {
            ViewUtil.setVisible(findViewById<TextView>(R.id.tvOilGasPreferential), false)
            return
        }
        val ssb = SpannableStringBuilder()
        val ss1 = SpannableString("最高可奖励现金")
        // For money "50", the colored middle part reads "50元配油奖励". The fixed text before and after
        // it keeps the TextView's own color.
        val ss2 = SpannableString("$money"+"元配油奖励")
        // The span covers the whole middle part, so the unit text is colored together with the
        // amount.
        ss2.setSpan(ForegroundColorSpan(ResUtil.getResColor(R.color.color_ff5f1e)), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss3 = SpannableString("用于抵扣运费，以实际到账为准")

        ssb.append(ss1)
            .append(ss2)
            .append(ss3)
        findViewById<TextView>(R.id.tvOilGasPreferential).text = ssb
        ViewUtil.setVisible(findViewById<TextView>(R.id.tvOilGasPreferential), true)


    }

    /**
     * This sets the warning look without touching viewData.warning. The next refreshViewV2 redraws
     * from viewData.warning, and any click or text edit sets that to false, so the warning shown
     * here can be cleared.
     */
    fun setWarning1(warning: Boolean) {
        findViewById<InputViewCheckV2>(R.id.check_support_sd_oil_card).setWarning(warning)
        if (warning) {
            setBackgroundColor(ResUtil.getResColor(R.color.red_warning))
        } else {
            setBackgroundColor(ResUtil.getResColor(R.color.white))
        }
    }

    /**
     * onDataChange receives the live viewData instance. onClickFixed gates the switch to fixed
     * mode. The two amount callbacks receive trimmed text and also fire when refreshViewV2 writes
     * a default value.
     */
    interface Listener {
        // 数据变化
        fun onDataChange(data: ViewData)
        fun onClickFixed(): Boolean
        fun onFillFixedAmount(fillFixedAmount: String)
        fun onGasFixedAmount(fillFixedAmount: String)
    }
}
