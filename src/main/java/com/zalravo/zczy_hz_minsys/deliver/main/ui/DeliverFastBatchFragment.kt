/*
 * Shows a paged, pull-to-refresh list of quick-release items. Each page is fetched through the
 * view model's queryHugeList, and results come back through onQueryListSuccess into the same
 * refresh layout. Two actions open a publishing screen after checkUserIsFreeze: the republish
 * button on an item and the deliver action on the empty view. The first callback of that check
 * opens the screen, and the second shows a dialog whose OK button dismisses it and places a call.
 * initList must wire the adapter and load listener before initData triggers a refresh.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsEditActivity
import com.zalravo.zczy_hz_minsys.deliver.main.adapter.DeliverFastAdapter
import com.zalravo.zczy_hz_minsys.deliver.main.model.DeliverFastModel
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryQuickReleaseItem
import com.zalravo.zczy_hz_minsys.deliver.main.widget.DeliverEmptyView
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

open class DeliverFastBatchFragment : BaseFragment<DeliverFastModel>() {

    companion object {
        /**
         * Request code for the republish editor; onActivityResult compares against it to decide
         * whether to reload the list.
         */
        private const val REQUEST_RE: Int = 68

        @JvmStatic
        fun instance(context: Context): DeliverFastBatchFragment {
            // Created with an empty Bundle, so the fragment carries no arguments and all state
            // comes from the view model.
            return instantiate(context, DeliverFastBatchFragment::class.java.name, Bundle()) as DeliverFastBatchFragment
        }
    }

    /**
     * The one adapter instance handed to the refresh layout in initList; the layout fills it from
     * onQueryListSuccess.
     */
    private val mAdapter = DeliverFastAdapter()

    private val onItemClickListener = object : OnItemClickListener() {
        // Plain row taps are ignored; only child-view clicks below act.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            // Returns early when the item at the position is missing or is not an
            // RspQueryQuickReleaseItem.
            val rspQueryQuickReleaseItem = adapter.getItem(position) as? RspQueryQuickReleaseItem ?: return
            if (view.id == com.zalravo.zczy_hz_minsys.deliver.R.id.btn_again) {
                // The item's orderId and specifyFlag are carried into the editor only when the
                // first callback runs; the second callback shows the contact dialog instead.
                getViewModel()?.checkUserIsFreeze({
                    val data = JumpNewGoodsData(
                            orderId = rspQueryQuickReleaseItem.orderId,
                            specifyFlag = rspQueryQuickReleaseItem.specifyFlag,
                            pageState = JumpNewGoodsData.PageState.重新发布,
                            orderType = "1")
                    // Started with REQUEST_RE so that a RESULT_OK return reloads this list.
                    DeliverDraftsEditActivity.start(this@DeliverFastBatchFragment, data, "发布货源", REQUEST_RE)
                }, {
                    this@DeliverFastBatchFragment.showDialog(DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布")
                            .setOKText("联系客服").setCancelText("我知道了").setOkListener { baseDialog, _ ->
                                baseDialog.dismiss()
                                PhoneUtil.callPhone(activity, "400-000-0000")
                            })
                })
            }
        }
    }

    override fun getLayout(): Int = com.zalravo.zczy_hz_minsys.deliver.R.layout.deliver_main_part_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        initList()
    }

    override fun initData() {
        // Both branches hide the no-permission view, show the list container and start an auto
        // refresh, whose load listener from initList requests a page.
        if (SubUserAuthUtils.isChild()) {
            requireView().findViewById<ConstraintLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.view_no_permission).setVisible(false)
            requireView().findViewById<LinearLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.view_has_permission).setVisible(true)
            requireView().findViewById<SwipeRefreshMoreLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.refresh_more_layout).onAutoRefresh()
        } else {
            requireView().findViewById<ConstraintLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.view_no_permission).setVisible(false)
            requireView().findViewById<LinearLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.view_has_permission).setVisible(true)
            requireView().findViewById<SwipeRefreshMoreLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.refresh_more_layout).onAutoRefresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, or for other request codes, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_RE) {
                initData()
            }
        }
    }

    private fun initList() {
        val refreshLayout = requireView().findViewById<SwipeRefreshMoreLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.refresh_more_layout)
        // Adds 7dp of spacing between list rows.
        refreshLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        refreshLayout.setAdapter(mAdapter, false)
        // The empty view appears when the list has no rows, and its deliver button is routed to
        // onClickDeliver.
        val emptyView = DeliverEmptyView(refreshLayout.context).apply {
            onClickDeliver = this@DeliverFastBatchFragment::onClickDeliver
            setMessage("完成订单后可快速发货")
        }
        refreshLayout.setEmptyView(emptyView)
        refreshLayout.addOnItemListener(onItemClickListener)
        refreshLayout.setOnLoadListener(object : OnLoadingListener {
            // Refresh and load-more both call the same query, passing the page number that the
            // layout supplies.
            override fun onRefreshUI(nowPage: Int) {
                getViewModel()?.queryHugeList(nowPage)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                getViewModel()?.queryHugeList(nowPage)
            }
        })
    }

    /**
     * Time of the last deliver click in milliseconds, used to drop rapid repeat clicks.
     */
    private var lastTime = 0L

    private fun onClickDeliver() {
        val nowTime = System.currentTimeMillis()
        // Clicks at 1000 and 1300 ms leave a 300 ms gap, so the second is dropped. lastTime is
        // still updated on a dropped click, so clicks spaced every 400 ms keep being dropped.
        if (nowTime - lastTime < 500) {
            lastTime = nowTime
            return
        }
        lastTime = nowTime
        getViewModel()?.checkUserIsFreeze({
            DeliverAddOrderMainActivity.start(this@DeliverFastBatchFragment)
        }, {
            this@DeliverFastBatchFragment.showDialog(DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布")
                    .setOKText("联系客服").setCancelText("我知道了").setOkListener { baseDialog, _ ->
                        baseDialog.dismiss()
                        PhoneUtil.callPhone(activity, "400-000-0000")
                    })
        })
    }

    @LiveDataMatch
    open fun onQueryListSuccess(pageList: PageList<RspQueryQuickReleaseItem>?) {
        requireView().findViewById<SwipeRefreshMoreLayout>(com.zalravo.zczy_hz_minsys.deliver.R.id.refresh_more_layout).onRefreshCompale(pageList)
    }

}
