/*
 * Shows the success screen after a returned order is confirmed. start packs the detail ids,
 * success count, auto-settle flag and batch flag into the intent, and initData reads them back
 * into fields, turning missing strings into empty ones. The screen closes when the user taps the
 * got-it button, or after the view model reports an auto-settlement result, which is first shown
 * as a toast.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AutoApplySettlementRes

/**
 * des 退单确认成功
 */
class ReturnedOrderConfirmSuccessActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    companion object {
        private const val AUTO_DETAIL_IDS = "autoDetailIds"
        private const val SUCCESS_COUNT = "successCount"
        private const val SHOW_AUTOSETTLE = "showAutoSettle"
        private const val IS_BATCH="IS_BATCH"


        @JvmStatic
        fun start(context: Context?, autoDetailIds: String, successCount: String, showAutoSettle: String, isBatch:Boolean=false) {
            if (context == null) return
            val intent = Intent(context, ReturnedOrderConfirmSuccessActivity::class.java)
            intent.putExtra(AUTO_DETAIL_IDS, autoDetailIds)
            intent.putExtra(SUCCESS_COUNT, successCount)
            intent.putExtra(SHOW_AUTOSETTLE, showAutoSettle)
            intent.putExtra(IS_BATCH,isBatch)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.order_returned_confirm_success_activity

    private lateinit var autoDetailIds: String
    private lateinit var successCount: String
    private lateinit var showAutoSettle: String
    private var isBatch = false

    override fun bindView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnReturnedOrderConfirmSuccessGotIt).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // The lateinit fields are only set here, so reading them before initData runs throws.
        autoDetailIds = intent.getStringExtra(AUTO_DETAIL_IDS) ?: ""
        successCount = intent.getStringExtra(SUCCESS_COUNT) ?: ""
        showAutoSettle = intent.getStringExtra(SHOW_AUTOSETTLE) ?: ""
        isBatch = intent.getBooleanExtra(IS_BATCH,false)
    }

    @LiveDataMatch
    fun autoApplySettlementSuccess(res: AutoApplySettlementRes) {
        // A missing data object or a missing count prints as 0; for example, null data gives a
        // success count of 0 and a failed count of 0.
        Toast.makeText(this, "结算申请成功${res.data?.succedCount ?: "0"}条，失败${res.data?.failedCount ?: "0"}条，请至结算申请模块处理！", Toast.LENGTH_SHORT).show()
        finish()
    }
}
