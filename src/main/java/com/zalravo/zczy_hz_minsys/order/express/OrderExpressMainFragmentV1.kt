/*
 * Shows a paged, searchable list of express waybills in which the user can tick rows and send the
 * ticked ones on for signing or to a reason screen. The pull-to-refresh view asks the model for
 * pages, and the model's results return through the LiveDataMatch handlers, which mark the rows
 * that cannot be picked. selectList, selectStatus and each row's selectFlag make up the shared
 * selection state. A refresh, onResume, a clear, a bus event or a scan result reloads the list or
 * sends a sign request.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.ELogin
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.adapter.OrderExpressMainAdapterV1
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.LTPageList
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.RxBusDoSign
import com.zalravo.zczy_hz_minsys.order.express.scan.HandInputBoundSuccessActivity
import kotlinx.android.synthetic.main.order_express_main_fragment_v1.*

class OrderExpressMainFragmentV1 : BaseFragment<OrderExpressMainModel>() {

    // Order-id filter read from the arguments; onRefreshUI sets it to null after the first
    // refresh.
    private var orderIds: String? = null
    // Tracks whether the select-all toggle is on, so each tap on ll_select_status flips it.
    var selectStatus = false
    // Set by onRefreshUI and reset in getNetInfoSuccess, so the selection is cleared only when a
    // first page arrives, not after load-more.
    internal var isRefresh = false
    // Stays false until the first onRefreshUI call; after that, every refresh drops orderIds
    // before it asks for a page.
    private var selfRefresh = false
    // Rows now ticked, shown as the count in tv_have_select and read by the reason button.
    var selectList = ArrayList<RspCarrierExpressData>()
    var signList = ArrayList<String>()
    private val mOrderExpressMainAdapter1 = OrderExpressMainAdapterV1()

    override fun getLayout(): Int = R.layout.order_express_main_fragment_v1

    companion object {
        const val ORDER_IDS = "order_ids"

        /**
         * Keeps orderIds in the arguments Bundle, which initData reads back.
         */
        @JvmStatic
        fun instanceFragment(orderIds: String): OrderExpressMainFragmentV1 {
            val fragment = OrderExpressMainFragmentV1()
            val bundle = Bundle()
            bundle.putString(ORDER_IDS, orderIds)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initList()
        initSearch()
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        orderIds = arguments?.getString(ORDER_IDS)

        swipe_refresh.onAutoRefresh()
        ll_select_status.setOnClickListener {
            // Casts the adapter's current rows, so the loop below changes the same objects the
            // adapter draws.
            var data = swipe_refresh.pullToRefreshAdapter.data as ArrayList<RspCarrierExpressData>
            if (!selectStatus) {
                selectStatus = true
                iv_select_status.setBackgroundResource(R.drawable.qs_select)
                tv_select_status.text = "全不选"
//                全选添加数据
                selectList.clear()
                for (item in data) {
                    // Skips rows whose selectFlag is "0", which the result handlers give to rows
                    // that cannot be picked; select-all only ever sets "1" on the other rows.
                    if (item.selectFlag != "0") {
                        item.selectFlag = "1"
                        selectList.add(item)
                    }
                }
            } else {
                selectStatus = false
                iv_select_status.setBackgroundResource(R.drawable.qs_unselect)
                tv_select_status.text = "全选"
                // Sets the pickable rows to "2" and leaves "0" rows as they are, so they stay
                // unpickable.
                for (item in data) {
                    if (item.selectFlag != "0")
                        item.selectFlag = "2"
                }
//                取消全选删除数据
                selectList.clear()
            }
            tv_have_select.text = "已选" + selectList.size + "单"
            swipe_refresh.recyclerView.adapter?.notifyDataSetChanged()
        }
        tv_have_select.text = "已选" + selectList.size + "单"
        if (selectList.size == 0){
            iv_select_status.setBackgroundResource(R.drawable.qs_unselect)
            tv_select_status.text = "全选"
        }

        tv_jump_reason.setOnClickListener {
            // With nothing ticked, a toast is shown and no screen opens.
            if (selectList.size <= 0) {
                showToast("请先勾选运单")
            } else {
                var orderIds = ""
                for (entity in selectList) {
                    // Only ticked rows with signState "3" count; for ids A and B this builds
                    // "A,B," with a trailing comma.
                    if (TextUtils.equals("3", entity.signState))
                        orderIds = orderIds + entity.orderId + ","
                }
                // If no ticked row has signState "3", a dialog is shown in place of the reason
                // screen.
                if (TextUtils.isEmpty(orderIds)) {
                    showDialogToast("您好，当前已勾选运单无可被代签收，请重新选择。")
                    return@setOnClickListener
                }
                activity?.let { activity ->
                    OrderExpressMainReasonActivity.starts(
                        activity,
                        "",
                        orderIds,
                        1
                    )
                }
            }
        }

        tvSignForReceipt.setOnClickListener(OrderExpressMainFragmentV1InitDataClosure4(this))
    }

    // Clears the search text and the selection, then calls initData, so each return to this
    // fragment reloads from page one with the arguments filter.
    override fun onResume() {
        super.onResume()
        edit_search.setText("")
        selectList.clear()
        tv_have_select.text = "已选" + selectList.size + "单"
        initData()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            // Clear button: empties the search and the selection, then reloads through initData.
            R.id.btn_clear -> {
                edit_search.setText("")
                selectList.clear()
                tv_have_select.text = "已选" + selectList.size + "单"
                initData()
            }
            R.id.tvSearch -> {
                val searchKey: String = edit_search.text.toString().trim()
                when {
                    // A blank key shows a dialog; otherwise a search for page 1 runs without the
                    // orderIds filter.
                    searchKey.isEmpty() -> showDialogToast("请输入运单号")
                    else -> viewModel?.getSearchNetInfo(1, searchKey, null, "0")
                }
            }
        }
    }

    private fun initList() {
        val commEmptyView = CommEmptyView.creatorDef(swipe_refresh.context)

        swipe_refresh.apply {
            setAdapter(mOrderExpressMainAdapter1, true)
            setEmptyView(commEmptyView)
            addItemDecorationSize(ResUtil.dp2px(7F))
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                // On the first call the orderIds filter is still set; the call then sets
                // selfRefresh, so later refreshes send null.
                override fun onRefreshUI(nowPage: Int) {
                    if (selfRefresh) {
                        orderIds = null
                    }
                    selfRefresh = true
                    isRefresh = true
                    viewModel?.let { viewModel ->
                        val searchKey: String = edit_search.text.toString().trim()
                        viewModel.getNetInfo(nowPage, searchKey, orderIds, "0", "")
                    }
                }

                // Sends the orderId of the last row loaded as the fifth argument, where a refresh
                // sends an empty string.
                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.let { viewModel ->
                        val searchKey: String = edit_search.text.toString().trim()
                        viewModel.getNetInfo(
                            nowPage,
                            searchKey,
                            orderIds,
                            "0",
                            mOrderExpressMainAdapter1.data.last().orderId
                        )
                    }
                }
            })
        }
    }


    private val onItemClickListener = OrderExpressMainFragmentV1OnItemClickListenerClosure(this)

    private fun initSearch() {
        // Shows the clear button only while the search box holds text; putDisposable keeps the
        // subscription.
        val disposable = RxTextView.textChanges(edit_search)
            .map { it.toString() }
            .subscribe {
                btn_clear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }

        putDisposable(disposable)

        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search action runs the same search as the tvSearch button and
                // uses up the event; any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchKey: String = edit_search.text.toString().trim()
                    when {
                        searchKey.isEmpty() -> showDialogToast("请输入运单号")
                        else -> viewModel?.getSearchNetInfo(1, searchKey, null, "0")
                    }
                    return true
                }
                return false
            }
        })

        bindClickEvent(btn_clear)
        bindClickEvent(tvSearch)
    }

    @RxBusEvent(from = "回单签收原因")
    fun onDoSignSuccess(success: RxBusDoSign) {
        // A sign-reason bus event reloads the list.
        swipe_refresh.onAutoRefresh()
    }

    @LiveDataMatch
    fun getNetInfoSuccess(data: LTPageList<RspCarrierExpressData>) {
        for (entity in data.rootArray) {
            if (!TextUtils.equals("3", entity.signState) && !TextUtils.equals("0", entity.signState))
                entity.selectFlag = "0"
        }
        // A page that came from a refresh drops the old selection and resets the counter and the
        // select-all toggle.
        if (isRefresh) {
            selectList.clear()
            tv_have_select.text = "已选" + selectList.size + "单"
            if (selectList.size == 0){
                iv_select_status.setBackgroundResource(R.drawable.qs_unselect)
                tv_select_status.text = "全选"
            }
            isRefresh = false
        }
        swipe_refresh.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun getSearchNetInfoSuccess(data: LTPageList<RspCarrierExpressData>) {
        tv_have_select.text = "已选" + selectList.size + "单"
        for (entity in data.rootArray) {
            if (!TextUtils.equals("3", entity.signState) && !TextUtils.equals("0", entity.signState))
                entity.selectFlag = "0"
        }
        swipe_refresh.onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onConsignorExpressSign() {
        initData()
    }

    @LiveDataMatch
    fun onConsignorExpressReturn(msg: String) {
        // Shows the returned message in a centred dialog and reloads the list once the user taps
        // OK.
        showDialog(DialogBuilder().setMessage(msg)
            .setGravity(Gravity.CENTER)
            .setOkListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                initData()
            })
    }

    @RxBusEvent(from = "回单打回")
    fun onData(msg: String) {
        // Reloads only when the bus message matches the tag text exactly.
        if (TextUtils.equals("回单打回", msg)) {
            initData()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only results for request code 10000 are handled; the scanned text is wrapped in an
            // RxCodeResult for handleDecode.
            if (requestCode == 10000) {
                val obj = data.getParcelableExtra<Parcelable>(ScanUtil.RESULT) as HmsScan?
                if (obj != null) {
                    val obj2 = RxCodeResult()
                    obj2.result = obj.originalValue
                    handleDecode(obj2)
                }
            }
        }
    }


    // Requires a logged-in user and a non-empty scan result, each failing with a prompt, then
    // passes the raw scanned text to ensureExpressSign.
    private fun handleDecode(result: RxCodeResult?) {
        val zczyLogin: ELogin = CommServer.getUserServer().login
            ?: run {
                showToast("请先登录")
                return
            }
        if (result == null || TextUtils.isEmpty(result.result)) {
            showDialogToast("扫描识别失败,重新扫描!")
            return
        }
        TextUtils.split(result.result, ";")
        getViewModel(OrderExpressMainModel::class.java).ensureExpressSign(result.result)
    }

    @LiveDataMatch
    fun onEnsureExpressSignSuccess(data: RespEnsureExpressSign) {
        HandInputBoundSuccessActivity.start(
            context, JsonUtil.toJson(data)
        )
    }
}
