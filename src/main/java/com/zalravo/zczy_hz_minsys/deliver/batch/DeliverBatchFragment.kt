/*
 * Shows one paged list of batch goods orders, filtered by the batch type given in the arguments
 * and by an optional business entity, and turns row and button taps into view-model calls or
 * screen launches. The list layout drives paging by calling queryList with the page number it
 * supplies. View-model results come back through the LiveDataMatch methods, which fill the list,
 * open pickers or reload it. The edit and choose screens report back through onActivityResult,
 * which reloads the list, while the carrier-appointment screen's result is passed on to
 * hugeUpdateCarrier. deliverBatchType and businessEntity are the filter state shared by every
 * query, so changing either leads to a fresh refresh.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.AbstractLifecycleFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCommInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.batch.adapter.DeliverBatchManageAdapter
import com.zalravo.zczy_hz_minsys.deliver.batch.model.DeliverBatchManageModel
import com.zalravo.zczy_hz_minsys.deliver.batch.req.RspQueryAlreadyHasCarrier
import com.zalravo.zczy_hz_minsys.deliver.carrier.DeliverAppointCarrierActivity
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItemList
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSelectButtonView
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity
import com.zalravo.zczy_hz_minsys.order.entity.EBusinessEntity
import com.zalravo.zczy_hz_minsys.order.qrcode.WaybillQRCodeActivity
import com.zalravo.zczy_hz_minsys.order.settlement.view.SettlementFilterDialog

class DeliverBatchFragment : AbstractLifecycleFragment<DeliverBatchManageModel>() {

    /**
     * The request codes tell onActivityResult which started screen is returning. The public string
     * constants are batch type codes that can be passed as the waybillType of newInstance.
     */
    companion object {
        private const val REQUEST_EDIT = 66
        private const val REQUEST_CHOOSE = 67
        private const val REQUEST_APPOINT_CARRIER = 68
        const val DELIVER_BATCH_OFFLINE = "3"
        const val DELIVER_BATCH_PROCCESS = "2"
        const val DELIVER_BATCH_COMPLETED = "5"
        const val DELIVER_BATCH_CANCLE = "4"

        /**
         * The type is stored under the key deliverBatchType, the same key onViewCreated reads
         * back. A fragment created without this argument keeps its initial empty type.
         */
        fun newInstance(waybillType: String) = DeliverBatchFragment().apply {
            arguments = Bundle().apply {
                putString("deliverBatchType", waybillType)
            }
        }
    }

    /**
     * Time of the last accepted tap, shared by row taps and button taps. Any tap of either kind
     * within 500 ms of the previous accepted one is dropped.
     */
    var clickTime = 0L

    /**
     * Both values are sent with every queryList. businessEntity keeps its initial value until an
     * entity is picked in showBusinessEntity.
     */
    private var deliverBatchType = ""
    private var businessEntity = ""

    private val mAdapter = DeliverBatchManageAdapter()

    override fun getLayout() = R.layout.deliver_batch_list_fragment

    override fun initData(view: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is read before initView, because the auto refresh there issues the first query with
        // this type.
        arguments?.let { deliverBatchType = it.getString("deliverBatchType") }
        initView()
    }


    private fun initView() {
        // The layout supplies nowPage for both refresh and load more, so both handlers send the
        // same query and only the page differs. onAutoRefresh at the end starts the first load as
        // soon as the view is set up.
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).apply {
            addItemDecorationSize(ResUtil.dp2px(7f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, deliverBatchType, businessEntity = businessEntity)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, deliverBatchType, businessEntity = businessEntity)
                }
            })
            onAutoRefresh()
        }
        // Tapping the entity label only asks the view model for the entity list. The picker opens
        // later, in showBusinessEntity, when that data arrives.
        view!!.findViewById<TextView>(R.id.tv_entity).setOnClickListener {
            viewModel?.queryEntity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled returns are ignored, so the list is not reloaded and no carriers are sent.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_EDIT, REQUEST_CHOOSE -> {
                    view!!.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
                }
                // The result carries carrier picks and staff picks as separate lists, plus the
                // order id. Carriers are copied into a new ArrayList and staff into a mutable list
                // before both go to hugeUpdateCarrier. Its success event reloads the list.
                REQUEST_APPOINT_CARRIER -> {
                    val appointList = ArrayList<AppointCarrierInfo>()
                    val tempList = DeliverAppointCarrierActivity.obtainData(data)
                    val staffList: List<AppointCarrierInfo> = DeliverAppointCarrierActivity.obtainSocialData(data)
                    val hugeOrderId: String = DeliverAppointCarrierActivity.obtainDataOrderId(data)

                    appointList.addAll(tempList)
                    viewModel?.hugeUpdateCarrier(
                        hugeOrderId, appointList, staffList.toMutableList()
                    )
                }
            }
        }
    }


    private val onItemClickListener by lazy {
        object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Ignore clicks within 500 ms of the previous one
                val currentClickTime = System.currentTimeMillis()
                // For example, taps at 1000 ms and 1400 ms differ by 400, which is under 500, so
                // the second tap returns and clickTime stays 1000. A tap at 1600 ms passes.
                if (currentClickTime - clickTime < 500) {
                    return
                }
                clickTime = currentClickTime
                val item = adapter.getItem(position)
                // Rows whose item is not an RspBatchGoodsOrderItem are ignored.
                if (item is RspBatchGoodsOrderItem) {
                    WaybillDetailActivity.start(context, item.hugeOrderId)
                }
            }


            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                super.onItemChildClick(adapter, view, position)
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - clickTime < 500) {
                    return
                }
                clickTime = currentClickTime
                val item = adapter.getItem(position)
                if (item is RspBatchGoodsOrderItem) {
                    // Each button id maps to one action. The same actions are reachable by label
                    // through onChildClick when they are picked from the overflow drop-down.
                    when (view.id) {
                        R.id.tv_copy -> {
                            if (CommUtils.copyText(context, "批量货订单ID", item.hugeOrderId)) {
                                showToast("复制成功")
                            } else {
                                showToast("复制失败")
                            }
                        }
                        R.id.btn_qr -> WaybillQRCodeActivity.start(context, item.hugeOrderId)
                        R.id.btn_more -> {
                            // The more button's tag holds the labels for the drop-down, and
                            // nothing opens if the tag is not a list. Each chosen label is passed
                            // to onChildClick together with this row's item.
                            if (view.tag is List<*>) {
                                DeliverSelectButtonView(view.context, view.tag as? MutableList<String> ?: emptyList())
                                    .setOnChildClickListener(object :
                                        DeliverSelectButtonView.OnChildClickListener {
                                        override fun onChildOnClick(it: String) {
                                            onChildClick(view, it, item)
                                        }
                                    }).showAsDropDown(view)
                            }
                        }
                        R.id.btn_choose -> {
                            // expectNum is parsed as an integer, and a non-numeric value such as
                            // "abc" counts as 0. Zero or less shows a dialog instead of opening
                            // the choose screen.
                            if ((item.expectNum.toIntOrNull() ?: 0) <= 0) {
                                showDialogToast("暂无报价")
                                return
                            }
                            DeliverBatchChooseActivity.start(this@DeliverBatchFragment, item, REQUEST_CHOOSE)
                        }

                        R.id.btn_cancel -> {
                            // cancel is requested only after the user confirms, and the dialog is
                            // dismissed first.
                            val dialog = com.sfh.lib.ui.dialog.DialogBuilder()
                                .setMessage("是否取消")
                                .setOkListener { dialog, which ->
                                    dialog.dismiss()
                                    viewModel?.cancel(item.hugeOrderId)
                                }
                            showDialog(dialog)
                        }
                        R.id.btn_edit -> {
                            DeliverBatchEditActivity.start(this@DeliverBatchFragment, item, REQUEST_EDIT)
                        }
                        R.id.btn_pause -> {
                            viewModel?.pause(item.hugeOrderId)
                        }
                        R.id.btn_start -> {
                            // Starting calls batchGoodsCheckBeforeStart in the view model, not a
                            // direct start.
                            viewModel?.batchGoodsCheckBeforeStart(item.hugeOrderId)
                        }
                        R.id.btn_change_carr -> {
                            // The carrier data already on the order is fetched first. The
                            // queryAlreadyHasCarrier event below receives it and opens the
                            // appointment screen.
                            viewModel?.queryAlreadyHasCarrier(item.hugeOrderId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the label chosen in the drop-down against fixed strings and runs the same action as
     * the matching button in onItemChildClick. A label with no match does nothing.
     */
    fun onChildClick(view: View, it: String, item: RspBatchGoodsOrderItem) {
        when (it) {
            "选择承运人" -> {
                if ((item.expectNum.toIntOrNull() ?: 0) <= 0) {
                    showDialogToast("暂无报价")
                    return
                }
                DeliverBatchChooseActivity.start(this@DeliverBatchFragment, item, REQUEST_CHOOSE)
            }
            "开始" -> {
                viewModel?.batchGoodsCheckBeforeStart(item.hugeOrderId)
            }
            "暂停" -> {
                viewModel?.pause(item.hugeOrderId)
            }
            "修改" -> {
                DeliverBatchEditActivity.start(this@DeliverBatchFragment, item, REQUEST_EDIT)
            }
            "取消" -> {
                val dialog = com.sfh.lib.ui.dialog.DialogBuilder()
                    .setMessage("是否取消")
                    .setOkListener { dialog, which ->
                        dialog.dismiss()
                        viewModel?.cancel(item.hugeOrderId)
                    }
                showDialog(dialog)
            }
            "修改承运方" -> {
                viewModel?.queryAlreadyHasCarrier(item.hugeOrderId)
            }
        }
    }


    /**
     * The result's moSubUserSeeBidFlag is set on the adapter before the page is handed to the
     * layout. A null result is still passed on to onRefreshCompale.
     */
    @LiveDataMatch
    fun onQueryListSuccess(data: RspBatchGoodsOrderItemList?) {
        mAdapter.setMoSubUserSeeBidFlag(data?.moSubUserSeeBidFlag)

        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onPauseSuccess() {
        refreshData()
    }

    /**
     * Reloads through the layout's auto refresh, which queries again with the current type and
     * entity filters.
     */
    fun refreshData() {
        view!!.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
    }


    @LiveDataMatch
    fun showOfflineDialog() {
        BatchOfflineDialog().show(this)
    }

    @LiveDataMatch
    fun showBusinessEntity(list: List<EBusinessEntity>?) {
        if (list == null) {
            return
        }
        val item = mutableListOf<String>().apply {
            list.forEach {
                add(it.upSubsidiaryShortName)
            }
        }
        SettlementFilterDialog(activity, item, object : SettlementFilterDialog.ItemOnClick {
            override fun onSelectedText(selectedStr: String, position: Int) {
                view!!.findViewById<TextView>(R.id.tv_entity).text = selectedStr
                businessEntity = list[position].consignorSubsidiaryId
                view!!.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
            }

            override fun dismiss() {}
        }).show(view!!.findViewById<TextView>(R.id.tv_entity))
    }

    @LiveDataMatch
    fun queryAlreadyHasCarrier(hugeOrderId: String, data: RspQueryAlreadyHasCarrier?) {
        val appointCarrierCommInfo = AppointCarrierCommInfo()
        // Missing limits default to "0" and missing lists to empty, so a null response still opens
        // the appointment screen. hugeOrderId is passed along so the result can name the order in
        // onActivityResult.
        appointCarrierCommInfo.appointCarrierMaxMumber = data?.carrierMax ?: "0"
        appointCarrierCommInfo.appointGroupMaxMumber = data?.groupMax ?: "0"
        appointCarrierCommInfo.appointStaffMaxMumber = data?.staffMax ?: "0"

        DeliverAppointCarrierActivity.start(
            this, data?.hugeOrderAppointBeanList ?: emptyList(),
            data?.joinCarrierList ?: emptyList(), "2", REQUEST_APPOINT_CARRIER, hugeOrderId, appointCarrierCommInfo
        )
    }

    @LiveDataMatch
    fun hugeUpdateCarrier() {
        refreshData()
    }


}
