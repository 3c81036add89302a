/*
 * Shows a cargo protection summary built from a policy response and asks the user to accept a
 * service agreement before confirming. setData stores the response, an order model flag and a
 * callback, and bindView then fills three value views, an optional deductible row and the click
 * handlers from them. The confirm button runs the callback only while the agreement checkbox is
 * ticked. Two flag checks at the end replace all three values with "--", so they win over the
 * amounts written earlier.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.dialog

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewClick
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryOrderPolicyInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.toast
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

import java.math.BigDecimal

class DeliverNewGoodsSafeHintDialog : BaseDialog() {

    private var data: RspQueryOrderPolicyInfo = RspQueryOrderPolicyInfo()
    private var orderModel = ""
    private var commit: () -> Unit = { }

    override fun getDialogTag(): String {
        return "DeliverNewGoodsTimeDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.deliver_new_goods_safe_hint_dialog
    }

    override fun bindView(view: View, bundle: Bundle?) {
        reAdjustView(35, 0)
        initView()
    }

    private fun initView() {
        val deductibleDesc = data.orderPolicyInfo.deductibleDesc
        if (deductibleDesc.isNullOrEmpty()) {
            // A null or empty deductible description hides the whole row instead of showing an
            // empty field.
            ViewUtil.setVisible(view!!.findViewById<InputViewClick>(R.id.inputDeductible), false)
        } else {
            ViewUtil.setVisible(view!!.findViewById<InputViewClick>(R.id.inputDeductible), true)
            view!!.findViewById<InputViewClick>(R.id.inputDeductible).setContent(data.orderPolicyInfo.deductibleDesc ?: "")
        }
        view!!.findViewById<TextView>(R.id.tv_1_value).text = data.orderPolicyInfo.rate
        // For example, guaranteeLeft "12.3" and guaranteeGive "5" with gifts on give
        // "12.30元(赠5.00元)", and with gifts off only "12.30元".
        view!!.findViewById<TextView>(R.id.tv_2_value).text = buildString {
            append(data.orderPolicyInfo.guaranteeLeft.f()).append("元")
            if (StringUtil.isTrue(data.haveGiftMoney)) {
                append("(赠").append(data.orderPolicyInfo.guaranteeGive.f()).append("元)")
            }
        }
        view!!.findViewById<TextView>(R.id.tv_3_value).text = data.orderPolicyInfo.guaranteeLeft.f()

        view!!.findViewById<TextView>(R.id.btn_left)
            .setOnClickListener {
                dismiss()
            }
        view!!.findViewById<TextView>(R.id.tv_check_title)
            .setOnClickListener {
                // Tapping the title toggles the checkbox, so the label works as part of the tick
                // target.
                view!!.findViewById<CheckBox>(R.id.check).isChecked = !view!!.findViewById<CheckBox>(R.id.check).isChecked
            }
        view!!.findViewById<TextView>(R.id.btn_right)
            .setOnClickListener {
                // The checkbox state is read at click time, so the toast appears on every tap
                // until it is ticked.
                if (view!!.findViewById<CheckBox>(R.id.check).isChecked) {
                    dismiss()
                    commit()
                } else {
                    toast("请勾选服务协议说明!")
                }
            }
        view!!.findViewById<TextView>(R.id.tv_check_message)
            .setOnClickListener {
                context?.let {
                    // The relative document path is turned into a full address by HttpConfig, and
                    // the page only opens while the dialog is still attached to a context.
                    X5WebActivity.start(it, HttpConfig.getWebUrl("/form_h5/documents/cargoProtectionService.html"), "服务协议")
                }
            }

        // These overrides run after the values are set, so "--" replaces the rate and both amounts
        // whenever a flag matches.
        if (data.orderPolicyInfo.cargoValueOverLimit == "1") {
            view!!.findViewById<TextView>(R.id.tv_1_value).text = "--"
            view!!.findViewById<TextView>(R.id.tv_2_value).text = "--"
            view!!.findViewById<TextView>(R.id.tv_3_value).text = "--"
        }
        // Both conditions must hold, so special cargo alone still shows the numbers.
        if (data.specialCargo == "1" && orderModel == "1") {
            view!!.findViewById<TextView>(R.id.tv_1_value).text = "--"
            view!!.findViewById<TextView>(R.id.tv_2_value).text = "--"
            view!!.findViewById<TextView>(R.id.tv_3_value).text = "--"
        }
    }

    fun setData(data: RspQueryOrderPolicyInfo, orderModel: String, commit: () -> Unit): DeliverNewGoodsSafeHintDialog {
        this.data = data
        this.orderModel = orderModel
        this.commit = commit
        return this
    }

    // Formats a number string to two decimals (half up), "0.00" if not a number
    private fun String?.f(): String {
        // The value goes through a Double and then its string form before rounding, so "12.345"
        // becomes "12.35", while null, "" or "abc" become "0.00".
        return this?.toDoubleOrNull()?.let { BigDecimal(it.toString()).setScale(2, BigDecimal.ROUND_HALF_UP) }?.toString() ?: "0.00"
    }
}
