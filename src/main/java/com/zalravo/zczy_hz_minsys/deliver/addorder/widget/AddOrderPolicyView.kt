/*
 * Shows a white panel where the user chooses one of three buttons for a cargo guarantee service
 * and ticks an agreement line, keeping the choice in a ViewData instance. Each constructor
 * inflates the layout, calls initView to wire clicks and styled text, then calls refreshView to
 * paint the buttons from viewData. The host calls refreshNormalData with tips, order and common
 * info to rebuild viewData and lock or unlock the buttons, and calls setGuaranteeLeft to show the
 * fee. Changes go out through Listener.onDataChange.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.PolicyTipsData
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import kotlinx.android.synthetic.main.deliver_add_order_policy_view.view.*

import java.math.BigDecimal

/**
 * 是否需要保险服务
 */
class AddOrderPolicyView : LinearLayout {

    /**
     * Current selection. refreshView maps policyFlag "1" to view_btn_2, and policyFlag "0" to
     * view_btn_0 or view_btn_1 by changePolicyToCarrier "0" or "1". onDataChange passes this same
     * object, not a copy, so a listener that keeps it sees later changes.
     */
    private var viewData = ViewData()
    private var commonData = CommonData()

    /**
     * May be null. Every callback is called through ?., so taps made before it is set only change
     * local state.
     */
    var listener: Listener? = null

    /**
     * All three constructors do the same setup. initView must follow inflate because the synthetic
     * child references resolve inside this layout. The first refreshView sees an empty policyFlag
     * and so leaves all buttons and the agreement row unselected.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_policy_view, this)
        initView()
        refreshView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_policy_view, this)
        initView()
        refreshView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_policy_view, this)
        initView()
        refreshView()
    }

    private fun initView() {
        // Hides the side icons and texts of the title row, so only tvTitle shows.
        ViewUtil.setVisible(view_input_title_v1.imgLeft, false)
        ViewUtil.setVisible(view_input_title_v1.tvLeft, false)
        ViewUtil.setVisible(view_input_title_v1.imgRight, false)
        ViewUtil.setVisible(view_input_title_v1.tvRight, false)
        // The title joins two spans: the first at 16dp in dark grey, the second at 13dp in orange.
        // The true argument makes AbsoluteSizeSpan read the size as dip.
        val ssb =
            SpannableStringBuilder()
        val ss1 = SpannableString("\u8d2d\u4e70\u8d27\u7269\u4fdd\u969c\u670d\u52a1")
        ss1.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, ss1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss1.setSpan(AbsoluteSizeSpan(16, true), 0, ss1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val ss2 = SpannableString("\u8bf7\u9009\u62e9(\u5fc5\u586b)")
        ss2.setSpan(ForegroundColorSpan(Color.parseColor("#FF602E")), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss2.setSpan(AbsoluteSizeSpan(13, true), 0, ss2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(ss1).append(ss2)
        view_input_title_v1.tvTitle.text = ssb

        // Only tells the listener; it neither changes viewData nor redraws.
        findViewById<View>(R.id.view_btn_2).setOnClickListener {
            listener?.canClickPolicy(true)
        }

        // view_btn_0 and view_btn_1 first send canClickPolicy(false), then update the state.
        findViewById<View>(R.id.view_btn_0).setOnClickListener {
            listener?.canClickPolicy(false)
            onClickViewBtn0()
        }
        findViewById<View>(R.id.view_btn_1).setOnClickListener {
            listener?.canClickPolicy(false)
            onClickViewBtn1()
        }

        // 切换是否同意条约
        val tiaoyueClickFun: () -> Unit = {
            viewData.agreeChangePolicyToCarrier = !viewData.agreeChangePolicyToCarrier
            listener?.onDataChange(viewData)
            refreshView()
        }

        // The same toggle lambda goes to the first text span, the last text span and view_tiaoyue,
        // so tapping any of them flips agreeChangePolicyToCarrier, reports it and redraws. Only
        // the middle span opens a page.
        val tiaoyue0 = AddOrderPolicyViewInitViewClickSpan0Closure(tiaoyueClickFun)
        // 打开服务协议页面
        val tiaoyue1 = object : ClickableSpan() {
            // Builds the page address with HttpConfig.getWebUrl from a fixed path and opens it in
            // X5WebActivity.
            override fun onClick(widget: View) {
                context?.let {
                    X5WebActivity.start(it, HttpConfig.getWebUrl("/form_h5/documents/cargoProtectionService.html"), "\u670d\u52a1\u534f\u8bae")
                }
            }

            // Drops the underline; the link colour comes from the ForegroundColorSpan put on ts1.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        val tiaoyue2 = AddOrderPolicyViewInitViewClickSpan2Closure(tiaoyueClickFun)
        val tiaoyueStrBuilder = SpannableStringBuilder()
        val ts0 = SpannableString("\u6211\u5df2\u9605\u8bfb\u77e5\u6653\u5e76\u540c\u610f")
        val ts1 = SpannableString("\u300a\u670d\u52a1\u534f\u8bae\u8bf4\u660e\u300b")
        val ts2 = SpannableString("\u4e2d\u7684\u7ea6\u5b9a\uff0c\u4e0d\u5728\u5e73\u53f0\u8d2d\u4e70\u8d27\u7269\u4fdd\u969c\u670d\u52a1")
        ts0.setSpan(tiaoyue0, 0, ts0.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ts1.setSpan(ForegroundColorSpan(Color.parseColor("#FF5086FC")), 0, ts1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ts1.setSpan(tiaoyue1, 0, ts1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ts2.setSpan(tiaoyue2, 0, ts2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tiaoyueStrBuilder.append(ts0).append(ts1).append(ts2)
        tv_message.text = tiaoyueStrBuilder
        // ClickableSpan only gets taps when the TextView has LinkMovementMethod; without it all
        // three spans would be inert.
        tv_message.movementMethod = LinkMovementMethod.getInstance()
        view_tiaoyue.setOnClickListener(AddOrderPolicyViewInitViewClosure4(tiaoyueClickFun))
    }

    /**
     * Sets agreement to true and changePolicyToCarrier to "0" whatever it held before, since every
     * when branch assigns "0". It then calls onDataChange, onClickView2 and refreshView.
     * policyFlag is untouched, so with policyFlag "1" view_btn_2 stays selected. With policyFlag
     * "0" and a prior "1", view_btn_0 becomes selected.
     */
    private fun onClickViewBtn0(){
        viewData.agreeChangePolicyToCarrier = true

        when (viewData.changePolicyToCarrier) {
            "0" -> viewData.changePolicyToCarrier = "0"
            "1" -> viewData.changePolicyToCarrier = "0"
            "" -> viewData.changePolicyToCarrier = "0"
            else -> viewData.changePolicyToCarrier = "0"
        }

        listener?.onDataChange(viewData)
        listener?.onClickView2()
        refreshView()
    }

    /**
     * Unlike view_btn_0, this path asks the listener first. With no listener it goes ahead and
     * sets agreement false and changePolicyToCarrier "1".
     */
    private fun onClickViewBtn1() {

        // 由监听方决定是否允许切换
        listener?.let {
            // Only an explicit false stops the switch.
            if (it.onClickView1() == false) {
                return
            }
        }
        viewData.agreeChangePolicyToCarrier = false
        when (viewData.changePolicyToCarrier) {
            "1" -> viewData.changePolicyToCarrier = "1"
            "0" -> viewData.changePolicyToCarrier = "1"
            "" -> viewData.changePolicyToCarrier = "1"
            else -> viewData.changePolicyToCarrier = "1"
        }
        listener?.onDataChange(viewData)
        refreshView()
    }

    /**
     * tv_money is hidden when guaranteeLeft is empty, or when
     * StringUtil.isTrue(changePolicyToCarrier) holds and orderModel is "1". Otherwise it shows a
     * fixed label around formatAmount(guaranteeLeft), so "12.345" is shown as 12.35.
     */
    @SuppressLint("SetTextI18n")
    fun setGuaranteeLeft(guaranteeLeft: String, changePolicyToCarrier: String, orderModel: String) {
        if (guaranteeLeft.isNotEmpty()) {
            if (StringUtil.isTrue(changePolicyToCarrier) && TextUtils.equals("1", orderModel)) {
                findViewById<TextView>(R.id.tv_money).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_money).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_money).text =
                    "\u9884\u4f30\u4fdd\u969c\u670d\u52a1\u8d39\u603b\u989d ${formatAmount(guaranteeLeft)}\u5143"
            }
        } else {
            findViewById<TextView>(R.id.tv_money).visibility = View.GONE
        }
    }

    /**
     * Checks run in this order: the monthly banner's visibility, then policyTipsFlag,
     * forceNonePolicyFlag, autoBuyFlag with policyMode, openMonthlyServiceFlag with
     * monthlyPolicyMode, then a default. The first match returns. A null policyTipsData hides the
     * banner, and TextUtils.equals returns false for null, so it falls through to the forced check
     * and then the default.
     */
    fun refreshNormalData(policyTipsData: PolicyTipsData?, orderInfo: OrderInfo, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo) {
        when (policyTipsData?.openMonthlyServiceFlag) {
            "1" -> {
                ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.automaticSupportService), true)
                findViewById<TextView>(R.id.tvAutomaticSupportService).text = policyTipsData.monthlyServiceMsg
            }
            else -> ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.automaticSupportService), false)
        }

        commonData = CommonData()

        // Reports a no-policy, agreed state with carrier "0". It returns without changing button
        // selection, enabled state or the warning, so these keep whatever an earlier call left.
        if (TextUtils.equals("1", policyTipsData?.policyTipsFlag)) {
            viewData = ViewData().apply {
                id = 0
                policyFlag = "0"
                changePolicyToCarrier = "0"
                agreeChangePolicyToCarrier = true
                forceNonePolicyFlag = orderCommonInfo.forceNonePolicyFlag
            }
            listener?.onDataChange(viewData)
            return
        }
        // 强制不购买保障服务
        if (TextUtils.equals(orderCommonInfo.forceNonePolicyFlag, "1")) {
            // Selects view_btn_0, disables all three buttons, and shows the agreement row selected
            // and disabled. refreshViewV2 only clears view_btn_2, so this block's selections are
            // kept rather than repainted from viewData.
            view_btn_0.isSelected = true
            view_btn_0.isEnabled = false
            view_btn_1.isSelected = false
            view_btn_1.isEnabled = false
            view_btn_2.isSelected = false
            view_btn_2.isEnabled = false
            ViewUtil.setVisible(view_tiaoyue, true)
            view_tiaoyue.isSelected = true
            view_tiaoyue.isEnabled = false
            viewData = ViewData().apply {
                id = 0
                policyFlag = "0"
                changePolicyToCarrier = "0"
                agreeChangePolicyToCarrier = true
                forceNonePolicyFlag = orderCommonInfo.forceNonePolicyFlag
            }
            refreshViewV2()
            listener?.onDataChange(viewData)
            return
        }
        // The warning strip is hidden here; only the auto-buy modes 1, 2 and 4 and the monthly
        // modes 1 and 2 show it again.
        ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), false)
        // 自动购买
        if (TextUtils.equals(policyTipsData?.autoBuyFlag, "1")) {
            when (policyTipsData?.policyMode) {
                "1" -> {
                    ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), true)
                    view_btn_0.isSelected = false
                    view_btn_0.isEnabled = false
                    view_btn_1.isSelected = false
                    view_btn_1.isEnabled = false
                    view_btn_2.isSelected = true
                    view_btn_2.isEnabled = false
                    // Writes policyFlag "1" into the caller's orderInfo object. onClickViewBtn0
                    // then forces carrier "0" and agreement true and calls onDataChange and
                    // onClickView2. refreshView keeps view_btn_2 selected and hides the agreement
                    // row.
                    orderInfo.policyFlag = "1"
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    onClickViewBtn0()

                }
                "2" -> {
                    view_btn_0.isSelected = false
                    view_btn_0.isEnabled = false
                    view_btn_1.isSelected = true
                    view_btn_1.isEnabled = false
                    view_btn_2.isSelected = false
                    view_btn_2.isEnabled = false
                    ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), true)
                    // onClickViewBtnV2 sets carrier "1" and agreement false without the
                    // onClickView1 check that a tap on view_btn_1 goes through. refreshViewV1 then
                    // selects view_btn_1.
                    orderInfo.policyFlag = "0"
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    onClickViewBtnV2()

                }
                "4" -> {
                    ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), true)
                    // viewData is fixed at policyFlag "0", carrier "0", agreement false.
                    // refreshViewV3 then selects view_btn_0 while all buttons stay disabled.
                    orderInfo.policyFlag = "0"
                    view_btn_0.isSelected = true
                    view_btn_0.isEnabled = false
                    view_btn_1.isEnabled = false
                    view_btn_1.isSelected = false
                    view_btn_2.isSelected = false
                    view_btn_2.isEnabled = false
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = "0"
                        changePolicyToCarrier = "0"
                        agreeChangePolicyToCarrier = false
                    }
                    onClickViewBtnV3()
                }
                else -> {
                    // Any other mode enables the buttons and copies the state from orderInfo. It
                    // returns without calling onDataChange.
                    view_btn_0.isEnabled = true
                    view_btn_1.isEnabled = true
                    view_btn_2.isEnabled = true
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    refreshView()
                    return
                }
            }
            return
        }
        // 包月服务
        if (TextUtils.equals(policyTipsData?.openMonthlyServiceFlag, "1")) {
            // Same handling as auto-buy modes "1" and "2"; a monthly mode "4" falls to the else
            // branch.
            when (policyTipsData?.monthlyPolicyMode) {
                "1" -> {
                    ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), true)
                    view_btn_0.isSelected = false
                    view_btn_0.isEnabled = false
                    view_btn_1.isSelected = false
                    view_btn_1.isEnabled = false
                    view_btn_2.isSelected = true
                    view_btn_2.isEnabled = false
                    orderInfo.policyFlag = "1"
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    onClickViewBtn0()
                }
                "2" -> {
                    ViewUtil.setVisible(findViewById<ConstraintLayout>(R.id.jmyl_warning), true)
                    orderInfo.policyFlag = "0"
                    view_btn_0.isSelected = false
                    view_btn_0.isEnabled = false
                    view_btn_1.isSelected = true
                    view_btn_1.isEnabled = false
                    view_btn_2.isSelected = false
                    view_btn_2.isEnabled = false
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    onClickViewBtnV2()
                }
                else -> {
                    view_btn_0.isEnabled = true
                    view_btn_1.isEnabled = true
                    view_btn_2.isEnabled = true
                    viewData = ViewData().apply {
                        id = 0
                        policyFlag = orderInfo.policyFlag
                        changePolicyToCarrier = orderInfo.changePolicyToCarrier
                        agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
                    }
                    refreshView()
                    return
                }
            }
            return
        }

        // Default path: the buttons are editable and the state comes from orderInfo. The listener
        // is not told until the user interacts.
        view_btn_0.isEnabled = true
        view_btn_1.isEnabled = true
        view_btn_2.isEnabled = true
        viewData = ViewData().apply {
            id = 0
            policyFlag = orderInfo.policyFlag
            changePolicyToCarrier = orderInfo.changePolicyToCarrier
            agreeChangePolicyToCarrier = orderInfo.agreeChangePolicyToCarrier
        }
        refreshView()

    }

    /**
     * Reports viewData unchanged, then repaints through refreshViewV3.
     */
    private fun onClickViewBtnV3() {
        listener?.onDataChange(viewData)
        refreshViewV3()
    }

    /**
     * Same button mapping as refreshView, but it leaves view_tiaoyue's selection alone and clears
     * the warning in each branch.
     */
    private fun refreshViewV3() {

        when (viewData.policyFlag) {
            "1" -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = true
                ViewUtil.setVisible(view_tiaoyue, false)
                setWarning(false)
            }
            "0" -> {
                view_btn_2.isSelected = false
                view_btn_0.isSelected = viewData.changePolicyToCarrier == "0"
                view_btn_1.isSelected = viewData.changePolicyToCarrier == "1"
                setWarning(false)
            }
            else -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = false
                setWarning(false)
            }
        }
    }

    /**
     * Forces agreement false and carrier "1" (every when branch assigns "1"), reports, then
     * repaints through refreshViewV1.
     */
    private fun onClickViewBtnV2() {
        viewData.agreeChangePolicyToCarrier = false
        when (viewData.changePolicyToCarrier) {
            "1" -> viewData.changePolicyToCarrier = "1"
            "0" -> viewData.changePolicyToCarrier = "1"
            "" -> viewData.changePolicyToCarrier = "1"
            else -> viewData.changePolicyToCarrier = "1"
        }
        listener?.onDataChange(viewData)
        refreshViewV1()
    }

    /**
     * Matches refreshViewV3: it does not touch view_tiaoyue.isSelected, so the agreement row keeps
     * its previous selection.
     */
    private fun refreshViewV1() {

        when (viewData.policyFlag) {
            "1" -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = true
                ViewUtil.setVisible(view_tiaoyue, false)
                setWarning(false)
            }
            "0" -> {
                view_btn_2.isSelected = false
                view_btn_0.isSelected = viewData.changePolicyToCarrier == "0"
                view_btn_1.isSelected = viewData.changePolicyToCarrier == "1"
                setWarning(false)
            }
            else -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = false
                setWarning(false)
            }
        }
    }


    /**
     * Clears only view_btn_2; the other buttons keep the state the caller set.
     */
    private fun refreshViewV2() {
        view_btn_2.isSelected = false
    }

    /**
     * Example: policyFlag "0" with carrier "1" selects only view_btn_1; an empty policyFlag clears
     * all three. Each call also resets the warning, so a warning set earlier by the host is
     * dropped on the next refresh.
     */
    private fun refreshView() {
        when (viewData.policyFlag) {
            "1" -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = true
                ViewUtil.setVisible(view_tiaoyue, false)
            }
            "0" -> {
                view_btn_2.isSelected = false
                view_btn_0.isSelected = viewData.changePolicyToCarrier == "0"
                view_btn_1.isSelected = viewData.changePolicyToCarrier == "1"
            }
            else -> {
                view_btn_0.isSelected = false
                view_btn_1.isSelected = false
                view_btn_2.isSelected = false
            }
        }
        view_tiaoyue.isSelected = viewData.agreeChangePolicyToCarrier
        setWarning(false)
    }

    /**
     * Passes the flag to the title view and switches the panel background between
     * R.color.red_warning and R.color.white.
     */
    fun setWarning(warning: Boolean) {
        view_input_title_v1.setWarning(warning)
        if (warning) {
            setBackgroundColor(resources.getColor(R.color.red_warning))
        } else {
            setBackgroundColor(resources.getColor(R.color.white))
        }
    }

    // 金额保留两位小数，无法解析时为 0.00
    private fun formatAmount(data: String?): String {
        // Going through Double.toString keeps the short decimal text, so half-up rounding works on
        // it. For example "1.005" becomes 1.01, while a BigDecimal built from the double itself
        // would round down to 1.00. "3" becomes "3.00".
        return data?.toDoubleOrNull()?.let { BigDecimal(it.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toString() }
            ?: "0.00"
    }

    /**
     * Holds only an id; refreshNormalData replaces it with a fresh instance on each call.
     */
    private data class CommonData(
        var id: Int = 0
    )

    /**
     * The defaults give an empty policyFlag, which matches no button. forceNonePolicyFlag is only
     * filled on the policyTipsFlag path and the forced path and stays "" elsewhere.
     */
    data class ViewData(
        var id: Int = 0,
        var policyFlag: String = "",
        var changePolicyToCarrier: String = "",
        var agreeChangePolicyToCarrier: Boolean = false,
        var forceNonePolicyFlag: String = ""
    )

    /**
     * onDataChange gets the live viewData instance. Only onClickView1's result is read here, where
     * false stops view_btn_1. The results of onClickView2 and canClickPolicy are ignored.
     */
    interface Listener {
        fun onDataChange(data: ViewData)

        fun onClickView1(): Boolean

        fun onClickView2(): Boolean

        fun canClickPolicy(policy: Boolean): Boolean
    }
}
