/*
 * Lists orders awaiting or having an evaluation in one paged list switched by two tabs. The
 * isEvaluation flag is the shared state: each page request sends it, the row binder picks the
 * action label from it, and the click handler opens EvaluateDetailsActivity or EvaluateActivity by
 * it. switchTab sets the flag and tab selection, then refreshes; pages arrive in
 * getEvaluateListSuccess and go to the refresh layout, and returning to the screen reloads the
 * current tab.
 */
package com.zalravo.zczy_hz_minsys.user.evaluate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.evaluate.bean.EvaluationBean
import com.zalravo.zczy_hz_minsys.user.evaluate.model.EvaluateModel
import com.zalravo.zczy_hz_minsys.user.evaluate.req.ReqEvaluationList

/**
 * 评价管理：待评价 / 已评价 运单列表
 */
class EvaluateManagerActivity : BaseActivity<EvaluateModel>() {

    companion object {
        @JvmStatic
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, EvaluateManagerActivity::class.java))
        }
    }

    private val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }
    private val tvWait by lazy { findViewById<TextView>(R.id.tv_wait) }
    private val tvDone by lazy { findViewById<TextView>(R.id.tv_done) }

    /** 0 待评价 1 已评价 */
    private var isEvaluation = "0"

    override fun getLayout() = R.layout.user_evaluate_manager_activity

    override fun bindView(bundle: Bundle?) {
        swipeRefreshMoreLayout.setAdapter(object : BaseQuickAdapter<EvaluationBean, BaseViewHolder>(R.layout.user_evaluate_item) {
            override fun convert(helper: BaseViewHolder, item: EvaluationBean) {
                // Row text is built from the bean fields; the action label follows the current
                // tab, where only "1" means evaluated.
                helper.setText(R.id.tv_order, "运单号：${item.orderId}")
                    .setText(R.id.tv_address, "${item.despatchCity} → ${item.deliverCity}")
                    .setText(R.id.tv_cargo, "${item.allCargoName} ${item.plateNumbers}")
                    .setText(R.id.tv_action, if (isEvaluation == "1") "查看评价" else "去评价")
            }
        }, true)
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this))
        swipeRefreshMoreLayout.addOnItemListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as EvaluationBean
            // The tab flag is read at click time; any value other than "1" opens the evaluation
            // form.
            if (isEvaluation == "1") EvaluateDetailsActivity.start(this, item.orderId) else EvaluateActivity.start(this, item.orderId)
        })
        // The layout supplies the page number and page size is fixed, e.g. page 2 sends nowPage
        // "2", pageSize "10" and the current isEvaluation.
        swipeRefreshMoreLayout.setOnLoadListener2 { nowPage ->
            viewModel?.getEvaluateList(ReqEvaluationList(nowPage = nowPage.toString(), pageSize = "10", isEvaluation = isEvaluation))
        }
        tvWait.setOnClickListener { switchTab("0") }
        tvDone.setOnClickListener { switchTab("1") }
    }

    /**
     * Changes the flag before refreshing, so the reload requests the newly selected tab.
     */
    private fun switchTab(type: String) {
        isEvaluation = type
        tvWait.isSelected = type == "0"
        tvDone.isSelected = type == "1"
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun initData() {
        // The first load goes through switchTab so the pending tab is marked selected before the
        // request.
        switchTab(isEvaluation)
    }

    override fun onRestart() {
        super.onRestart()
        // Reloading on return lets an order just evaluated in EvaluateActivity move out of the
        // pending tab.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    @LiveDataMatch
    fun getEvaluateListSuccess(data: PageList<EvaluationBean>?) {
        // Data, including null, is passed through unchanged to the layout.
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }
}
