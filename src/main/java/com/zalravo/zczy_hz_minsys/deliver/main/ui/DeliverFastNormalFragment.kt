/*
 * Shows a paged list of RspQueryQuickReleaseItem records in a SwipeRefreshMoreLayout backed by
 * DeliverFastModel, and lets the user add a new order or re-publish an existing one. bindView
 * wires up the list, its empty view and its load listener. initData then uses SubUserAuthUtils to
 * choose between the list and the no-permission view, and refreshes automatically when the list is
 * shown. Refresh and load-more both ask the model for a page, and that page comes back through
 * onQueryListSuccess. Both publish paths first call checkUserIsFreeze with two callbacks: one
 * opens the next screen, the other shows a dialog whose OK button places a phone call.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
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
import com.zalravo.comm.utils.ex.isTrue
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivity
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsEditActivity
import com.zalravo.zczy_hz_minsys.deliver.main.adapter.DeliverFastAdapter
import com.zalravo.zczy_hz_minsys.deliver.main.model.DeliverFastModel
import com.zalravo.zczy_hz_minsys.deliver.main.req.RspQueryQuickReleaseItem
import com.zalravo.zczy_hz_minsys.deliver.main.widget.DeliverEmptyView
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

class DeliverFastNormalFragment : BaseFragment<DeliverFastModel>() {

    private val mAdapter = DeliverFastAdapter()
    /**
     * Only child-view clicks do anything here: a click on btn_again in a row whose item is a
     * RspQueryQuickReleaseItem re-publishes that item.
     */
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position)
            if (item is RspQueryQuickReleaseItem && view.id == R.id.btn_again) {
                // The first lambda opens DeliverDraftsEditActivity in the re-publish page state,
                // using the item's orderId and specifyFlag. The second shows a dialog whose OK
                // button dismisses it and dials the customer line. Launching from this fragment
                // with REQUEST_RE sends the result back to onActivityResult here.
                viewModel?.checkUserIsFreeze({
                    JumpNewGoodsData(
                        item.orderId,
                        item.specifyFlag,
                        JumpNewGoodsData.PageState.重新发布,
                        "0"
                    ).let {
                        DeliverDraftsEditActivity.start(
                            this@DeliverFastNormalFragment,
                            it,
                            "发布货源",
                            REQUEST_RE
                        )
                    }
                }, {
                    showDialog(
                        DialogBuilder()
                            .setMessage("您的帐号已被冻结，暂时无法发布")
                            .setOKText("联系客服")
                            .setCancelText("我知道了")
                            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                override fun onClick(
                                    dialog: DialogBuilder.DialogInterface?,
                                    which: Int
                                ) {
                                    dialog!!.dismiss()
                                    PhoneUtil.callPhone(activity, "400-000-0000")
                                }
                            })
                    )
                })
            }
        }
    }

    companion object {

        /**
         * Request code for launching the re-publish editor; onActivityResult reacts only to this
         * code.
         */
        private val REQUEST_RE = 68

        /**
         * Builds the fragment through Fragment.instantiate with an empty Bundle and casts the
         * result back to this type.
         */
        @JvmStatic
        fun instance(context: Context?): DeliverFastNormalFragment {
            val data = Bundle()
            return Fragment.instantiate(
                context, DeliverFastNormalFragment::class.java.name,
                data
            ) as DeliverFastNormalFragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_main_part_fragment
    }

    /**
     * initList runs here because it calls requireView(), which works only once the fragment's view
     * exists.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        initList()
    }

    /**
     * Example: a non-child account, or a child account whose moCommonOrder is true, sees the list
     * and gets an automatic refresh. A child account whose flag is not true sees only the
     * no-permission view, and no page is requested. Uses requireView(), so it must run after the
     * view is created.
     */
    override fun initData() {
        if (SubUserAuthUtils.isChild()) {
            if (SubUserAuthUtils.get().moCommonOrder.isTrue()) {
                ViewUtil.setVisible(
                    requireView().findViewById<ConstraintLayout>(R.id.view_no_permission),
                    false
                )
                ViewUtil.setVisible(
                    requireView().findViewById<LinearLayout>(R.id.view_has_permission),
                    true
                )
                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
                    .onAutoRefresh()
            } else {
                ViewUtil.setVisible(
                    requireView().findViewById<ConstraintLayout>(R.id.view_no_permission),
                    true
                )
                ViewUtil.setVisible(
                    requireView().findViewById<LinearLayout>(R.id.view_has_permission),
                    false
                )
            }
        } else {
            ViewUtil.setVisible(
                requireView().findViewById<ConstraintLayout>(R.id.view_no_permission),
                false
            )
            ViewUtil.setVisible(
                requireView().findViewById<LinearLayout>(R.id.view_has_permission),
                true
            )
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
                .onAutoRefresh()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for REQUEST_RE re-runs initData, which re-checks the permission and
        // refreshes the list. Every other result or request code is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_RE -> {
                        initData()
                    }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    private fun initList() {
        val refreshLayout = requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
        refreshLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        refreshLayout. setAdapter(mAdapter, false)
        // The empty view's deliver action is bound to onClickDeliver, so an empty list still
        // offers a way to add an order.
        refreshLayout.setEmptyView(
            DeliverEmptyView(
                refreshLayout.context
            )
                .apply {

                    onClickDeliver = this@DeliverFastNormalFragment::onClickDeliver
                    setMessage("完成订单后可快速发货")
                }
        )
        refreshLayout.addOnItemListener(onItemClickListener)
        // Refresh and load-more both forward the page number supplied by the layout to queryList.
        // The answer for either path arrives in onQueryListSuccess.
        refreshLayout.setOnLoadListener(object : OnLoadingListener {
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.queryList(nowPage)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.queryList(nowPage)
            }
        })
    }

    /**
     * Time of the last deliver click in milliseconds. It starts at 0, so the first click always
     * passes the 500 ms check.
     */
    private var lastTime = 0L
    private fun onClickDeliver() {
        // Ignore clicks that follow the previous one within 500 ms
        val nowTime = System.currentTimeMillis()
        if ((nowTime - lastTime) < 500) {
            // Because lastTime is updated even on an ignored click, a steady run of taps less than
            // 500 ms apart stays ignored until the user pauses for at least 500 ms.
            lastTime = nowTime
            return
        }
        lastTime = nowTime
        // The first callback opens DeliverAddOrderMainActivity. The second shows the same dialog
        // as the re-publish path in onItemChildClick.
        viewModel?.checkUserIsFreeze({
            DeliverAddOrderMainActivity.start(this@DeliverFastNormalFragment)
        }, {
            showDialog(
                DialogBuilder()
                    .setMessage("您的帐号已被冻结，暂时无法发布")
                    .setOKText("联系客服")
                    .setCancelText("我知道了")
                    .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface?, which: Int) {
                            dialog!!.dismiss()
                            PhoneUtil.callPhone(activity, "400-000-0000")
                        }
                    })
            )
        })
    }

    /**
     * Receives the model's page result and passes it, possibly null, to the refresh layout's
     * onRefreshCompale. Uses requireView(), so it relies on the view still existing when the
     * result arrives.
     */
    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<RspQueryQuickReleaseItem>?) {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(
            data
        )
    }
}
