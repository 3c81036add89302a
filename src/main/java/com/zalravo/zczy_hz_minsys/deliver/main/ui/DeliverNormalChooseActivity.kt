/*
 * Shows a paged list of carrier quotes for one order and lets the user pick at most one before
 * submitting. The order arrives as a JSON string in the launching intent and is parsed lazily into
 * eData. Its orderId drives every page query and the deposit query. Results come back from the
 * view model through the LiveDataMatch methods: list pages complete the refresh layout, and the
 * carrier-selection callback opens the success screen under REQ_SUCCESS. When that screen returns
 * RESULT_OK, this activity passes RESULT_OK to its own caller and closes.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.main.adapter.DeliverNormalChooseAdapterV2
import com.zalravo.zczy_hz_minsys.deliver.main.model.DeliverNormalChooseModel
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryCarrierBiddingOrderItem

/**
 * 一般货源-选择承运人报价
 */
open class DeliverNormalChooseActivity : BaseActivity<DeliverNormalChooseModel>() {

    /**
     * Parsed on first access; when the extra is missing or does not parse, an empty
     * DeliverMyOrderListData is used instead, so orderId then comes from that default object.
     */
    private val eData: DeliverMyOrderListData
                by lazy { obtainData(this.intent) }

    /**
     * Holds the current choice in selectData, which both the item click listener and the commit
     * button read.
     */
    private val mAdapter = DeliverNormalChooseAdapterV2()

    companion object {
        // Key that start writes and obtainData reads the order JSON under.
        private const val EXTRA_DATA = "extra_data"
        // Request code for the success screen; onActivityResult only acts on a result with this
        // code.
        private const val REQ_SUCCESS = 35
        @JvmStatic
        fun start(fragment: Fragment, data: DeliverMyOrderListData, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverNormalChooseActivity::class.java)
            Log.e("XXXX", JsonUtil.toJson(data))
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }

        // Each return@let leaves the let block early, so a null intent, a missing extra or a null
        // parse result all fall through to the default object.
        private fun obtainData(intent: Intent?): DeliverMyOrderListData {
            intent?.let {
                val stringExtra = it.getStringExtra(EXTRA_DATA) ?: return@let
                val value = JsonUtil.toJsonObject(stringExtra, DeliverMyOrderListData::class.java) ?: return@let
                return value
            }
            return DeliverMyOrderListData()
        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_normal_choose_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // Refresh and load-more both call queryList with the page number that the layout supplies,
        // so the paging position is kept in SwipeRefreshMoreLayout.
        findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view).run {
            addItemDecorationSize(ResUtil.dp2px(7f))
            setAdapter(mAdapter, true)
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, eData.orderId)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, eData.orderId)
                }
            })
        }
        bindClickEvent(findViewById<TextView>(R.id.btn_commit))
    }

    override fun initData() {
        findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view).run {
            // Starts the first page load, which arrives through onRefreshUI.
            onAutoRefresh()
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_commit -> {
                // With nothing selected, a toast is shown and no request is sent.
                val data = mAdapter.selectData ?: let {
                    showDialogToast("请选择承运人的报价")
                    return
                }
                viewModel?.queryConsignorDepositInfo(data.expectId, eData.orderId)
            }
            else -> {
            }
        }
    }


    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<RspQueryCarrierBiddingOrderItem>?) {
        // Hands the page, which may be null, to the layout so it can end the refresh or load-more
        // in progress.
        findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onConsignorSelectCarrier() {
        // Opened for a result so that its RESULT_OK can be passed on in onActivityResult.
        DeliverNormalChooseSuccessActivity.start(this, REQ_SUCCESS)
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val data = adapter.getItem(position)
            if (data is RspQueryCarrierBiddingOrderItem) {
                // Tapping the quote already selected (same expectId) clears it, and tapping
                // another one replaces it, so at most one quote is selected.
                if (mAdapter.selectData?.expectId == data.expectId) {
                    mAdapter.selectData = null
                } else {
                    mAdapter.selectData = data
                }
                // Redraws every row so the row that was selected before is also drawn as
                // unselected.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the success screen closes this screen with RESULT_OK for
        // the caller of start.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_SUCCESS) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
