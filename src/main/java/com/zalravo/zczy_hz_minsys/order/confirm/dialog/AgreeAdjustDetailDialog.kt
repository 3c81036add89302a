/*
 * Confirmation dialog that shows an adjusted freight amount next to the original planned amount,
 * along with the route, a cargo summary and the reason for the change. It then hands the order's
 * consignor and detail IDs to a callback. It must be built through instance(), which sets both
 * lateinit fields before the dialog is shown. bindView checks them and dismisses at once if either
 * is missing. initView fills every view from mData, and the single button both closes the dialog
 * and reports back.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailBean

class AgreeAdjustDetailDialog : BaseDialog() {
    private lateinit var mData: AgreeAdjustDetailBean
    private lateinit var agreeAdjustCallback: AgreeAdjustCallback

    override fun getDialogTag() = "AgreeAdjustDetailDialog"

    override fun getDialogLayout(): Int {
        return R.layout.order_returned_agree_adjust_dialog
    }

    override fun bindView(v: View, savedInstanceState: Bundle?) {
        // Guards against a dialog created without instance(), where reading the unset fields would
        // throw UninitializedPropertyAccessException.
        if (!::mData.isInitialized || !::agreeAdjustCallback.isInitialized) {
            dismiss()
            return
        }
        reAdjustView(35, 0)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        view!!.findViewById<TextView>(R.id.tvWaybillPlaceOfStart).text =
            "${mData.despatch}-->${mData.deliver}"

        // Each null field prints as empty, so with vehicleLength null the line reads like "A | B |
        // | D" and all separators stay.
        view!!.findViewById<TextView>(R.id.tvWaybillGoodsInfo).text =
            "${mData.cargoName ?: ""} | ${mData.slipLoad ?: ""} | ${mData.vehicleLength ?: ""} | ${mData.vehicleType ?: ""}"
        // The amount and reason lines are filled only while a Context is attached; inside this
        // block, this is that Context.
        context?.run {
            //运单原计划金额
            view!!.findViewById<TextView>(R.id.tvOriginalPlannedAmount).text =
                String.format(
                    this.resources.getString(R.string.order_original_planned_amount),
                    mData.orgBackMoney
                )

            //调整后金额
            val ssb = SpannableStringBuilder()
            val ssAdjustedAmount = SpannableString("调整后金额：")
            val ssValue = SpannableString(mData.consignorCheckMoney)
            ssValue.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFF602E")),
                0,
                ssValue.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val ssUnit = SpannableString("元")
            // Only the value span is colored, so for "调整后金额：120元" the label and unit keep the
            // default color and just "120" takes the span color.
            ssb.append(ssAdjustedAmount).append(ssValue).append(ssUnit)
            view!!.findViewById<TextView>(R.id.tvAdjustedAmount).text = ssb


            view!!.findViewById<TextView>(R.id.tvAdjustedReason).text =
                String.format(
                    this.resources.getString(R.string.order_adjusted_reason),
                    mData.adjustReason
                )
        }
        // Dismissal is requested before the callback runs, so the caller receives the IDs after
        // the dialog has started closing.
        view!!.findViewById<Button>(R.id.returnedOrderGotIt).setOnClickListener {
            dismiss()
            agreeAdjustCallback.agreeAdjust(mData.consignorUserId, mData.detailId)
        }
    }

    companion object {
        @JvmStatic
        fun instance(data: AgreeAdjustDetailBean, callBack: AgreeAdjustCallback) =
            AgreeAdjustDetailDialog().apply {
                mData = data
                agreeAdjustCallback = callBack
            }
    }

    interface AgreeAdjustCallback {
        fun agreeAdjust(consignorUserId: String?, detailId: String?)
    }
}
