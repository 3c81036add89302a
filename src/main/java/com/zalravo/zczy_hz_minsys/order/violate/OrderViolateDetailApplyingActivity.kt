/*
 * Shows one breach application and lets the user retract it, or agree to or reject it. A `start`
 * overload puts a `RspBreachApplyItem` into the Intent as JSON, and `obtain` parses it back
 * lazily. `initData` fills the title, order id and banner from that item, then asks the view model
 * for the full detail. When the detail arrives, `onBreachContractDetail` stores it in `mData`,
 * fills the views and list, and picks which buttons to show. The action buttons need `mData`, so a
 * click before the detail has loaded only shows a toast. A successful decision or retraction
 * returns RESULT_OK and closes the screen.
 */
package com.zalravo.zczy_hz_minsys.order.violate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.data.entity.EImage
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imageselector.ImageSelectView
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailStatueActivity
import com.zalravo.zczy_hz_minsys.order.violate.adapter.OrderViolateDetailAdapter
import com.zalravo.zczy_hz_minsys.order.violate.model.OrderViolateDetail1Model
import com.zalravo.zczy_hz_minsys.order.violate.req.formatBreachState
import com.zalravo.zczy_hz_minsys.order.violate.req.formatApplyUserName
import com.zalravo.zczy_hz_minsys.order.violate.req.RspBreachApplyItem
import com.zalravo.zczy_hz_minsys.order.violate.req.RspQueryBreachApplyDetail

/**
 * 违约申请 -> [状态] -> 详情
 */
class OrderViolateDetailApplyingActivity : BaseActivity<OrderViolateDetail1Model>() {

    /**
     * Each view is found on first access, so none may be touched before the layout is set.
     */
    private val appToolbar by lazy { findViewById<AppToolber>(R.id.appToolber) }
    private val viewHide by lazy { findViewById<View>(R.id.view_hide) }
    private val tvHide by lazy { findViewById<TextView>(R.id.tv_hide) }
    private val tvOrderId by lazy { findViewById<TextView>(R.id.tv_order_id_value) }
    private val btnOrderDetail by lazy { findViewById<TextView>(R.id.btn_order_detail) }
    private val tvOwner by lazy { findViewById<TextView>(R.id.tv_owner_value) }
    private val tvViolateOrder by lazy { findViewById<TextView>(R.id.tv_violate_order_value) }
    private val tvViolatePeople by lazy { findViewById<TextView>(R.id.tv_violate_people_value) }
    private val tvViolateType by lazy { findViewById<TextView>(R.id.tv_violate_type_value) }
    private val tvViolateMoney by lazy { findViewById<TextView>(R.id.tv_violate_money_value) }
    private val tvIsEnd by lazy { findViewById<TextView>(R.id.tv_is_end_value) }
    private val tvRemarks by lazy { findViewById<TextView>(R.id.tv_remarks_value) }
    private val tvRemarksCount by lazy { findViewById<TextView>(R.id.tv_remarks_count) }
    private val tvisEndNotice by lazy { findViewById<TextView>(R.id.tv_is_end_notice) }
    private val imageSelectView by lazy { findViewById<ImageSelectView>(R.id.image_select_view) }
    private val btnCancel by lazy { findViewById<View>(R.id.btn_cancel) }
    private val viewBtn2 by lazy { findViewById<View>(R.id.view_btn_2) }
    private val btnReject by lazy { findViewById<View>(R.id.btn_reject) }
    private val btnAgree by lazy { findViewById<View>(R.id.btn_agree) }

    /**
     * Holds the detail's `records`; `setNewData` replaces its contents on each detail response.
     */
    private val adapter = OrderViolateDetailAdapter()

    /**
     * Parsed once, on first access; with no EXTRA_DATA in the Intent it falls back to a default
     * `RspBreachApplyItem`.
     */
    private val mRspBreachApplyItem by lazy { obtain(intent) }
    /**
     * Stays null until `setDetailView` runs; the three action buttons check it before doing
     * anything.
     */
    private var mData: RspQueryBreachApplyDetail? = null

    override fun getLayout(): Int = R.layout.order_violate_detail_1_applying_activity

    override fun bindView(savedInstanceState: Bundle?) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // With nested scrolling off, the list does not scroll on its own and stays inside the
        // page's scrolling.
        recyclerView.isFocusable = false;
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(
            CommItemDecoration.createVertical(
                this,
                ResUtil.getResColor(R.color.comm_divider_e3),
                1
            )
        )
        recyclerView.adapter = adapter

        // Clicks on these four views go to `onSingleClick` and are dispatched there by view id.
        bindClickEvent(btnOrderDetail)
        bindClickEvent(btnCancel)
        bindClickEvent(btnReject)
        bindClickEvent(btnAgree)
    }

    override fun initData() {
        // 标题和提示使用申请单里的状态
        appToolbar.setTitle(mRspBreachApplyItem.formatBreachState())
        tvOrderId.text = mRspBreachApplyItem.orderId

        // Only states "1" and "2" show the banner; any other state leaves `viewHide` as the layout
        // defines it.
        when (mRspBreachApplyItem.state) {
            "1" -> {
                // 等待对方处理违约申请！
                viewHide.visibility = View.VISIBLE
                tvHide.text = "等待对方处理违约申请！"
            }
            "2" -> {
                // 您的违约申请平台已经介入
                viewHide.visibility = View.VISIBLE
                tvHide.text = "您的违约申请平台已经介入"
            }
            else -> {
            }
        }

        // The load runs through the view model, and the screen fills only when the detail reaches
        // `onBreachContractDetail`.
        viewModel?.breachContractDetail(mRspBreachApplyItem.breachApplyId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_order_detail -> {
                // 订单详情
                gotoSourceDetail(mRspBreachApplyItem.orderId)
            }
            R.id.btn_cancel -> {
                // 取消申请
                val rsp = mData ?: run {
                    showDialogToast("数据异常,请重试")
                    return
                }
                val dialogBuilder =
                    DialogBuilder().setMessage("确定取消申请吗？").setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                            dialog.dismiss()
                            // Both ids come from the loaded detail, not from the Intent item.
                            viewModel?.retractBreachApply(rsp.orderId, rsp.breachApplyId)
                        }
                    })
                showDialog(dialogBuilder)
            }
            R.id.btn_reject -> {
                // 拒绝
                val rsp = mData ?: run {
                    showDialogToast("数据异常,请重试")
                    return
                }
                val dialogBuilder = DialogBuilder().setMessage("确定拒绝吗？").setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        // Reject sends "2" and agree (below) sends "1"; both pass the whole detail
                        // object.
                        viewModel?.decideBreach(rsp, "2")
                    }
                })
                showDialog(dialogBuilder)
            }
            R.id.btn_agree -> {
                // 同意
                val rsp = mData ?: run {
                    showDialogToast("数据异常,请重试")
                    return
                }
                val dialogBuilder = DialogBuilder().setMessage("确定同意吗？").setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                        dialog.dismiss()
                        viewModel?.decideBreach(rsp, "1")
                    }
                })
                showDialog(dialogBuilder)
            }
        }
    }

    private fun gotoSourceDetail(orderId: String) {
        WaybillDetailStatueActivity.start(this, orderId)
    }

    @SuppressLint("SetTextI18n")
    private fun setDetailView(data: RspQueryBreachApplyDetail) {
        // Stored first so the button handlers can use it once any of the view filling below has
        // run.
        mData = data

        tvOwner.text = data.formatApplyUserName()
        tvViolateOrder.text = data.breachApplyNumber
        tvViolatePeople.text = data.breachUserName
        tvViolateType.text = data.leafBreachTypeName
        tvViolateMoney.text = data.breachMoney
        // `isStop` is shown as "是" when `StringUtil.isTrue` accepts it and as "否" otherwise.
        tvIsEnd.text = if (StringUtil.isTrue(data.isStop)) "是" else "否"

        // This checks the Intent item's state, not `data.state`. The notice is only ever made
        // visible here and never hidden again.
        if (StringUtil.isTrue(data.isStop) && TextUtils.equals("3", mRspBreachApplyItem.state)) {
            tvisEndNotice.visibility = View.VISIBLE
        }

        if (data.remark.isNotEmpty()) {
            tvRemarks.visibility = View.VISIBLE
            tvRemarks.text = data.remark
            tvRemarksCount.visibility = View.VISIBLE
            // The counter is the remark length over a fixed 150; a 42-character remark shows
            // "(42/150)".
            tvRemarksCount.text = "(${data.remark.length}/150)"
        } else {
            tvRemarks.visibility = View.GONE
            tvRemarksCount.visibility = View.GONE
        }

        if (data.files.isEmpty()) {
            imageSelectView.visibility = View.GONE
        } else {
            imageSelectView.visibility = View.VISIBLE
            // Each file's `fileUrl` becomes an `EImage` `imageId`, and the mapped list is wrapped
            // in an ArrayList for `setImgList`.
            imageSelectView.setImgList(ArrayList(data.files.map { EImage(imageId = it.fileUrl) }))
        }
    }

    @LiveDataMatch
    fun onBreachContractDetail(data: RspQueryBreachApplyDetail) {
        // 违约详情
        setDetailView(data)

        val list = data.records
        adapter.setNewData(list)

        // 申请方允许撤回
        if (StringUtil.isTrue(data.haveAllowedRetract)) {
            btnCancel.visibility = View.VISIBLE
            viewBtn2.visibility = View.GONE
        } else if ("3" == data.state) { // 状态为 3 时显示同意/拒绝按钮
            btnCancel.visibility = View.GONE
            viewBtn2.visibility = View.VISIBLE
        } else {
            btnCancel.visibility = View.GONE
            viewBtn2.visibility = View.GONE
        }
    }

    @LiveDataMatch
    fun onDecideBreach() {
        // 对违约申请的处理[同意/拒绝]
        setResult(Activity.RESULT_OK)
        finish()
    }

    @LiveDataMatch
    fun onRetractBreachApply() {
        // 对违约申请的处理[撤回]
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
        /**
         * Only the applyId/state overload writes this key; `obtain` never reads it.
         */
        private const val EXTRA_APPLY_ID = "extra_apply_id"

        @JvmStatic
        fun start(fragment: Fragment, data: RspBreachApplyItem, requestCode: Int) {
            val intent = Intent(fragment.context, OrderViolateDetailApplyingActivity::class.java)
            // The whole item is sent as a JSON string and rebuilt by `obtain` in the new activity.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Activity, data: RspBreachApplyItem, requestCode: Int) {
            val intent = Intent(fragment, OrderViolateDetailApplyingActivity::class.java)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(fragment: Fragment, applyId: String, state: String, requestCode: Int) {
            val intent = Intent(fragment.context, OrderViolateDetailApplyingActivity::class.java)
            intent.putExtra(EXTRA_APPLY_ID, applyId)
            // This builds a minimal item holding only `breachApplyId` and `state`, so its other
            // fields, such as `orderId`, keep their defaults.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(RspBreachApplyItem(breachApplyId = applyId, state = state)))
            fragment.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun obtain(intent: Intent?): RspBreachApplyItem =
            intent?.getStringExtra(EXTRA_DATA)?.let { JsonUtil.toJsonObject(it, RspBreachApplyItem::class.java) }
                ?: RspBreachApplyItem()
    }
}
