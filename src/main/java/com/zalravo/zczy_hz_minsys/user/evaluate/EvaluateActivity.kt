/*
 * Lets the user rate a carrier on four criteria plus a remark and posts it. start passes the order
 * id as an extra; the submit button reads the four RatingBarView star counts and the remark into a
 * ReqEvaluateAdd for EvaluateModel.toEvaluation, and the success callback toasts and closes the
 * screen.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.evaluate.model.EvaluateModel
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqEvaluateAdd
import com.zalravo.zczy_hz_minsys.user.evaluate.wight.RatingBarView

/**
 * 评价承运方：按时发货、按时到货、货物安全、服务态度 + 备注
 */
class EvaluateActivity : BaseActivity<EvaluateModel>() {

    companion object {
        private const val EXTRA_ORDER_ID = "extra_order_id"

        @JvmStatic
        fun start(context: Context, monitorId: String) {
            context.startActivity(Intent(context, EvaluateActivity::class.java).putExtra(EXTRA_ORDER_ID, monitorId))
        }
    }

    override fun getLayout() = R.layout.user_evaluate_activity

    override fun bindView(bundle: Bundle?) {
        // All values are read at click time, so a bar the user never touched submits "0".
        findViewById<android.view.View>(R.id.bt_submit).setOnClickListener {
            // A missing order id extra becomes an empty string, not null.
            viewModel?.toEvaluation(ReqEvaluateAdd(
                carrierOntimeDespatch = star(R.id.rb_despatch),
                carrierOntimeDeliver = star(R.id.rb_deliver),
                carrierCargoSafety = star(R.id.rb_safety),
                carrierServiceAttitude = star(R.id.rb_attitude),
                remark = findViewById<EditText>(R.id.et_remark).text.toString(),
                orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
            ))
        }
    }

    /**
     * Star counts are sent as text, e.g. three stars gives "3".
     */
    private fun star(id: Int) = findViewById<RatingBarView>(id).starCount.toString()

    override fun initData() {
    }

    /**
     * Closing returns to EvaluateManagerActivity, whose onRestart reloads the list so this order
     * leaves the pending tab.
     */
    @LiveDataMatch
    fun toEvaluationSuccess(rsp: BaseRsp<ResultData>) {
        showToast("评价成功")
        finish()
    }
}
