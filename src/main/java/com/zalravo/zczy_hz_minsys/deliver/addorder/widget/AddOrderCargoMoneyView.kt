/*
 * A cargo-value input view that checks the typed amount and reports it to a listener. Text changes
 * from the inner edit field flow through an Rx chain: the initial emission is skipped, the stream
 * is paused while filterFlag is false, changes are debounced for 1500 ms, and the value is
 * range-checked before onTextChanged receives it. Editing starts disabled; while it is disabled a
 * clickable overlay is shown, and taps on it go to onClick instead. setData fills the field with
 * filterFlag cleared, so the owner's own updates are not reported back to it. The subscription is
 * disposed when the view leaves the window.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class AddOrderCargoMoneyView : ConstraintLayout {

    var listener: Listener? = null
    // false while the content is set programmatically, so those changes are not reported
    private var filterFlag = true

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.deliver_add_order_cargo_money_view, this)
        initView()
        // Every constructor ends in the locked state, so the field cannot be typed into until
        // setEditEnable(true) is called.
        setEditEnable(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.deliver_add_order_cargo_money_view, this)
        initView()
        setEditEnable(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext())
            .inflate(R.layout.deliver_add_order_cargo_money_view, this)
        initView()
        setEditEnable(false)
    }

    private fun initView() {
        findViewById<TextView>(R.id.child_edit_cargo_money_click).setOnClickListener {
            listener?.onClick()
        }
        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setTypeNum()
        CommUtils.setEditTextInputType(
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText,
            2
        )
        // textChanges emits the current text as soon as it subscribes, and skip(1) drops that
        // first value. The filter runs before debounce, so it sees filterFlag at the moment the
        // text changes, which is inside setData.
        disposable = RxTextView.textChanges(findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText)
            .map {
                it.toString()
            }.skip(1)
            .filter {
                filterFlag
            }.debounce(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // A value of 5000000 or more, or of 100 or less, shows a toast, marks the field,
                // and sends "" instead of the text. For example, "80" reaches the listener as "".
                // If parsing throws, the raw text is passed on unchanged.
                try {
                    if (StringUtil.toDoubleRoundDown(it) >= 5000000) {
                        toast("超过最高值,请检查后再输入!")
                        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setWarning(true)
                        ""
                    } else if (StringUtil.toDoubleRoundDown(it) <= 100) {
                        toast("货值需大于100元，请重新输入！")
                        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setWarning(true)
                        ""
                    } else {
                        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setWarning(false)
                        it
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    it
                }

            }.subscribe {
                listener?.onTextChanged(it)
            }
    }

    private var disposable: Disposable? = null


    /**
     * Disposing here stops the debounced timer and the subscriber once the view is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposable?.dispose()
    }

    /**
     * The overlay and the edit field are switched in opposite directions, so exactly one of them
     * takes input.
     */
    fun setEditEnable(enable: Boolean) {
        ViewUtil.setVisible(
            findViewById<TextView>(R.id.child_edit_cargo_money_click),
            !enable
        )
        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText.isEnabled = enable
    }

    /**
     * Writes the content only when it differs, which avoids a needless text change; the cursor is
     * then moved to the end. filterFlag stays false for the whole update.
     */
    fun setData(cargoMoney: String, guaranteeLeft: String) {
        filterFlag = false
        if (cargoMoney != findViewById<InputViewEdit>(R.id.child_edit_cargo_money).content) {
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).content = cargoMoney
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).editText.setSelection(
                cargoMoney.length
            )
        }
        // An empty guaranteeLeft clears the second title. Any other value is shown formatted by f.
        if (guaranteeLeft.length > 0) {
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setTitle2("预计保障服务费 ${f(guaranteeLeft)}元")
        } else {
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setTitle2("")
        }
        filterFlag = true
    }

    fun setGuaranteeLeft(guaranteeLeft: String) {
        if (guaranteeLeft.length > 0) {
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setTitle2("预计保障服务费 ${f(guaranteeLeft)}元")
        } else {
            findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setTitle2("")
        }
    }

    /**
     * Returns whatever the field holds right now, even while it is marked with a warning.
     */
    fun getPolicyMoney(): String {
        return findViewById<InputViewEdit>(R.id.child_edit_cargo_money).content
    }

    fun setWarning(b: Boolean) {
        findViewById<InputViewEdit>(R.id.child_edit_cargo_money).setWarning(b)
    }

    /**
     * Text that is null or not a number gives "0.00". Otherwise the value is rounded half-up to
     * two decimals; for example, "12.345" gives "12.35" and "7" gives "7.00".
     */
    private fun f(value: String?): String {
        val valueDouble = value?.toDoubleOrNull() ?: return "0.00"
        val decimal = BigDecimal(valueDouble.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
        return decimal.toString()
    }

    /**
     * onClick fires only while editing is disabled and the overlay is visible. onTextChanged
     * receives either the checked text or "" when the value is out of range.
     */
    interface Listener {
        fun onClick()
        fun onTextChanged(s: String)
    }
}
