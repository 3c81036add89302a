/*
 * Routes taps on the express list. A tap on a row opens a detail screen chosen by the row's
 * sendType, while taps on child views sign a single waybill after confirmation, start the return
 * flow, show reasons or details, or toggle the row's selection in the fragment's selectList and
 * refresh the selected count label. Only rows that are RspCarrierExpressData are handled; taps on
 * other items do nothing.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.isClickItem

class OrderExpressMainFragmentV1OnItemClickListenerClosure(private val fragment: OrderExpressMainFragmentV1) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Rows for which isClickItem() is false ignore plain taps. sendType "0" and "2" open the
        // same unlined-detail screen, "1" opens the express detail screen, and any other value
        // opens nothing.
        if (item is RspCarrierExpressData && item.isClickItem()) {
            when (item.sendType) {
                "0" -> {
                    // If the fragment is detached and activity is null, nothing is opened.
                    fragment.activity?.let {
                        OrderExpressUnLineDetailActivity.start(it, item)
                    }
                }
                "1" -> fragment.activity?.let {
                    OrderExpressDetailActivity.start(it, item)
                }
                "2" -> {
                    fragment.activity?.let {
                        OrderExpressUnLineDetailActivity.start(it, item)
                    }
                }
            }

        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val item = adapter.getItem(position)
        if (item is RspCarrierExpressData) {
            when (view.id) {
                R.id.btn_sure -> {
                    //回单代签提醒
                    fragment.showDialog(
                        DialogBuilder()
                            .setTitle("回单签收提醒")
                            .setMessage("是否确认已收到司机寄来的纸质回单，签收成功后承运方将解冻回单押金。")
                            .setGravity(Gravity.CENTER)
                            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                override fun onClick(
                                    dialogInterface: DialogBuilder.DialogInterface,
                                    which: Int,
                                ) {
                                    dialogInterface.dismiss()
                                    // Signs just this row's detailId, unlike the batch button,
                                    // which sends a comma-joined list.
                                    fragment.viewModel?.consignorExpressSign(item.detailId)
                                }
                            })
                    )
                }
                R.id.btn_return -> {
                    //打回回单
                    OrderExpressReturnReasonActivity.startContentUI(
                        fragment.activity,
                        item.detailId,
                        item.orderId,
                        item.expressId
                    )
                }
                R.id.btn_query -> {
                    // Only sendType "1" has a detail screen here; other types ignore this button.
                    when (item.sendType) {
                        "1" -> {
                            fragment.activity?.let {
                                OrderExpressDetailActivity.start(it, item)
                            }
                        }
                    }

                }
                R.id.btn_wait_sign -> {
                    //查看未签收原因
                    fragment.activity?.let {
                        OrderExpressMainReasonActivity.start(
                            it,
                            "",
                            item.orderId,
                            requestCode = 1
                        )
                    }
                }
                R.id.ll_selected_tag -> {
                    // selectFlag toggles between "1" (in selectList) and "2" (out of it); any
                    // other value is left as is, but the row is still redrawn and the count
                    // rewritten.
                    if (TextUtils.equals("1", item.selectFlag)) {
                        item.selectFlag = "2";
                        fragment.selectList.remove(item)
                    } else if (TextUtils.equals("2", item.selectFlag)) {
                        item.selectFlag = "1"
                        (fragment.selectList as ArrayList<RspCarrierExpressData>).add(item)
                    }
                    adapter.notifyItemChanged(position)
                    // The count is read after the add or remove, so it reflects the new selection;
                    // requireView throws if the fragment has no view.
                    fragment.requireView().findViewById<TextView>(R.id.tv_have_select).text =
                        "已选" + fragment.selectList.size + "单"
                }
                R.id.tv_order -> {
                    WaybillDetailActivity.start(fragment.context, item.orderId)
                }
                R.id.tv_seek_bound_code->{
                    // Uses orderId, like tv_order, rather than detailId.
                    BoundDetailActivity.start(fragment.context, item.orderId)
                }
            }

        }
    }
}
