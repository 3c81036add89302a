/*
 * Collects a sign-off reason for one order or for a batch of orders. The intent carries an initial
 * reason and either a single orderId or a string of orderIds. The user types a reason of up to 50
 * characters or picks a preset from a radio group. tv_sure then asks the view model to sign one
 * order or the batch, and on success onDoSignSuccess broadcasts the result and closes with
 * RESULT_OK. The toolbar's right button instead returns the typed text as the result without
 * signing, and both cancel and back ask for confirmation first.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainReasonModel
import com.zalravo.zczy_hz_minsys.order.express.req.RxBusDoSign

class OrderExpressMainReasonActivity : BaseActivity<OrderExpressMainReasonModel>(), RadioGroup.OnCheckedChangeListener {

    /**
     *获取签收原因
     */
    private val orderMark: String by lazy { obtainOrderMark(intent) }

    /**
     *获取需要签收的orderId (若orderId有值，则默认是签收，不走批量签收)
     */
    private val orderId: String by lazy { obtainOrderId(intent) }


    /**
     *获取批量需要签收的orderId (若orderId为空，orderIds不为空，则只走批量签收)
     */
    private val orderIds: String by lazy { obtainOrderIds(intent) }

    override fun getLayout(): Int = R.layout.order_express_main_reason_activity

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {

            // The text is written back under the same key that carried the initial reason, so the
            // caller can read it from the result intent with obtainOrderMark.
            intent.putExtra(ORDER_EXPRESS_REASON_STRING, findViewById<EditText>(R.id.edit_code).text.toString().trim())
            setResult(Activity.RESULT_OK, intent)
            KeyboardUtil.hideKeyboard(this@OrderExpressMainReasonActivity)
            finish()
        }
        findViewById<EditText>(R.id.edit_code).let {
            // The counter shows the current length against the cap, for example "12/50" after
            // twelve characters.
            it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        }
        findViewById<EditText>(R.id.edit_code).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                if (s.length > 50) {
                    return
                }
                findViewById<TextView>(R.id.tv_code_size).text = "${s.length}/50"
            }

        })
        bindClickEvent(findViewById(R.id.tv_cancel))
        bindClickEvent(findViewById(R.id.tv_sure))
        findViewById<RadioGroup>(R.id.check_rg).setOnCheckedChangeListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The counter is set here as well, so it matches the preset reason when the screen opens.
        findViewById<EditText>(R.id.edit_code).setText(orderMark)
        findViewById<TextView>(R.id.tv_code_size).text = "${orderMark.length}/50"
    }

    override fun onBackPressed() {
        showDialog(
            DialogBuilder().setMessage("确认取消吗？").setGravity(Gravity.CENTER).setOkListener { dialog, _ ->
                dialog.dismiss()
                // super.onBackPressed runs the default back handling, so it does not call this
                // override again.
                super.onBackPressed()
            }
        )
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.tv_cancel -> {
                showDialog(
                    DialogBuilder().setMessage("确认取消吗？").setGravity(Gravity.CENTER).setOkListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                )

            }
            R.id.tv_sure -> {
                // 签收
                val reasonString = findViewById<EditText>(R.id.edit_code).text.trim().toString()
                if (TextUtils.isEmpty(reasonString)) {
                    showToast("请输入回单签收原因!")
                } else {
                    // A non-empty orderId wins over orderIds; if both are empty, tapping does
                    // nothing and shows no message.
                    if (!TextUtils.isEmpty(orderId)) {
                        viewModel?.doSign(reasonString, orderId)
                    } else if (!TextUtils.isEmpty(orderIds)) {
                        viewModel?.doSignOrders(reasonString, orderIds)
                    }
                }
            }
        }
    }

    @LiveDataMatch
    fun onDoSignSuccess() {
        // Posts RxBusDoSign(true) for other subscribers to react to, then returns RESULT_OK with
        // the launching intent.
        RxBusEventManager.postEvent(RxBusDoSign(true))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The checked button is read from the group rather than from checkedId. A preset replaces
        // whatever was typed.
        when (group?.checkedRadioButtonId) {
            R.id.xx_rb -> {
                findViewById<EditText>(R.id.edit_code).setText("线下已送达")
            }
            R.id.kd_rb -> {
                findViewById<EditText>(R.id.edit_code).setText("快递已送达")
            }
            R.id.qx_rb -> {
                findViewById<EditText>(R.id.edit_code).setText("取消回单押金")
            }
        }
    }

    companion object {
        private const val ORDER_EXPRESS_REASON_STRING = "order_express_reason_string"

        @JvmStatic
        fun start(activity: Activity, selfComment: String?, orderId: String?, requestCode: Int) {
            val intent = Intent(activity, OrderExpressMainReasonActivity::class.java)
            intent.putExtra(ORDER_EXPRESS_REASON_STRING, selfComment)
            intent.putExtra("orderId", orderId)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun starts(activity: Activity, selfComment: String?, orderIds: String?, requestCode: Int) {
            val intent = Intent(activity, OrderExpressMainReasonActivity::class.java)
            intent.putExtra(ORDER_EXPRESS_REASON_STRING, selfComment)
            intent.putExtra("orderIds", orderIds)
            activity.startActivityForResult(intent, requestCode)
        }

        fun obtainOrderMark(intent: Intent?): String {
            return intent?.getStringExtra(ORDER_EXPRESS_REASON_STRING) ?: ""
        }

        fun obtainOrderId(intent: Intent?): String {
            return intent?.getStringExtra("orderId") ?: ""
        }

        fun obtainOrderIds(intent: Intent?): String {
            return intent?.getStringExtra("orderIds") ?: ""
        }
    }

}
