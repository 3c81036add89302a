/*
 * Shows a paged list of orders awaiting the consignor's confirmation, with multi-select and
 * per-row actions. Each refresh or load-more from the pull-to-refresh layout calls the view
 * model's getListInfo with the current sort. The page comes back through onGetListInfo, which also
 * decides whether the sort header and bottom select bar appear. Row taps toggle entries in
 * mSelectData, which the adapter shares by reference. Confirm opens a preview screen and reject
 * opens a reject screen; a successful return from either reloads the list.
 */
package com.zalravo.zczy_hz_minsys.order.consignor.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.adapter.OrderConsignorConfirmAdapter1UnConfirm
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmFragmentModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp1QueryConsignorOrderStateOfMobile
import com.zalravo.zczy_hz_minsys.order.consignor.widget.OrderConsignorUnConfirmSortView
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity

/**
 * @desc      : 待确认
 */
open class OrderConsignorConfirmFragment1UnConfirm :
    BaseFragment<OrderConsignorConfirmFragmentModel>() {

    companion object {
        /**
         * Request codes for the preview and reject screens; onActivityResult reloads the list only
         * for these two.
         */
        private const val REQUEST_COMMIT = 50
        private const val REQUEST_REJECT = 51

        @JvmStatic
        fun newInstance(context: Context): OrderConsignorConfirmFragment1UnConfirm {
            // Built through Fragment.instantiate with an empty argument Bundle, so the system can
            // recreate it by class name.
            return Fragment.instantiate(
                context,
                OrderConsignorConfirmFragment1UnConfirm::class.java.name,
                Bundle().apply {

                }) as OrderConsignorConfirmFragment1UnConfirm
        }
    }


    private val mAdapter = OrderConsignorConfirmAdapter1UnConfirm()
    /**
     * Given to the adapter by reference in bindView, so the adapter sees these changes once it is
     * notified.
     */
    private val mSelectData = mutableListOf<Rsp1QueryConsignorOrderStateOfMobile>()
    /**
     * Sort key sent with every page request and shown by the sort header; it is replaced only when
     * the header reports a different value.
     */
    private var mSort: String = "0"

    override fun getLayout(): Int {
        return R.layout.order_consignor_confirm_fragment_1_unconfirm
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val commEmptyView = CommEmptyView.creatorDef(context)
        val swipe = requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more)
        // Set before any rows render, so the adapter reads the same list this fragment changes.
        mAdapter.selectData = mSelectData

        swipe.setAdapter(mAdapter, true)
        swipe.setEmptyView(commEmptyView)
        swipe.addItemDecorationSize(ResUtil.dp2px(7f))
        swipe.addOnItemListener(onItemClickListener)
        swipe.setOnLoadListener(object : OnLoadingListener {
            // A full refresh drops every selection and resets the label count to 0, because the
            // reloaded rows replace the selected ones.
            override fun onRefreshUI(nowPage: Int) {
                mSelectData.clear()
                requireView().findViewById<TextView>(R.id.tv_confirm).text =
                    "确认发货单(${mSelectData.size})"
                viewModel?.getListInfo("0", nowPage, mSort)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                // Load-more keeps the current selections, and the new rows arrive unselected.
                viewModel?.getListInfo("0", nowPage, mSort)
            }
        })
        bindClickEvent(requireView().findViewById(R.id.img_all_choose))
        bindClickEvent(requireView().findViewById(R.id.tv_all_choose_num))
        bindClickEvent(requireView().findViewById(R.id.tv_confirm))
    }

    override fun initData() {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more)
            .onAutoRefresh()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            // Acts on the image's current state. With 3 rows and none chosen, all 3 are added and
            // 3 == 3 marks the image selected. Pressing again clears the list, and 0 == 3 unmarks
            // it.
            R.id.img_all_choose, R.id.tv_all_choose_num -> {
                mSelectData.clear()
                val imgAllChoose = requireView().findViewById<ImageView>(R.id.img_all_choose)
                if (!imgAllChoose.isSelected) {
                    mSelectData.addAll(mAdapter.data)
                }
                mAdapter.notifyDataSetChanged()
                requireView().findViewById<ImageView>(R.id.img_all_choose).apply {
                    isSelected = mSelectData.size == mAdapter.data.size
                }
            }

            R.id.tv_confirm -> {
                // Stops the preview from opening with nothing selected.
                if (mSelectData.isEmpty()) {
                    showDialogToast("请选择待确认的发货单")
                    return
                }
                OrderConsignorConfirmPreviewActivity.start(
                    this@OrderConsignorConfirmFragment1UnConfirm,
                    mSelectData,
                    OrderConsignorConfirmFragment1UnConfirm.REQUEST_COMMIT
                )
            }
        }
    }


    private val onItemClickListener: OnItemClickListener =
        object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val data = adapter.getItem(position)
                if (data is Rsp1QueryConsignorOrderStateOfMobile) {
                    // remove returns false when the row was not selected, so one tap toggles: a
                    // missing row is added and a present row is removed.
                    if (!mSelectData.remove(data)) {
                        mSelectData.add(data)
                    }
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<TextView>(R.id.tv_confirm).text =
                        "确认发货单(${mSelectData.size})"
                    requireView().findViewById<ImageView>(R.id.img_all_choose).apply {
                        // The all-choose image is marked only while every loaded row is selected.
                        isSelected = mSelectData.size == adapter.data.size
                    }
                }
            }

            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                super.onItemChildClick(adapter, view, position)
                val data = adapter.getItem(position)
                if (data is Rsp1QueryConsignorOrderStateOfMobile) {
                    // Each child view acts on this one row: copy its order id, confirm only this
                    // row, reject it, or open its waybill detail.
                    when (view.id) {
                        R.id.tv_order_copy -> {
                            val copyText = CommUtils.copyText(context, "运单号", data.orderId)
                            showToast(if (copyText) "复制成功" else "复制失败")
                        }
                        R.id.tv_confirm -> OrderConsignorConfirmPreviewActivity.start(
                            this@OrderConsignorConfirmFragment1UnConfirm,
                            listOf(data),
                            OrderConsignorConfirmFragment1UnConfirm.REQUEST_COMMIT
                        )
                        R.id.tv_reject -> OrderConsignorConfirmRejectActivity.start(
                            this@OrderConsignorConfirmFragment1UnConfirm,
                            data,
                            OrderConsignorConfirmFragment1UnConfirm.REQUEST_REJECT
                        )
                        R.id.tv_order_id -> WaybillDetailStatueActivity.start(
                            context,
                            data.orderId
                        )
                    }
                }
            }
        }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results leave the list and the selection unchanged.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_COMMIT || requestCode == REQUEST_REJECT)) {
            refresh()
        }
    }

    override fun refresh() {
        // Reloads only when isFirstLoad is false; otherwise nothing happens here.
        if (!isFirstLoad) {
            initData()
        }
    }

    @LiveDataMatch
    fun onGetListInfo(data: PageList<Rsp1QueryConsignorOrderStateOfMobile>?) {
        // The result may be null. The checks below read mAdapter.data only after this call.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more)
            .onRefreshCompale(data)


        // 有无未确认的单子
        // 子账户没有权限
        val noPermissions =
            SubUserAuthUtils.isChild() && !StringUtil.isTrue(SubUserAuthUtils.get().sgoSendGoodOk)
        // The sort header and bottom bar need both loaded rows and permission.
        val showSelectBottomView = mAdapter.data.isNotEmpty() && !noPermissions
        if (showSelectBottomView) {
            val ctx = context
            // The headerLayoutCount check stops the sort header from being added again on later
            // pages or refreshes. A null context skips adding it.
            if (ctx != null && mAdapter.headerLayoutCount == 0) {
                val sortView = OrderConsignorUnConfirmSortView(ctx)
                sortView.setSort(mSort)
                sortView.setListener {
                    // Choosing the sort that is already active does nothing. A new choice is
                    // stored and the layout is set to refreshing.
                    if (mSort != it) {
                        mSort = it
                        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more)
                            .isRefreshing = true
                    }
                }
                mAdapter.addHeaderView(sortView)
            }
            ViewUtil.setVisible(requireView().findViewById(R.id.view_bottom), true)
            requireView().findViewById<ImageView>(R.id.img_all_choose).apply {
                // Checked again on each page, so after load-more adds rows the image turns off
                // when the selection no longer covers them all.
                isSelected = mSelectData.size == mAdapter.data.size
            }
        } else {
            // Hides the bar when there are no rows or no permission. The selection itself is kept.
            ViewUtil.setVisible(requireView().findViewById(R.id.view_bottom), false)
        }
    }

}
