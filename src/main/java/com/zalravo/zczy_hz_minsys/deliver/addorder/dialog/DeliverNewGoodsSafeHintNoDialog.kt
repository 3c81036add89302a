/*
 * Shows a two-option consent dialog whose statement text links to a web agreement page, and passes
 * the chosen option back to the caller. setData stores the callback and a preselection in agree
 * before the dialog is shown. bindView then builds the text, wires up the option rows and restores
 * the selection from agree. The confirm button passes agree on only after an option has been
 * picked.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

class DeliverNewGoodsSafeHintNoDialog : BaseDialog() {
    /**
     * Receives 1 or 2 from the confirm button; it does nothing until setData supplies a callback.
     */
    private var commit: (Int) -> Unit = {}
    /**
     * 0 means nothing is selected, 1 the first option row and 2 the second; the click handlers,
     * the restore step and the confirm button all share it.
     */
    private var agree: Int = 0

    override fun getDialogTag(): String {
        return "DeliverNewGoodsTimeDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_new_goods_safe_hint_no_dialog
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        reAdjustView(35, 0)
        initView()
    }

    private fun initView() {

        val block = SpannableStringBuilder("我已阅读知晓并同意")

        val text1 = SpannableString("《运通智达平台交易规则——货物保障服务费》")
        // 点击区域标记
        val clickableSpan = object : ClickableSpan() {
            // Opens the agreement page with the current time appended as _t, so each click
            // requests a distinct URL.
            override fun onClick(widget: View) {
                context?.let {
                    X5WebActivity.start(it, HttpConfig.getWebUrl("form_h5/order/index.html?_t=${System.currentTimeMillis()}" + "#/insuranceDeal"), "服务协议")
                }

            }

            // Skips the super call, so the default link color and underline are not applied; the
            // color comes from the span set below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        text1.setSpan(clickableSpan, 0, text1.length, SPAN_EXCLUSIVE_EXCLUSIVE)

        // 颜色
        val foregroundColorSpan = ForegroundColorSpan(
            Color.parseColor("#FF5086FC")
        )
        text1.setSpan(foregroundColorSpan, 0, text1.length, SPAN_INCLUSIVE_EXCLUSIVE)

        block.append(text1)


        block.append("中的约定，不在平台购买货物保障服务")

        view!!.findViewById<TextView>(R.id.tv_not_agree).apply {
            text = block
            // Without LinkMovementMethod, taps on the text would not reach the clickable span.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The two rows act as radio buttons: each sets agree and selects only its own check image.
        view!!.findViewById<LinearLayout>(R.id.view_check_1).setOnClickListener {
            agree = 1
            view!!.findViewById<ImageView>(R.id.img_check_1).isSelected = true
            view!!.findViewById<ImageView>(R.id.img_check_2).isSelected = false
        }

        view!!.findViewById<LinearLayout>(R.id.view_check_2).setOnClickListener {
            agree = 2
            view!!.findViewById<ImageView>(R.id.img_check_1).isSelected = false
            view!!.findViewById<ImageView>(R.id.img_check_2).isSelected = true
        }

        view!!.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.btn_right).setOnClickListener {
            // Ignores taps while nothing is chosen; it dismisses first, then reports the choice.
            if(agree!=0){
                dismiss()
                commit.invoke(agree)
            }
        }

        // Restores the preselection from setData; for example, changePolicyToCarrier "0" gives
        // agree 2 and selects img_check_2.
        when(agree){
            1->{
                view!!.findViewById<ImageView>(R.id.img_check_1).isSelected = true
                view!!.findViewById<ImageView>(R.id.img_check_2).isSelected = false
            }
            2->{
                view!!.findViewById<ImageView>(R.id.img_check_1).isSelected = false
                view!!.findViewById<ImageView>(R.id.img_check_2).isSelected = true
            }
            else->{
                view!!.findViewById<ImageView>(R.id.img_check_1).isSelected = false
                view!!.findViewById<ImageView>(R.id.img_check_2).isSelected = false
            }
        }
    }

    /**
     * Call this before the view binds, since initView reads agree only once. "1" maps to 1, "0" to
     * 2, and any other value to 0.
     */
    public fun setData(commit:(mode:Int) -> Unit,changePolicyToCarrier:String = ""): DeliverNewGoodsSafeHintNoDialog {
        this.commit = commit
        this.agree = when(changePolicyToCarrier){
            "1"->1
            "0"->2
            else->0
        }
        return this
    }


}
