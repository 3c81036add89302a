/*
 * Price-entry block for an add-order form, with a shipper price field and a second carrier price
 * field that appears only when the order meets a tax-inclusive condition. setData stores the order
 * mode and flag, then sets titles, contents and visibility; until it runs, both fields follow the
 * no-tax path. A text watcher on each field passes the typed value to the Listener, which returns
 * the converted or total figure that this view writes into the other field or the subtitle. Both
 * inputs start disabled, behind click overlays that forward taps to Listener.onClick, until
 * setEditEnable(true) is called.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewEdit
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.CargoInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.util.toast

class AddOrderTotalAmountView : ConstraintLayout {

    /**
     * Callbacks that do the price math: onTextChanged returns the total shown under the shipper
     * field on the no-tax path, onClickView1 turns a shipper price into the carrier field's
     * content, and onClickView2 does the reverse. An empty return clears the target.
     */
    interface Listener {
        fun onClick()
        fun onTextChanged(s: String): String
        fun onClickView1(s: String): String
        fun onClickView2(s: String): String
    }

    /**
     * While this is null, every callback result falls back to an empty string, so the paired field
     * or subtitle is cleared rather than filled.
     */
    var listener: Listener? = null

    /**
     * Each constructor inflates the same layout, wires both fields and disables editing, so all
     * three give the same starting state.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_total_amount_view, this)
        initView()
        initViewV1()
        setEditEnable(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_total_amount_view, this)
        initView()
        initViewV1()
        setEditEnable(false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_total_amount_view, this)
        initView()
        initViewV1()
        setEditEnable(false)

    }

    /**
     * Both are set only by setData and read by getCondition1; while they are null the condition is
     * false.
     */
    private var orderModel: String? = null
    private var supportConsignorNoTaxMoneyFlag: String? = null

    private fun initView() {
        findViewById<TextView>(R.id.child_edit_price_click).setOnClickListener { listener?.onClick() }
        findViewById<InputViewEdit>(R.id.child_edit_price).setTypeNum()
        CommUtils.setEditTextInputType(findViewById<InputViewEdit>(R.id.child_edit_price).getEditText(), 4)
        findViewById<InputViewEdit>(R.id.child_edit_price).getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}


            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //要加焦点！！！
                if (!findViewById<InputViewEdit>(R.id.child_edit_price).hasFocus()) return

                // In tax mode the two fields are linked by conversion; otherwise the shipper field
                // only drives the total subtitle.
                if (getCondition1()) {
                    childEditPriceTaxFlag(s)
                } else {
                    childEditPriceNoTaxFlag(s)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

    }

    private fun initViewV1() {
        findViewById<TextView>(R.id.driver_edit_price_click).setOnClickListener { listener?.onClick() }
        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setTypeNum()
        CommUtils.setEditTextInputType(findViewById<InputViewEdit>(R.id.driver_edit_plan_price).getEditText(), 4)
        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).getEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same focus guard as the shipper field: only the field being typed in triggers a
                // conversion, so writing the result into the other field does not start the
                // reverse conversion.
                if (!findViewById<InputViewEdit>(R.id.driver_edit_plan_price).hasFocus()) return

                // The carrier field is shown only in tax mode, so edits made outside that mode are
                // ignored.
                if (!getCondition1()) return

                // Clearing the carrier price clears the shipper price and also reports an empty
                // total to the listener.
                if (s.toString().isEmpty()) {
                    findViewById<InputViewEdit>(R.id.child_edit_price).setContent("")
                    listener?.onTextChanged("")
                    return
                }

                try {
                    // At or above the cap, for example an input of 10000000, the field gets a
                    // warning and the conversion is skipped, which leaves the shipper field
                    // unchanged. A parse exception is only printed, and the conversion still runs.
                    if (StringUtil.toDoubleRoundDown(s.toString(), 4) >= 9999999.9999) {
                        toast("超过最高值,请检查后再输入!")
                        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setWarning(true)
                        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setTitle2("")
                        return
                    } else {
                        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setWarning(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Asks the listener for the shipper price that matches this carrier price; a
                // non-empty answer is written in and clears the shipper field's warning.
                val onClickView2 = listener?.onClickView2(s.toString()) ?: ""
                if (onClickView2.isEmpty()) {
                    findViewById<InputViewEdit>(R.id.child_edit_price).setContent("")
                } else {
                    findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(false)
                    findViewById<InputViewEdit>(R.id.child_edit_price).setContent(onClickView2)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

    }

    /**
     * Tax-mode handler for the shipper field that mirrors the carrier watcher: an empty value
     * clears the carrier field, a value at or above the cap warns and stops, and otherwise
     * onClickView1 supplies the carrier price. The subtitle is cleared first, matching setData,
     * which also leaves it empty in tax mode.
     */
    private fun childEditPriceTaxFlag(s: CharSequence) {
        findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")
        if (s.toString().isEmpty()) {
            findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setContent("")
            listener?.onTextChanged("")
            return
        }

        try {
            if (StringUtil.toDoubleRoundDown(s.toString(), 4) >= 9999999.9999) {
                toast("超过最高值,请检查后再输入!")
                findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(true)
                return
            } else {
                findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val onClickView1 = listener?.onClickView1(s.toString()) ?: ""

        if (onClickView1.isEmpty()) {
            findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setContent("")

        } else {
            findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setWarning(false)
            findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setContent(onClickView1)
        }

    }

    /**
     * No-tax handler. Its cap is 10000000, and reaching it also tells the listener the total is
     * empty and clears the subtitle before the warning is set.
     */
    private fun childEditPriceNoTaxFlag(s: CharSequence) {
        val formatedPrice: Double = StringUtil.toDoubleRoundDown(s.toString(), 4)
        if (formatedPrice >= 10000000) {
            toast("超过最高值,请检查后再输入!")
            listener?.onTextChanged("")
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")
            findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(true)
            return
        }

        if (s.toString().isEmpty()) {
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")
            listener?.onTextChanged("")
            return
        }

        // The listener computes the total from the typed price; a return of "500" puts 500 into
        // the total subtitle, and an empty return clears it.
        val totalPrice = listener?.onTextChanged(s.toString()) ?: ""
        if (totalPrice.isNotEmpty()) {
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("总价：" + totalPrice + "元")
        } else {
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")
        }
        findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(false)
    }

    /**
     * Disabled fields show their click overlays, which route taps to Listener.onClick; enabling
     * hides the overlays and lets both fields accept typing.
     */
    fun setEditEnable(enable: Boolean) {
        ViewUtil.setVisible(findViewById<TextView>(R.id.child_edit_price_click), !enable)
        findViewById<InputViewEdit>(R.id.child_edit_price).getEditText().isEnabled = enable
        ViewUtil.setVisible(findViewById<TextView>(R.id.driver_edit_price_click), !enable)
        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).getEditText().isEnabled = enable

    }


    /**
    标题	是否需要含税价 CarryingConditionsResult
    说明	支持含税价判断，以下条件同时满足
    supportConsignorNoTaxMoneyFlag true
    orderModel == 0
     */
    private fun getCondition1(): Boolean {
        // Example: orderModel "0" with a flag that StringUtil.isTrue accepts gives true;
        // orderModel "1", or null before setData, gives false.
        return TextUtils.equals(orderModel, "0") && StringUtil.isTrue(supportConsignorNoTaxMoneyFlag)
    }

    fun setData(
        freightType: String,
        totalAmount: String,
        cargoList: List<CargoInfo>,
        realTotalMoney: String,
        orderModelParam: String,
        supportConsignorNoTaxMoneyFlagParam: String,
        consignorNoTaxMoney: String

    ) {
        // These are stored first because every later branch, and both watchers, read them through
        // getCondition1.
        this.orderModel = orderModelParam
        this.supportConsignorNoTaxMoneyFlag = supportConsignorNoTaxMoneyFlagParam

        //默认隐藏
        ViewUtil.setVisible(findViewById<InputViewEdit>(R.id.driver_edit_plan_price), false)
        // The carrier field and its overlay stay hidden unless the tax branch below shows them
        // again.
        ViewUtil.setVisible(findViewById<TextView>(R.id.driver_edit_price_click), false)

        //含税条件 label
        if (getCondition1()) {

            // In tax mode freightType is read as a flag through StringUtil.isTrue, and it only
            // changes the shipper field's title.
            if (!StringUtil.isTrue(freightType)) {
                findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("货主价")
                findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setTitle("承运方预估到手价(元)")

            } else {
                findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("货主价单价")
                findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setTitle("承运方预估到手价(元)")

            }
            findViewById<InputViewEdit>(R.id.child_edit_price).setContent(totalAmount)
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")

            ViewUtil.setVisible(findViewById<InputViewEdit>(R.id.driver_edit_plan_price), true)
            ViewUtil.setVisible(findViewById<TextView>(R.id.driver_edit_price_click), true)

            // The carrier field is filled from consignorNoTaxMoney, not from the listener's
            // conversion.
            findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setContent(consignorNoTaxMoney)


        } else {

            findViewById<InputViewEdit>(R.id.child_edit_price).setContent(totalAmount)
            findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")

            // Outside tax mode, freightType "1" picks a unit-price title based on the cargo; any
            // other value gives the plain title and no total.
            if (freightType == "1") {
                //1:单料运费并且都是同一种单位
                if (cargoList.isEmpty()) {
                    findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("运费报价(元/吨)")
                } else {
                    // Only the first cargo is checked: category "1" selects one unit title, and
                    // any other value selects the other.
                    if (cargoList[0].cargoCategory == "1") {
                        findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("运费报价(元/吨)")
                    } else {
                        findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("运费报价(元/方)")
                    }

                    //总价
                    if ((realTotalMoney.toDoubleOrNull() ?: 0.0) > 0) {
                        findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("总价：" + realTotalMoney + "元")
                    } else {
                        findViewById<InputViewEdit>(R.id.child_edit_price).setTitle2("")
                    }
                }
            } else {
                findViewById<InputViewEdit>(R.id.child_edit_price).setTitle("运费报价")
            }


        }
    }

    /**
     * Sets the shipper field's warning state directly; setDriverPriceWarning below does the same
     * for the carrier field.
     */
    fun setWarning (b: Boolean) {
        findViewById<InputViewEdit>(R.id.child_edit_price).setWarning(b)
    }
    fun setDriverPriceWarning (b: Boolean) {
        findViewById<InputViewEdit>(R.id.driver_edit_plan_price).setWarning(b)
    }

}
