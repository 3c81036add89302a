/*
 * Shows a pull-to-refresh list of satisfaction evaluation records. bindView connects the adapter
 * and a load listener, so each load request calls the view model's queryData with the value the
 * layout supplies. Results come back through the LiveDataMatch methods onSuccess and onError,
 * which pass them to the same layout. Tapping a row opens one of two screens depending on its
 * evaluateId, and a successful bus event reloads the list.
 */
package com.zalravo.zczy_hz_minsys.user.satisfaction

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.satisfaction.adapter.SatisfactionEvaluationAdapter
import com.zalravo.zczy_hz_minsys.user.satisfaction.modle.SatisfactionEvaluationModel
import com.zalravo.zczy_hz_minsys.user.satisfaction.req.RxSatisfactionSuccess
import com.zalravo.zczy_hz_minsys.user.satisfaction.rsp.RspSatisfactionEvaluation
import kotlin.jvm.JvmStatic

class SatisfactionEvaluationActivity : BaseActivity<SatisfactionEvaluationModel>(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Lazy, so the view is looked up only after the layout has been set.
     */
    private val swipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SatisfactionEvaluationActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout() = R.layout.satisfacton_evaluation_activity

    override fun initData() {
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun bindView(p0: Bundle?) {
        val adapter = SatisfactionEvaluationAdapter()
        var emptyView = CommEmptyView.creatorDef(this)
        swipeRefreshMoreLayout.setAdapter(adapter, true)
        swipeRefreshMoreLayout.setEmptyView(emptyView)
        swipeRefreshMoreLayout.setRecyclerViewBgColor(Color.WHITE)
        swipeRefreshMoreLayout.addOnItemListener(this)
        // 设置监听加载数据
        swipeRefreshMoreLayout.setOnLoadListener2 {
            // If the view model is null, the load request is dropped.
            viewModel?.apply {
                queryData(it)
            }
        }
        // Runs after the load listener is set, so this refresh reaches queryData.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast assumes the adapter holds only RspSatisfactionEvaluation items.
        val rspSatisfactionEvaluation = adapter.data[position] as RspSatisfactionEvaluation
        // A null or empty evaluateId opens the action screen with consultationId; any other value
        // opens the detail screen with evaluateId.
        if (TextUtils.isEmpty(rspSatisfactionEvaluation.evaluateId)) {
            SatisfactionEvaluationActionActivity.start(this, rspSatisfactionEvaluation.consultationId)
        } else {
            SatisfactionEvaluationDetailActivity.start(this, rspSatisfactionEvaluation.evaluateId)
        }
    }

    @LiveDataMatch
    fun onSuccess(data: PageList<RspSatisfactionEvaluation>) {
        // Hands the returned page to the layout to show.
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onError() {
        // Any failed query ends the layout's loading state through its load-more failure path.
        swipeRefreshMoreLayout.onLoadMoreFail()
    }

    @RxBusEvent(from = "客服满意度评价填写")
    fun satisfactionSuccess(data: RxSatisfactionSuccess) {
        // Events with success false leave the list as it is.
        if (data.success)
            swipeRefreshMoreLayout.onAutoRefresh()
    }
}
