/*
 * Lets the user pick one or more carrier quotes for a batch goods order and submit them. Callers
 * start it for result, passing the order as JSON in an extra, which eData decodes on first use.
 * The list loads pages through viewModel.queryList keyed by hugeOrderId. Taps toggle quotes in
 * mSelectData, which the adapter holds by reference to draw the selection state. On commit, the
 * summed expected weight is checked against the remaining weight before the selection is sent. The
 * LiveDataMatch methods take each loaded page and the final result, which sets RESULT_OK and
 * closes the screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.toCommaString
import com.zalravo.comm.utils.ex.toDoubleRoundDown
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.batch.adapter.DeliverBatchChooseAdapterV2
import com.zalravo.zczy_hz_minsys.deliver.batch.model.DeliverBatchChooseModel
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspToBatchGoodsOrderSelectCarrier
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspToBatchGoodsOrderSelectCarrierItem
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem

class DeliverBatchChooseActivity : BaseActivity<DeliverBatchChooseModel>() {
    companion object {
        private const val EXTRA_DATA = "extra_data"

        @JvmStatic
        fun start(activity: Activity, data: RspBatchGoodsOrderItem, requestCode: Int) {
            val intent = Intent(activity, DeliverBatchChooseActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, data: RspBatchGoodsOrderItem, requestCode: Int) {
            val intent = Intent(fragment.context, DeliverBatchChooseActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * A null intent, a missing extra or a null parse result all fall back to an empty
         * RspBatchGoodsOrderItem, so eData is never null.
         */
        private fun obtainData(intent: Intent?): RspBatchGoodsOrderItem {
            return intent?.getStringExtra(EXTRA_DATA)
                ?.let { JsonUtil.toJsonObject(it, RspBatchGoodsOrderItem::class.java) }
                ?: RspBatchGoodsOrderItem()
        }
    }

    /**
     * It is lazy because an Activity's intent is not set yet while its fields are initialised; it
     * is first read in bindView or initData.
     */
    private val eData by lazy { obtainData(intent) }
    private val mAdapter = DeliverBatchChooseAdapterV2()
    /**
     * It is the same list instance the adapter reads in bindView, so it must be mutated in place,
     * never reassigned, or the adapter would draw a stale selection.
     */
    private val mSelectData = mutableListOf<RspToBatchGoodsOrderSelectCarrierItem>()

    override fun getLayout(): Int {
        return R.layout.deliver_batch_choose_activity
    }

    override fun bindView(bundle: Bundle?) {
        val recyclerView = findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view)
        recyclerView.addItemDecorationSize(ResUtil.dp2px(7f))
        // The selection list is attached before setAdapter, so the first rows bound already see
        // it.
        mAdapter.selectData = mSelectData
        recyclerView.setAdapter(mAdapter, true)
        recyclerView.addOnItemListener(onItemClickListener)
        // Refresh and load-more issue the same query; only the nowPage supplied by the layout
        // differs.
        recyclerView.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.queryList(nowPage, eData!!.hugeOrderId)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.queryList(nowPage, eData!!.hugeOrderId)
            }
        })
        bindClickEvent(findViewById<TextView>(R.id.btn_commit))
    }

    override fun initData() {
        // Cargo category "2" is shown with the volume unit; every other value, including null,
        // uses tons.
        val remainWeightUnit = if (eData.cargoCategory == "2") "方" else "吨"
        val spanText = SpannableStringBuilder("剩余：")
        // The trailing space separates the number from the unit. For example, remainWeight 12.5
        // renders as "剩余：12.5 吨", with 12.5 at 18dp.
        val remainWeight = SpannableString("${eData.remainWeight} ")
        remainWeight.setSpan(AbsoluteSizeSpan(18, true), 0, remainWeight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.append(remainWeight).append(remainWeightUnit)
        findViewById<TextView>(R.id.tv_remain_weight).text = spanText
        findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view).onAutoRefresh()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_commit -> {
                if (mSelectData.isEmpty()) {
                    showDialogToast("请选择承运人的报价")
                    return
                }
                val allW = mSelectData.map {
                    it.expectWeight.toDoubleRoundDown(3)
                }.sum()
                val remainWeight = eData!!.remainWeight.toDoubleRoundDown(3)
                if (allW > remainWeight) {
                    showDialog(
                        DialogBuilder().setTitle("提示")
                            .setHideCancel(true)
                            .setMessage("您好, 您所选承载重量超过剩余重量!")
                            .setOkListener { dialog, which -> dialog.dismiss() })
                    return
                }
                showDialog(
                    DialogBuilder().setTitle("提示")
                        .setMessage("确认选择报价吗？")
                        .setOkListener { dialog, which ->
                            dialog.dismiss()
                            // The selected quotes are sent as their expectIds joined into one
                            // comma-separated string, in the order they were tapped.
                            val ids = mSelectData.toCommaString {
                                expectId
                            }
                            // The unit price comes from the first selected quote only. mSelectData
                            // is known to be non-empty here because of the check above.
                            val carrierBidPrice = mSelectData[0].consignorUnitMoney
                            viewModel?.querySelectCarrierDepositInfo4BatchGoods(eData.hugeOrderId, carrierBidPrice, ids)
                        })
            }
        }
    }


    // Toggles the tapped quote in the selection
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item is RspToBatchGoodsOrderSelectCarrierItem) {
                // Matching is done by expectId, not by instance, so a row reloaded after a refresh
                // still deselects a quote picked before it.
                val find = mSelectData.firstOrNull {
                    it.expectId == item.expectId
                }
                if (find == null) {
                    mSelectData.add(item)
                } else {
                    mSelectData.remove(find)
                }
            }
            // The row is redrawn whatever the item type, so its selected state reflects the
            // updated list.
            adapter.notifyItemChanged(position)
        }
    }

    @LiveDataMatch
    fun onQueryListSuccess(data: RspToBatchGoodsOrderSelectCarrier?) {
        // Null data or a null flag falls back to "0". It is set on the adapter before the page is
        // handed over, so rows bound during completion read the current value.
        val whetherWaybillShowCarrierInfo = data?.whetherWaybillShowCarrierInfo ?: "0"
        mAdapter.whetherWaybillShowCarrierInfo = whetherWaybillShowCarrierInfo
        findViewById<SwipeRefreshMoreLayout>(R.id.recycler_view).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onBatchGoodsOrderSelectCarrier() {
        // The caller's onActivityResult sees RESULT_OK with no extra data.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
