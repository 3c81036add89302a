/*
 * Builds a cargo-value input that starts read-only behind a click overlay, which passes taps to
 * the host until setEditEnable(true) hides it. Each edit is handed to the host through
 * Listener.onTextChanged, and the string it returns is checked against a ceiling to set or clear
 * the warning. This view never shows that returned string in its own title.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.ex.toDoubleRoundDown
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.toast
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.deliver_add_batch_cargo_money_view.view.*

class AddBatchCargoMoneyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
,defStyleAttr: Int = 0 ): ConstraintLayout(context, attrs, defStyleAttr) {

    // onTextChanged gets the raw field text and returns a derived value as a string, or empty when
    // there is none. onClick fires on taps while editing is off.
    interface Listener{
        fun onTextChanged(s : String) : String
        fun onClick()
    }
    var listener : Listener? = null
    private var disposable : Disposable? = null
    private var filterFlag = true //是否需要过滤货值
    init {
        LayoutInflater.from(context).inflate(R.layout.deliver_add_batch_cargo_money_view, this)
        initView()
        setEditEnable(false)
    }

    private fun initView() {

        child_edit_cargo_money_click.setOnClickListener {
            listener?.onClick()
        }
        child_edit_cargo_money.setTypeNum()
        CommUtils.setEditTextInputType(child_edit_cargo_money.editText, 2)


        child_edit_cargo_money.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The warning is cleared before the host's result is checked, so it stays on only
                // while the latest result is over the limit.
                child_edit_cargo_money.setWarning(false)
                val msg = listener?.onTextChanged(s.toString()) ?: ""
                if (msg.isEmpty()){
                    child_edit_cargo_money.setTitle2("")
                }else {
                    var rate = msg.toDoubleRoundDown()
                    // For example, a returned "100000000" gives 1.0E8, which is at least
                    // 99999999.99, so the toast shows. The second host call's return value is
                    // ignored, and the typed text stays in the field.
                    if (rate >= 99999999.99){
                        toast("你好，单价货值乘以总吨位超过货值最大值，请重新填写！")
                        listener?.onTextChanged("")
                        child_edit_cargo_money.setTitle2("")
                        child_edit_cargo_money.setWarning(true)
                    }else {
                        child_edit_cargo_money.setWarning(false)
                    }
                }

            }
        })
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    // The overlay is visible exactly when the field is disabled, so Listener.onClick can only fire
    // in read-only mode.
    fun setEditEnable(enable: Boolean) {
        ViewUtil.setVisible(child_edit_cargo_money_click, !enable)
        child_edit_cargo_money.getEditText().isEnabled = enable
    }

    fun setData(cargoMoney: String) {
        child_edit_cargo_money .setContent(cargoMoney)
    }

    fun setWarning(b:Boolean){
        child_edit_cargo_money.setWarning(b)
    }
}
