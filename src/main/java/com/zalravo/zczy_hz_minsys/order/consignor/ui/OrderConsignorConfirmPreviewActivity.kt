/*
 * Previews a list of selected consignor orders and submits them together for confirmation. A
 * caller uses one of the start methods, which write the list as JSON into AppCacheManager under a
 * fixed key and open this screen for a result. eData reads that cache back lazily when bindView
 * first touches it. The commit button sends the whole list to the view model, and the success
 * callback returns RESULT_OK to the caller and closes the screen.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.sfh.lib.AppCacheManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.adapter.OrderConsignorConfirmPreviewAdapter
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmPreviewModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile

import kotlin.jvm.JvmStatic

/**
 * 订单确认----预览
 */
class OrderConsignorConfirmPreviewActivity :
    BaseActivity<OrderConsignorConfirmPreviewModel>() {
    companion object {
        /**
         * The start methods and eData share this one key, so each start overwrites whatever list
         * an earlier start stored.
         */
        private const val CACHE_DATA_JSON = "ORDERCONSIGNORCONFIRMPREVIEWACTIVITY_CACHE_DATA_JSON"

        @JvmStatic
        fun start(
            fragment: Fragment?,
            data: List<Rsp1QueryConsignorOrderStateOfMobile>,
            requestCode: Int
        ) {
            // Does nothing when the fragment or its context is null; the cache is written before
            // the activity starts so that eData can find it.
            fragment?.context?.let {
                AppCacheManager.putCache(CACHE_DATA_JSON, JsonUtil.toJson(data), false)
                fragment.startActivityForResult(
                    Intent(
                        it,
                        OrderConsignorConfirmPreviewActivity::class.java
                    ), requestCode
                )
            }
        }

        @JvmStatic
        fun start(
            activity: Activity?,
            data: List<Rsp1QueryConsignorOrderStateOfMobile>,
            requestCode: Int
        ) {
            // Same flow as the fragment overload, but it needs a non-null activity, and the result
            // arrives in that activity's onActivityResult under requestCode.
            activity?.let {
                AppCacheManager.putCache(CACHE_DATA_JSON, JsonUtil.toJson(data), false)
                activity.startActivityForResult(
                    Intent(
                        it,
                        OrderConsignorConfirmPreviewActivity::class.java
                    ), requestCode
                )
            }
        }
    }

    /**
     * Parses the cached JSON into order rows on first access; a null parse result becomes an empty
     * list, so the adapter and the commit request get an empty list rather than null.
     */
    private val eData: List<Rsp1QueryConsignorOrderStateOfMobile> by lazy {
        JsonUtil.toJsonArray(
            AppCacheManager.getCache(CACHE_DATA_JSON, String::class.java),
            Rsp1QueryConsignorOrderStateOfMobile::class.java
        ) ?: listOf()
    }

    override fun getLayout(): Int = R.layout.order_consignor_confirm_preview_activity

    override fun bindView(savedInstanceState: Bundle?) {
        // The adapter is bound to a RecyclerView that has already been configured with a vertical
        // layout, nested scrolling turned off and 7dp spacing between items.
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(
                SpaceItemDecoration(
                    ResUtil.dp2px(7f)
                )
            )
        })
        mAdapter.setNewData(eData)
        bindClickEvent(findViewById<TextView>(R.id.btn_commit))
    }

    override fun initData() {

    }

    /**
     * Initialised at construction, so it is ready even though it is declared after bindView.
     */
    private val mAdapter = OrderConsignorConfirmPreviewAdapter()

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_commit -> {
                getViewModel()?.deliverConfirmAdvanceMoneyByOrderId(eData)
            }
        }
    }

    /**
     * Runs when the confirm request succeeds; RESULT_OK lets the caller's onActivityResult tell
     * this case apart from leaving by back, which keeps the default cancelled result.
     */
    @LiveDataMatch
    fun onDeliverConfirmAdvanceMoneyByOrderIdSuccess() {
        setResult(RESULT_OK)
        finish()
    }
}
