/*
 * Shows the outcome of a confirmed withdrawal using the RspCashConfirmDeposit passed under the
 * "data" key. startContentUI and initData must use the same key, and the object travels through
 * getParcelableExtra. If the extra is missing, initData returns early and the layout keeps its
 * default texts. The finish button only closes the screen.
 */
package com.zalravo.plugin.wisdom.cash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.plugin.wisdom.scancash.req.RspCashConfirmDeposit

/**
 * 转出申请已提交
 */
class WisdomCashSuccessActivity : WisdomBaseActivity<BaseViewModel>() {

    companion object {
        @JvmStatic
        fun startContentUI(context: Context, data: RspCashConfirmDeposit) {
            val intent = Intent(context, WisdomCashSuccessActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.wisdom_cash_success_activity

    override fun bindView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_finish).setOnClickListener { finish() }
    }

    override fun initData() {
        val data: RspCashConfirmDeposit = intent.getParcelableExtra("data") ?: return
        // Kotlin string templates print null fields as "null", so a missing money value shows as
        // "null元".
        findViewById<TextView>(R.id.tv_money).text = "${data.money}元"
        findViewById<TextView>(R.id.tv_bank).text = "${data.bankName} ${data.bankNo}"
        findViewById<TextView>(R.id.tv_time).text = data.createTime
        findViewById<TextView>(R.id.tv_expect_time).text = "预计到账时间：${data.expectFinishTime}"
    }
}
