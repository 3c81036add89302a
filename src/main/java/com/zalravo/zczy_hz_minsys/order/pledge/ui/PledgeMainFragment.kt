/*
 * Shows a paged list of performance-deposit orders filtered by an apply state taken from the
 * fragment arguments, and lets the user claim part of an order's deposit. bindView reads the
 * state, sets up the warning banner, the adapter, row-button actions and paging; initData starts
 * the first refresh, and each page request goes through viewModel.queryList. The claim dialog
 * keeps two amount fields summing to the deposit total and on confirmation sends the request
 * through viewModel.onApply. The @LiveDataMatch methods take the list result into the layout and,
 * after a successful apply, show the message and refresh.
 */
package com.zalravo.zczy_hz_minsys.order.pledge.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.AppCacheManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.rx.IResultSuccess
import com.sfh.lib.rx.ui.UtilRxView
import com.sfh.lib.ui.dialog.DialogBuilder
import com.sfh.lib.utils.UtilTool
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.NumUtil
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.pledge.PledgeMainDetailActivity
import com.zalravo.zczy_hz_minsys.order.pledge.adapter.PledgeMainAdapter
import com.zalravo.zczy_hz_minsys.order.pledge.model.PledgeMainModel
import com.zalravo.zczy_hz_minsys.order.pledge.req.ReqPledgeMainApply
import com.zalravo.zczy_hz_minsys.order.pledge.req.RspPledgeMain
import com.zalravo.zczy_hz_minsys.order.pledge.req.showReceiptMoney

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.pledge_main_fragment.*
import kotlinx.android.synthetic.main.pledge_reason_dialog.view.*

/**
 * 履约保证金
 */
class PledgeMainFragment : BaseFragment<PledgeMainModel>() {

    companion object {

        /**
         * Argument key under which newInstance stores the type and bindView reads it back into
         * applyState.
         */
        private const val QUERY_APPLY_STATE = "QUERY_APPLY_STATE"
        /**
         * The state is kept as a string, so bindView compares it with TYPE_0.toString(), that is
         * "0".
         */
        const val TYPE_0 = 0
        const val TYPE_1 = 1

        /**
         * The type is stored as a String; a missing argument later becomes an empty applyState.
         */
        fun newInstance(type: String): PledgeMainFragment {
            val args = Bundle()
            args.putString(QUERY_APPLY_STATE, type)
            val fragment = PledgeMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val pledgeAdapter: PledgeMainAdapter = PledgeMainAdapter()
    // Empty when no argument was set; passed unchanged as the state filter to every queryList
    // call.
    private var applyState = ""

    override fun getLayout(): Int = R.layout.pledge_main_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        arguments?.let {
            applyState = it.getString(QUERY_APPLY_STATE) ?: ""
        }
        // The warning banner shows only for state "0"; tapping iv_2 hides it without touching
        // applyState, so list queries are unaffected.
        if (TextUtils.equals(applyState, TYPE_0.toString())) {
            ViewUtil.setVisible(cl_warning, true)
        } else {
            ViewUtil.setVisible(cl_warning, false)
        }
        iv_2.setOnClickListener {
            ViewUtil.setVisible(cl_warning, false)
        }
        val commEmptyView = CommEmptyView.creatorDef(context)
        swipeRefreshMoreLayout.apply {
            setAdapter(pledgeAdapter, true)
            setEmptyView(commEmptyView)
            //子控件点击事件
            addOnItemChildClickListener { adapter, v, position ->
                val item = adapter?.getItem(position) as RspPledgeMain
                // Each branch works from the clicked row's item, using its orderId, carrierMobile
                // or deposit total.
                when (v?.id) {
                    //调整
                    R.id.tvPledge -> {
                        //askForDeposit 为 "0" 的子账号只弹窗，不进入保证金操作
                        if (SubUserAuthUtils.get().askForDeposit == "0" && CommServer.getUserServer().getLogin().relation.isChildAccount) {
                            AgreeAdjustDetailDialog().show(activity)
                            return@addOnItemChildClickListener
                        }
                        // Only orderId is set here; claimReason and consignorMoney are filled in
                        // by the dialog's OK listener.
                        val reqPledgeMainApply = ReqPledgeMainApply()
                        reqPledgeMainApply.orderId = item.orderId
                        // showReceiptMoney() gives the total shown in the dialog and used as the
                        // upper limit for both amount fields.
                        pledgeShowDialog(reqPledgeMainApply, item.showReceiptMoney())
                    }
                    //详情
                    R.id.tvDetail -> context?.let { PledgeMainDetailActivity.start(it, item.orderId) }
                    R.id.tv_call_phone -> {
                        // Dials with the application context rather than the fragment's context.
                        PhoneUtil.callPhone(AppCacheManager.getApplication(), item.carrierMobile)
                    }
                    R.id.tv_copy -> {
                        // copyText reports success as a Boolean, which picks the toast text.
                        if (CommUtils.copyText(context, "订单ID", item.orderId)) {
                            showToast("复制成功")
                        } else showToast("复制失败")
                    }
                    else -> {}
                }
            }
            //上拉刷新控件
            setOnLoadListener2(object : OnLoadingListener2 {
                // nowPage comes from the refresh layout; the third query argument is always an
                // empty string here.
                override fun onLoadUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, applyState, "")
                }
            })
        }
    }

    override fun initData() {
        // Starts the first load; rows appear once onQueryList hands the page back to the layout.
        swipeRefreshMoreLayout.onAutoRefresh()
    }


    /**
     * 货主索要金额
     * @param totalMoney 押金总额
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun pledgeShowDialog(
        reqPledgeMainApply: ReqPledgeMainApply,
        totalMoney: Double
    ) {
        val dialogBuilder = DialogBuilder()
        val contentView = layoutInflater.inflate(R.layout.pledge_reason_dialog, null)
        UtilTool.setEditTextInputSize(contentView.et3, 2)
        UtilTool.setEditTextInputSize(contentView.et5, 2)
        //展示 总金额
        contentView.tv2.text = "${totalMoney}元"
        //设置类型（数字）
        contentView.et3.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        contentView.et5.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        //限制最大长度50
        contentView.etRemark.filters = arrayOf(InputFilter.LengthFilter(50))
        //展示已输入的文字长度
        RxTextView.textChanges(contentView.etRemark).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Updates the counter on each change; putDisposable registers the subscription so
                // it is disposed with the fragment's other subscriptions.
                contentView.tv_count.text = "(${it.length}/50)"
            }.apply { putDisposable(this) }
        // tv3 and tv5 only open explanation dialogs with the cancel button hidden; 1000 ms is
        // passed to UtilRxView as the click interval.
        UtilRxView.clicks(contentView.tv3, 1000L, object : IResultSuccess<Any> {
            override fun onSuccess(it: Any) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setTitle("提示")
                dialogBuilder.message =
                        "索要金额指索要成功后平台将部分金额返还给货主账号，如金额未超过100元，司机点击同意后予以返还，如金额超过100元，将由平台审核确认后予以返还。"
                dialogBuilder.setHideCancel(true)
                showDialog(dialogBuilder)
            }

        })
        UtilRxView.clicks(contentView.tv5, 1000L, object : IResultSuccess<Any> {
            override fun onSuccess(it: Any) {
                val dialogBuilder = DialogBuilder()
                dialogBuilder.setTitle("提示")
                dialogBuilder.message =
                        "支付司机金额指平台会将索要金额扣除后，剩余的押金总额支付给司机。"
                dialogBuilder.setHideCancel(true)
                showDialog(dialogBuilder)
            }
        })
        // Editing the claim amount (et3) writes total minus claim into the driver amount (et5).
        // The focus check breaks the loop: setting et5 fires its own listener, but et3 is focused
        // then, so it returns. Example: total 500, typed 120.456 is rounded down to 120.45, so et5
        // becomes "379.55".
        UtilRxView.afterTextChangeEvents(contentView.et3, 1000L, object : IResultSuccess<CharSequence> {
            override fun onSuccess(it: CharSequence) {
                if (contentView.et5.isFocused) {
                    return
                }
                if (it.isEmpty()) {
                    return
                }
                val sub: Double =
                        NumUtil.sub(totalMoney, StringUtil.toDoubleRoundDown(it.toString(), 2))
                // A negative result means the claim exceeds the total; only a toast is shown and
                // et5 keeps its old value.
                if (sub < 0) {
                    showToast("索要金额不能大于押金总额！")
                    return
                }
                contentView.et5.setText(StringUtil.toDoubleRoundDownString(sub.toString(), 2))
            }
        })
        // Mirror of the et3 listener: the driver amount sets the claim to the total minus it, with
        // the same rounding and focus guard.
        UtilRxView.afterTextChangeEvents(contentView.et5, 1000L, object : IResultSuccess<CharSequence> {
            override fun onSuccess(it: CharSequence) {
                if (contentView.et3.isFocused) {
                    return
                }
                if (it.isEmpty()) {
                    return
                }
                val sub: Double =
                        NumUtil.sub(totalMoney, StringUtil.toDoubleRoundDown(it.toString(), 2))
                if (sub < 0) {
                    showToast("支付司机金额不能大于押金总额！")
                    return
                }
                contentView.et3.setText(StringUtil.toDoubleRoundDownString(sub.toString(), 2))
            }
        })
        // The content view is attached after all its listeners are wired.
        dialogBuilder.view = contentView
        // Checks run in order: reason, driver amount, claim amount. Any failure shows a toast and
        // returns before dismiss, so the dialog stays open with its input.
        dialogBuilder.setOkListener(DialogBuilder.DialogInterface.OnClickListener { dialog, which ->
            val inputReason = contentView.etRemark.text.toString().trim()//索要原因
            if (TextUtils.isEmpty(inputReason)) {
                showToast("请输入索要原因！")
                return@OnClickListener
            }
            val inputTransferMoney =
                    contentView.et5.text//支付司机金额
            if (inputTransferMoney.isEmpty()) {
                showToast("支付司机金额不能为空！")
                return@OnClickListener
            }
            val inputConsignorMoney = contentView.et3.text//索要金额
            if (inputConsignorMoney.isEmpty()) {
                showToast("索要金额不能为空！")
                return@OnClickListener
            }
            //索要金额及原因
            reqPledgeMainApply.claimReason = inputReason
            // The claim is sent as the raw text typed, not the rounded value used in the
            // subtraction; the driver amount is only checked for being non-empty and is not sent.
            reqPledgeMainApply.consignorMoney = inputConsignorMoney.toString()
            viewModel?.onApply(reqPledgeMainApply)
            dialog.dismiss()
        })
        dialogBuilder.setCancelListener(DialogBuilder.DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
        showDialog(dialogBuilder)
    }

    @LiveDataMatch
    fun onQueryList(data: PageList<RspPledgeMain>?) {
        // The page result, possibly null, goes straight to the refresh layout to fill or finish
        // loading.
        swipeRefreshMoreLayout.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onApplySuccess(msg: String) {
        showToast(msg)
        // Refreshes the list after a successful apply so the orders are loaded again with the
        // current state filter.
        swipeRefreshMoreLayout.onAutoRefresh()
    }
}
