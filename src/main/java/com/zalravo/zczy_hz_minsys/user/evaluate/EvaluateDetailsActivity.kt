/*
 * Shows a saved evaluation read-only by reusing the evaluation form layout. bindView hides submit
 * and disables the remark; initData asks EvaluateModel.lookEvaluation for the order id from the
 * intent, and onEvalutionDetails fills the four star bars, the remark and the creation time from
 * the returned EvaluationDetails.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.user.evaluate.bean.EvaluationDetails
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.evaluate.model.EvaluateModel
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqLookEvaluate
import com.zalravo.zczy_hz_minsys.user.evaluate.wight.RatingBarView

/**
 * 查看评价详情
 */
class EvaluateDetailsActivity : BaseActivity<EvaluateModel>() {

    companion object {
        private const val EXTRA_ORDER_ID = "extra_order_id"

        @JvmStatic
        fun start(context: Context, monitorId: String) {
            context.startActivity(Intent(context, EvaluateDetailsActivity::class.java).putExtra(EXTRA_ORDER_ID, monitorId))
        }
    }

    override fun getLayout() = R.layout.user_evaluate_activity

    override fun bindView(bundle: Bundle?) {
        // The layout is shared with EvaluateActivity, so submit must be hidden to keep this screen
        // view-only.
        findViewById<TextView>(R.id.bt_submit).visibility = android.view.View.GONE
        // Disabled rather than hidden so the stored remark stays readable.
        findViewById<TextView>(R.id.et_remark).isEnabled = false
    }

    override fun initData() {
        viewModel?.lookEvaluation(ReqLookEvaluate(intent.getStringExtra(EXTRA_ORDER_ID) ?: ""))
    }

    /**
     * setClickable(false) goes to RatingBarView's override, which blocks star taps; the stored
     * string is then drawn, e.g. "4" fills four stars while "" or "abc" fills none.
     */
    private fun star(id: Int, value: String) = findViewById<RatingBarView>(id).run {
        isClickable = false
        setStarCount(value.toIntOrNull() ?: 0)
    }

    @LiveDataMatch
    fun onEvalutionDetails(data: EvaluationDetails) {
        star(R.id.rb_despatch, data.carrierOntimeDespatch)
        star(R.id.rb_deliver, data.carrierOntimeDeliver)
        star(R.id.rb_safety, data.carrierCargoSafety)
        star(R.id.rb_attitude, data.carrierServiceAttitude)
        findViewById<TextView>(R.id.et_remark).text = data.remark
        findViewById<TextView>(R.id.tv_time).text = data.createdTime
    }
}
