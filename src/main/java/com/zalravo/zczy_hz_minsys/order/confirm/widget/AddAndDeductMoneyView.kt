/*
 * A form row for one add-or-deduct money entry, with a type picker, a reason picker, an amount
 * field and a delete checkbox. The chosen values are stored only as the labels shown in the text
 * views. The getters turn those labels back into codes, so a label that matches no option reads as
 * NO. Picking a type or editing the amount notifies the callback. reset() puts the row back to
 * placeholders and hides the detail group until a type is picked.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View

import com.zalravo.comm.widget.dialog.MenuDialogV1
import com.zalravo.zczy_hz_minsys.order.R
import kotlinx.android.synthetic.main.order_returned_add_and_deduct_money_layout.view.*

class AddAndDeductMoneyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Set this before the user interacts with the row. The watcher also fires on programmatic
    // setText, so reset() and setInputAmount() report amounts here too.
    var callback: Callback? = null

    // Read only from XML attributes. setIndex() changes the label but not this field.
    private var index = ""
    private var showDel = false

    init {
        View.inflate(context, R.layout.order_returned_add_and_deduct_money_layout, this)
        initView()
        index = ""
        if (attrs != null) {
            val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.order_AddAndDeductMoneyView)
            index = obtainStyledAttributes.getString(R.styleable.order_AddAndDeductMoneyView_order_index).orEmpty()
            showDel = obtainStyledAttributes.getBoolean(R.styleable.order_AddAndDeductMoneyView_order_show_del, false)
            // Runs only when inflated from XML. When built in code, the label keeps its layout
            // text until setIndex() is called.
            tvAddAndDeductMoneyIndex.text = "加扣款项（$index）"
            cbDelSelf.visibility = if (showDel) View.VISIBLE else View.GONE
            obtainStyledAttributes.recycle()
        }
    }

    private fun initView() {
        tvAddAndDeductMoneyType.setOnClickListener {
            val list = listOf("无", "加款", "扣款")
            // Both pickers cast context to FragmentActivity, so this view must be hosted in one
            // for the dialogs to open.
            MenuDialogV1.instance(list)
                    .setTitle("请选择加扣款项")
                    .setClick { _, i ->
                        if (i == 0) reset()
                        else setAddAndDeductMoneyType(i.toString())
                    }
                    .show(context as FragmentActivity)
        }
        tvAddAndDeductMoneyReason.setOnClickListener {
            val list = listOf("运费浮动", "延时扣款", "磅差费用")
            MenuDialogV1.instance(list)
                    .setTitle("请选择加扣款项原因")
                    .setClick { s, _ ->
                        setAddAndDeductMoneyReason(addAndDeductionReason2No(s))
                    }
                    .show(context as FragmentActivity)
        }
        etAddAndDeductMoneyAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                callback?.addAndDeductMoneyAmountChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    // setDelBtnVisibility(false) also checks the hidden delete box. Both pickers show the
    // placeholder, which the getters read as NO.
    internal fun reset() {
        setDelBtnVisibility(false)
        etAddAndDeductMoneyAmount.setText("")
        tvAddAndDeductMoneyType.text = "请选择"
        tvAddAndDeductMoneyType.setTextColor(ContextCompat.getColor(context, R.color.text_99))
        tvAddAndDeductMoneyReason.text = "请选择"
        tvAddAndDeductMoneyReason.setTextColor(ContextCompat.getColor(context, R.color.text_99))
        orderAddAndDeductMoneyGroup.visibility = View.GONE
    }

    /**
     * 0:无 1：加款 2：扣款
     */
    fun setAddAndDeductMoneyType(type: String) {
        // An unknown code still shows the NO label and makes the group visible. The callback
        // receives the raw code, not the mapped one.
        tvAddAndDeductMoneyType.text = no2AddAndDeductMoneyType(type)
        tvAddAndDeductMoneyType.setTextColor(ContextCompat.getColor(context, R.color.text_66))
        callback?.addAndDeductMoneyTypeChanged(type)
        orderAddAndDeductMoneyGroup.visibility = View.VISIBLE
    }

    /**
     * 0:无 1：加款 2：扣款
     */
    fun getAddAndDeductMoneyType(): String {
        // Reads the displayed label. The placeholder and the NO label both give "0".
        return addAndDeductionType2No(tvAddAndDeductMoneyType.text.toString())
    }

    fun getInputAmount() = etAddAndDeductMoneyAmount.text.toString()

    fun setInputAmount(amount: String) {
        etAddAndDeductMoneyAmount.setText(amount)
    }

    /**
     * 1：运费浮动 2：延时扣款 3：磅差费用
     */
    fun setAddAndDeductMoneyReason(reason: String) {
        tvAddAndDeductMoneyReason.text = no2AddAndDeductMoneyReason(reason)
        tvAddAndDeductMoneyReason.setTextColor(ContextCompat.getColor(context, R.color.text_66))
    }

    /**
     * 1：运费浮动 2：延时扣款 3：磅差费用
     */
    fun getAddAndDeductMoneyReason(): String {
        // The placeholder gives NO ("0"), a code outside the 1 to 3 reason range.
        return addAndDeductionReason2No(tvAddAndDeductMoneyReason.text.toString())
    }

    fun setDelBtnVisibility(visibility: Boolean) {
        cbDelSelf.visibility = if (visibility) View.VISIBLE else View.GONE
        cbDelSelf.isChecked = !visibility//显示则默认不选中，不显示默认选中
    }

    // True right after reset(), because a hidden box is checked by default. It becomes false once
    // setDelBtnVisibility(true) is called.
    fun isCheckedDelBtn(): Boolean {
        return cbDelSelf.isChecked
    }

    private fun addAndDeductionType2No(i: String) = when (i) {
        "加款" -> ADD_MONEY
        "扣款" -> DEDUCT_MONEY
        else -> NO
    }

    // Internal, so callers outside can convert labels too. Null or unknown labels give NO.
    internal fun addAndDeductionReason2No(reason: String?) = when (reason) {
        "运费浮动" -> FREIGHT_FLOATING
        "延时扣款" -> DELAY_DEDUCTION
        "磅差费用" -> PITCH_FEE
        else -> NO
    }

    private fun no2AddAndDeductMoneyReason(no: String?) = when (no) {
        FREIGHT_FLOATING -> "运费浮动"
        DELAY_DEDUCTION -> "延时扣款"
        PITCH_FEE -> "磅差费用"
        else -> "请选择"
    }

    private fun no2AddAndDeductMoneyType(no: String?) = when (no) {
        ADD_MONEY -> "加款"
        DEDUCT_MONEY -> "扣款"
        else -> "无"
    }

    // Only the label text changes. The index field keeps its XML value.
    fun setIndex(i: Int) {
        tvAddAndDeductMoneyIndex.text = "加扣款项（$i）"
    }

    interface Callback {
        /**
         * 0:无 1：加款 2：扣款
         */
        fun addAndDeductMoneyTypeChanged(deductionType: String)

        fun addAndDeductMoneyAmountChanged(amount: String)
    }

    // Type codes and reason codes overlap ("1" is both ADD_MONEY and FREIGHT_FLOATING), so a code
    // only has meaning together with the getter that produced it.
    companion object {
        /**
         * 0：无
         */
        const val NO = "0"
        /**
         * 1:加款
         */
        const val ADD_MONEY = "1"
        /**
         * 2:扣款
         */
        const val DEDUCT_MONEY = "2"
        /**
         * 1:运费浮动
         */
        const val FREIGHT_FLOATING = "1"
        /**
         * 2:延时扣款
         */
        const val DELAY_DEDUCTION = "2"
        /**
         * 3:磅差费用
         */
        const val PITCH_FEE = "3"
    }

}
