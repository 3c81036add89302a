/*
 * Bottom-anchored, full-screen popup that lists deficit-ton rule options in a RecyclerView and
 * returns the one the user taps. The constructor does all the setup: it inflates the layout,
 * configures the window, and wires the adapter with the given list and current selection. Picking
 * a row calls the listener with that item and then dismisses. The close label or a tap on the root
 * view only dismisses. Call show() afterwards to display it.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.OrderDeductionDeployAdapters
import com.zalravo.zczy_hz_minsys.order.model.RspConsignorSmartDeficitTonDefaultRuleList

class OrderDeductionDeployDialogs(
    context: Context?,
    listData: List<RspConsignorSmartDeficitTonDefaultRuleList>, clickListener: OnClickSubmitListener,
    selectData: RspConsignorSmartDeficitTonDefaultRuleList?,
) : PopupWindow(context) {
    init {
        val itemView = LayoutInflater.from(context).inflate(R.layout.order_deduction_deploy_dialog, null, false)
        contentView = itemView
        // Clicks that reach the root view rather than a list row close the popup without making a
        // selection.
        itemView.setOnClickListener { dismiss() }
        val colorDrawable = ColorDrawable()
        colorDrawable.alpha = 100
        setBackgroundDrawable(colorDrawable)
        isFocusable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        //设置动画
        animationStyle = R.style.take_photo_anim
        // A new empty rule is passed when selectData is null, so the adapter never receives null.
        val mAdapter = OrderDeductionDeployAdapters(selectData ?: RspConsignorSmartDeficitTonDefaultRuleList())
        mAdapter.setNewData(listData)
        itemView.findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(1f)))
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val rspBankList = adapter.data[position] as RspConsignorSmartDeficitTonDefaultRuleList
            clickListener.onClickSubmitListener(rspBankList)
            dismiss()
        }
    }

    fun show(parent: View?) {
        // Zero offsets place the popup flush with the bottom of the window that parent belongs to.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }

    interface OnClickSubmitListener {
        fun onClickSubmitListener(data: RspConsignorSmartDeficitTonDefaultRuleList?)
    }
}
