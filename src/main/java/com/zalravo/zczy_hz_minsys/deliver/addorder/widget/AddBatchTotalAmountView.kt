/*
 * Builds a freight-quote input that starts read-only behind a click overlay, like
 * AddBatchCargoMoneyView, but checks the typed text itself before asking the host for a total.
 * Empty text clears the total line and sends the host an empty string. Text at or above
 * 9999999.9999 gets a toast and a warning and never reaches the host. Otherwise the host's
 * returned string is shown as the total-price line.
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
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.toast
import kotlinx.android.synthetic.main.deliver_add_order_total_amount_view.view.*

class AddBatchTotalAmountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
,defStyleAttr: Int = 0 ): ConstraintLayout(context, attrs, defStyleAttr) {

    // onTextChanged receives the field text and returns the total to display, or empty to show
    // none. onClick fires on overlay taps while editing is off.
    interface Listener{
        fun onTextChanged(s : String) : String
        fun onClick()
    }
    var listener : Listener? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_total_amount_view, this)
        initView()
        setEditEnable(false)
    }

    private fun initView() {

        child_edit_price_click.setOnClickListener {
            listener?.onClick()
        }
        child_edit_price.setTypeNum()
        CommUtils.setEditTextInputType(child_edit_price.editText, 4)


        child_edit_price.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().length==0){
                    child_edit_price.setTitle2("")
                    listener?.onTextChanged("")
                    return
                }
                try{
                    // The value is rounded down to four decimals before the check. For example,
                    // "10000000" fails here and returns early, while "9999999.9998" passes on to
                    // the host.
                    if (s.toString().toDoubleRoundDown(4) >= 9999999.9999){
                        toast("超过最高值,请检查后再输入!")
                        child_edit_price.setWarning(true)
                        child_edit_price.setTitle2("")
                        return
                    }else
                        child_edit_price.setWarning(false)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                val msg = listener?.onTextChanged(s.toString()) ?: ""
                if (msg.isEmpty()){
                    child_edit_price.setTitle2("")
                }else {
                    child_edit_price.setWarning(false)
                    child_edit_price.setTitle2("总价：${msg}元")
                }
            }
        })
    }

    fun setEditEnable(enable: Boolean) {
        ViewUtil.setVisible(child_edit_price_click, !enable)
        child_edit_price.getEditText().isEnabled = enable
    }

    fun setData(totalAmount: String,cargoInfo:CargoInfo,realTotalMoney: String) {
        child_edit_price.setContent(totalAmount)
        child_edit_price.setTitle2("")
        // Category "1" gets the per-ton title and every other value gets the per-cubic-metre
        // title.
        if (cargoInfo.cargoCategory == "1") {
            child_edit_price.title = "运费报价(元/吨)"
        } else {
            child_edit_price.title = "运费报价(元/方)"
        }
        // A realTotalMoney that does not parse, such as "abc", or is zero or negative leaves the
        // total line blank. "1200.5" is shown unchanged as 总价：1200.5元.
        val num = realTotalMoney.toDoubleOrNull() ?: 0.0
        if (num > 0) {
            child_edit_price.setTitle2("总价：${realTotalMoney}元")
        }else{
            child_edit_price.setTitle2("")
        }
    }

    fun setWarning(b:Boolean){
        child_edit_price.setWarning(b)
    }
}
