/*
 * Handles taps on rows of an express receipt list, where both methods ignore any item that is not
 * an RspCarrierExpressData. Taps on a child view are routed by view id: some show a confirm
 * dialog, some open another screen, and one toggles the row's selection. A tap on the whole row
 * opens a detail screen chosen by the item's sendType, and only when isClickItem() allows it.
 * Dialogs go through the owning fragment, and their OK actions are separate closure classes that
 * receive this listener and the tapped item.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.isClickItem

/**
 * The fragment supplies dialogs, its activity and its context; its activity can be null, so most
 * launches are wrapped in let.
 */
class OrderExpressMainFragmentV3OnItemClickListenerClosure(val fragment: OrderExpressMainFragmentV3) :
    OnItemClickListener() {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val bean = adapter.getItem(position)
        if (bean is RspCarrierExpressData) {
            when (view.id) {
                R.id.btn_sure -> {
                    // This dialog only shows the paper-receipt sign-off prompt; the OK closure
                    // built from this listener and the bean does the work.
                    fragment.showDialog(
                        DialogBuilder()
                            .setTitle("回单签收提醒")
                            .setMessage("是否确认已收到司机寄来的纸质回单，签收成功后承运方将解冻回单押金。")
                            .setGravity(Gravity.CENTER)
                            .setOkListener(OrderExpressMainFragmentV3OnItemClickListenerOnItemChildClickDialogBuilderClosure1x1(this, bean))
                    )
                }
                R.id.btn_return -> {
                    OrderExpressReturnReasonActivity.startContentUI(
                        fragment.activity,
                        bean.detailId,
                        bean.orderId,
                        bean.expressId
                    )
                }
                R.id.btn_query -> {
                    // Only sendType "1" opens the express detail here; any other value does
                    // nothing.
                    when (bean.sendType) {
                        "1" -> {
                            fragment.activity?.let {
                                OrderExpressDetailActivity.start(it, bean)
                            }
                        }
                    }
                }
                R.id.btn_wait_sign -> {
                    fragment.activity?.let {
                        // Passes an empty reason and only orderId, so the reason screen takes its
                        // single-order sign path; the result returns to the activity with request
                        // code 1.
                        OrderExpressMainReasonActivity.start(
                            it,
                            "",
                            bean.orderId,
                            1
                        )
                    }
                }
                R.id.ll_selected_tag -> {
                    // The flag flips between "1" and "2"; any other value stays as it is, but the
                    // row is still redrawn.
                    if (TextUtils.equals("1", bean.selectFlag)) {
                        bean.selectFlag = "2"
                    } else if (TextUtils.equals("2", bean.selectFlag)) {
                        bean.selectFlag = "1"
                    }
                    adapter.notifyItemChanged(position)
                }
                R.id.tv_order -> {
                    WaybillDetailActivity.start(fragment.context, bean.orderId)
                }
                R.id.tv_seek_bound_code -> {
                    BoundDetailActivity.start(fragment.context, bean.orderId)
                }
                R.id.tvRevokeBack -> {
                    fragment.showDialog(
                        DialogBuilder()
                            .setTitle("回单撤销打回提醒")
                            .setMessage("是否确认将该回单状态由已打回，变更为未签收")
                            .setOkListener(OrderExpressMainFragmentV3OnItemClickListenerOnItemChildClickClosure1x3(this, bean))
                    )
                }
            }
        }
    }

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.getItem(position)
        if (bean is RspCarrierExpressData && bean.isClickItem()) {
            // Both "0" and "2" open the offline detail screen and "1" opens the express detail;
            // return ends the method once a screen is launched.
            when (bean.sendType) {
                "0" -> {
                    fragment.activity?.let {
                        OrderExpressUnLineDetailActivity.start(it, bean)
                        return
                    }
                }
                "1" -> {
                    fragment.activity?.let {
                        OrderExpressDetailActivity.start(it, bean)
                        return
                    }
                }
                "2" -> {
                    fragment.activity?.let {
                        OrderExpressUnLineDetailActivity.start(it, bean)
                        return
                    }
                }
            }
        }
    }
}
