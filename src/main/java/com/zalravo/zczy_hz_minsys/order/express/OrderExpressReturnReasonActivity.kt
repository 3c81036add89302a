/*
 * Collects a return reason for one express record and submits it with the detailId, orderId and
 * expressId given at launch. When the view model reports the return, the screen posts the "回单打回"
 * bus event, which the express list listens for in order to reload, and then closes.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.model.ReqConsignorExpressReturnModel
import com.zalravo.zczy_hz_minsys.order.express.req.ReqConsignorExpressReturn

/**
 * 回单打回原因
 */
class OrderExpressReturnReasonActivity : BaseActivity<ReqConsignorExpressReturnModel>() {

    companion object {
        @JvmStatic
        fun startContentUI(context: Context?, detailId: String, orderId: String, expressId: String) {
            // A null context means no screen is started.
            context ?: return
            val intent = Intent(context, OrderExpressReturnReasonActivity::class.java)
            intent.putExtra("detailId", detailId)
            intent.putExtra("orderId", orderId)
            intent.putExtra("expressId", expressId)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.order_express_return_reason_activity

    override fun bindView(bundle: Bundle?) {
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            val reason = findViewById<EditText>(R.id.edit_code).text.toString().trim()
            // A blank reason only shows a toast; nothing is sent.
            if (reason.isEmpty()) {
                showToast("请输入回单打回原因!")
                return@setOnClickListener
            }
            viewModel?.consignorExpressReturn(
                ReqConsignorExpressReturn(
                    detailId = intent.getStringExtra("detailId") ?: "",
                    orderId = intent.getStringExtra("orderId") ?: "",
                    expressId = intent.getStringExtra("expressId") ?: "",
                    returnReason = reason
                )
            )
        }
    }

    override fun initData() {
    }

    @LiveDataMatch
    fun onConsignorExpressReturn(msg: String?) {
        // This event string must match the @RxBusEvent from value in the list fragment, or the
        // list will not reload.
        RxBusEventManager.postEvent("回单打回")
        finish()
    }
}
