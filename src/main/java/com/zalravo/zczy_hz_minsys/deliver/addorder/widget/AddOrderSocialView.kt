/*
 * Shows one appoint-carrier check control and sets its starting state from order flags.
 * Batch-order flags come in through refreshNormalData, which stores them in viewData and calls
 * refreshView. refreshView makes the view visible, sets the check to 1 or 2 and reports the result
 * to the OnCheckListener. checkState reads the control back later, and a listener set afterwards
 * hears only from later refreshes.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.inputv2.InputViewCheckV3
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.batch.HugeOrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.normal.OrderInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp23QueryMobileOrderCommonInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.Rsp24QueryMobileHugeOrderCommonInfo

class AddOrderSocialView : LinearLayout {

    /**
     * Null during construction, so the refresh run by each constructor notifies nobody.
     */
    private var onCheckListener: OnCheckListener? = null

    /**
     * Starts with the defaults below; only the batch overload of refreshNormalData replaces it.
     */
    private var viewData: ViewData = ViewData()

    constructor(context: Context) : super(context) {
        this.orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_social_view, this)
        refreshView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_social_view, this)
        refreshView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        LayoutInflater.from(context).inflate(R.layout.deliver_add_order_social_view, this)
        refreshView()
    }

    /**
     * Re-applies whatever viewData already holds; neither argument is read, so normal orders keep
     * the previous or default flags.
     */
    fun refreshNormalData(orderInfo: OrderInfo, orderCommonInfo: Rsp23QueryMobileOrderCommonInfo) {
        refreshView()
    }

    /**
     * Read from the widget rather than viewData, so it reflects the check value the control holds
     * now; any value other than 1 counts as false.
     */
    val checkState: Boolean
        get() {
            val inputViewCheckV3 = findViewById<InputViewCheckV3>(R.id.input_appoint_carrier_vip)
            return inputViewCheckV3.check == 1
        }


    fun refreshNormalData(orderInfo: HugeOrderInfo, orderCommonInfo: Rsp24QueryMobileHugeOrderCommonInfo) {
        val supportSocialAppointFlag = orderCommonInfo.supportSocialAppointFlag
        val appointCarrierSwitch = orderCommonInfo.appointCarrierSwitch
        val specifyFlag = orderInfo.specifyFlag
        val selectAppointFlag = orderInfo.selectAppointFlag
        // id is always 0 here; selectAppointFlag and appointCarrierSwitch are stored, but
        // refreshView does not read them.
        viewData = ViewData(0, supportSocialAppointFlag, selectAppointFlag, specifyFlag, appointCarrierSwitch)
        refreshView()
    }

    private fun refreshView() {
        ViewUtil.setVisible(this, true)
        // Both flags must pass StringUtil.isTrue for check value 1; any other combination gives 2,
        // and the listener receives the matching boolean.
        if (StringUtil.isTrue(viewData.specifyFlag) && StringUtil.isTrue(viewData.supportSocialAppointFlag)) {
            val inputViewCheckV3 = findViewById<InputViewCheckV3>(R.id.input_appoint_carrier_vip)
            inputViewCheckV3.check = 1
            if (onCheckListener != null) {
                onCheckListener!!.onChecked(true)
            }
        } else {
            val inputViewCheckV3 = findViewById<InputViewCheckV3>(R.id.input_appoint_carrier_vip)
            inputViewCheckV3.check = 2
            if (onCheckListener != null) {
                onCheckListener!!.onChecked(false)
            }
        }
    }

    /**
     * Attaches directly to the check control, independent of OnCheckListener, which fires only
     * from refreshView.
     */
    fun setListeners(listener: InputViewCheckV3.Listener) {
        findViewById<InputViewCheckV3>(R.id.input_appoint_carrier_vip).setListener(listener)
    }

    fun setOnCheckListener(onCheckListener: OnCheckListener?) {
        this.onCheckListener = onCheckListener
    }

    interface OnCheckListener {
        fun onChecked(check: Boolean)
    }

    data class ViewData(
        var id: Int = 0,
        var supportSocialAppointFlag: String = "",
        var selectAppointFlag: String = "0",
        var specifyFlag: String = "0",
        var appointCarrierSwitch: String = ""
    )
}
