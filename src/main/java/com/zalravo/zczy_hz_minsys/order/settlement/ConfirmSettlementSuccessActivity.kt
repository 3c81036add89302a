/*
 * Confirmation page shown after a settlement application succeeds. It loads no data, and its only
 * button closes it and returns to whatever started it.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.order.R
import kotlin.jvm.JvmStatic

/**
 * @describe: 订单结款申请成功页面
 */
class ConfirmSettlementSuccessActivity : BaseActivity<SettlementApplicationModel>() {

    override fun getLayout(): Int {
        return R.layout.order_confirm_settlement_success_activity
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context makes start a no-op; otherwise the page is launched with a plain
            // intent carrying no extras.
            context ?: return
            Intent(context, ConfirmSettlementSuccessActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    override fun bindView(state: Bundle?) {
        findViewById<Button>(R.id.btnConfirmSettlementGotIt).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }


}
