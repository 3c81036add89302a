/*
 * Collects a reason for rejecting a consignor's delivery and submits it. A caller uses start,
 * which stores the order data as JSON in an intent extra and launches for a result. eData parses
 * that JSON back. The commit button is enabled only while the reason field has text. A click sends
 * detailId, orderId and the trimmed reason to the view model. The success callback returns
 * RESULT_OK and closes the screen.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmRejectModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Req3RepulseDeliverGoodsByOrderId
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile

/**
 * 确认拒绝货主发货信息
 */
class OrderConsignorConfirmRejectActivity : BaseActivity<OrderConsignorConfirmRejectModel>() {

    /**
     * Parsed once, on first access. If parsing returns null, a default-constructed object supplies
     * detailId and orderId.
     */
    private val eData: Rsp1QueryConsignorOrderStateOfMobile by lazy {
        JsonUtil.toJsonObject(
            intent.getStringExtra(EXTRA_DATA_JSON),
            Rsp1QueryConsignorOrderStateOfMobile::class.java
        ) ?: Rsp1QueryConsignorOrderStateOfMobile()
    }

    override fun getLayout() = R.layout.order_consignor_confirm_reject_activity

    override fun bindView(bundle: Bundle?) {
        //绑定监听
        bindClickEvent(findViewById<TextView>(R.id.btn_commit))
        // textChanges emits the current text when subscribed, so the button starts disabled while
        // the field is empty.
        val disposabled = RxTextView.textChanges(findViewById<EditText>(R.id.ed_reason))
            .map(CharSequence::toString)
            .subscribe {
                findViewById<TextView>(R.id.btn_commit).isEnabled = it.isNotEmpty()
            }
        // The subscription is handed to the base class so it is disposed along with the screen's
        // other disposables.
        putDisposable(disposabled)
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_commit -> {
                //提交
                val req = Req3RepulseDeliverGoodsByOrderId(eData.detailId, eData.orderId, findViewById<EditText>(R.id.ed_reason).text.toString().trim())
                // The safe call skips the request when the view model is null.
                viewModel?.repulseDeliverGoodsByOrderId(req)
            }
        }
    }

    /**
     * 拒绝货主发货信息成功
     */
    @LiveDataMatch
    fun onRepulseDeliverGoodsByOrderId() {
        // RESULT_OK tells the caller, through its requestCode, that the rejection succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        /**
         * 跳转到当前页面
         */
        @JvmStatic
        fun start(fragment: Fragment?, data: Rsp1QueryConsignorOrderStateOfMobile, requestCode: Int) {
            // The screen is not opened at all when the fragment or its context is missing.
            if (fragment == null || fragment.context == null) return
            val intent = Intent(fragment.context, OrderConsignorConfirmRejectActivity::class.java)
            intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(data))
            // Starting from the fragment sends the result to the fragment's onActivityResult, not
            // the host activity's.
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(activity: Activity?, data: Rsp1QueryConsignorOrderStateOfMobile, requestCode: Int) {
            if (activity == null) return
            val intent = Intent(activity, OrderConsignorConfirmRejectActivity::class.java)
            intent.putExtra(EXTRA_DATA_JSON, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        private const val EXTRA_DATA_JSON = "extra_data_json"

    }
}
