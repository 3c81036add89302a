/*
 * Handles taps on rows and row buttons in the search list. Both handlers share a 500 ms debounce
 * through activity.clickTime. A tap on a row opens the waybill detail for the item's hugeOrderId.
 * Button taps are dispatched by view id: open the choose or edit screen, call pause, the start
 * check or cancel on the activity's view model, or copy the order id.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.utils.CommUtils
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity

class SearchBatchItemClickListener(private val activity: SearchBatchActivity) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val currentTime = System.currentTimeMillis()
        // A click less than 500 ms after the last accepted click is dropped and does not move
        // clickTime. For example, with the last click at 10,000 ms, a click at 10,300 is ignored,
        // while one at 10,600 is accepted and becomes the new clickTime. clickTime is updated
        // before the type check, so even a non-matching item uses up the window.
        if (currentTime - activity.clickTime < 500) {
            return
        } else {
            val item = adapter.getItem(position)
            activity.clickTime = currentTime
            if (item is RspBatchGoodsOrderItem) {
                WaybillDetailActivity.start(activity, item.hugeOrderId)
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The superclass handler runs before the debounce check, so it also runs for dropped
        // clicks.
        super.onItemChildClick(adapter, view, position)
        val currentTime = System.currentTimeMillis()
        if (currentTime - activity.clickTime < 500) {
            return
        } else {
            val item = adapter.getItem(position)
            activity.clickTime = currentTime
            if (item is RspBatchGoodsOrderItem) {
                when (view.id) {
                    R.id.btn_choose -> {
                        // The expectNum text is parsed as an integer, and null, empty or
                        // non-integer text such as "12.5" all become 0. Only a value above 0, for
                        // example "3", opens the choose screen; anything else shows the dialog
                        // toast.
                        val currentExpectPrice = item.expectNum?.toIntOrNull() ?: 0
                        if (currentExpectPrice > 0) {
                            DeliverBatchChooseActivity.start(activity, item, SearchBatchActivity.REQUEST_CHOOSE)
                        } else {
                            activity.showDialogToast("暂无报价")
                        }
                    }
                    R.id.btn_edit -> {
                        DeliverBatchEditActivity.start(activity, item, SearchBatchActivity.REQUEST_EDIT)
                    }
                    R.id.btn_pause -> {
                        activity.viewModel?.pause(item.hugeOrderId)
                    }
                    R.id.btn_start -> {
                        activity.viewModel?.batchGoodsCheckBeforeStart(item.hugeOrderId)
                    }
                    R.id.btn_cancel -> {
                        // Cancel is sent only after the user confirms. The dialog is dismissed
                        // before the view model call.
                        activity.showDialog(DialogBuilder()
                                .setMessage("是否取消")
                                .setOkListener { dialog, _ ->
                                    dialog.dismiss()
                                    activity.viewModel?.cancel(item.hugeOrderId)
                                })
                    }
                    R.id.tv_copy -> {
                        activity.let {
                            // Copies hugeOrderId under this label, and the toast reports whether
                            // copyText returned success.
                            val isSuc = CommUtils.copyText(it, "批量货订单ID", item.hugeOrderId)
                            if (isSuc) {
                                activity.showToast("复制成功")
                            } else {
                                activity.showToast("复制失败")
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

}
