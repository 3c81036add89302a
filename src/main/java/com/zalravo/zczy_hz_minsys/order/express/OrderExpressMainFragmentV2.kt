/*
 * Shows a paged list of express records for orders, optionally limited to the order ids passed in
 * the fragment arguments. Pull-to-refresh and load-more read the current search text and ask the
 * view model for a page; the search button and keyboard search action ask for page 1 by the typed
 * number instead. Both kinds of result go back into the same SwipeRefreshMoreLayout. Taps open a
 * detail screen chosen by sendType. Sign, return and bus events reload the list, and a scan result
 * is sent for sign confirmation, whose reply opens a success screen.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.CommServer
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.detail.WaybillDetailActivity
import com.zalravo.zczy_hz_minsys.order.express.adapter.OrderExpressMainAdapterV2
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.LTPageList
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.RxBusDoSign
import com.zalravo.zczy_hz_minsys.order.express.req.isClickItem
import com.zalravo.zczy_hz_minsys.order.express.scan.HandInputBoundSuccessActivity

/**
 * 订单物流
 */
class OrderExpressMainFragmentV2 : BaseFragment<OrderExpressMainModel>() {

    companion object {
        const val ORDER_IDS = "order_ids"

        @JvmStatic
        fun instanceFragment(orderIds: String): OrderExpressMainFragmentV2 {
            // Keeps the ids in the arguments Bundle rather than a field, so Android restores them
            // when it recreates the fragment; initData reads them back from there.
            with(OrderExpressMainFragmentV2()) {
                arguments = Bundle().also {
                    it.putString(ORDER_IDS, orderIds)
                }
                return this
            }
        }
    }

    /**
     * One adapter per fragment; load-more reads the last row it holds.
     */
    private val mOrderExpressMainAdapter2 = OrderExpressMainAdapterV2()

    //某些页面进入物流需要传递的订单id
    private var orderIds: String? = null


    override fun getLayout() = R.layout.order_express_main_fragment_v2

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initList()
        initSearch()
    }

    /**
     * Uses requireView(), so every lookup in this class works only while the fragment's view
     * exists and throws IllegalStateException before it is created or after it is destroyed.
     */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Read again on every call, so a refresh always uses the ids from the arguments. A null
        // orderIds is passed through to the view model unchanged.
        orderIds = arguments?.getString(ORDER_IDS)
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Clears the search box before refreshing, because the refresh callback reads the box's
        // current text. Each return to this screen therefore reloads the list with no search
        // filter.
        findViewById<EditText>(R.id.edit_search).setText("")
        initData()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_clear -> {
                findViewById<EditText>(R.id.edit_search).setText("")
                initData()
            }
            R.id.tvSearch -> {
                var mSearchNum = findViewById<EditText>(R.id.edit_search).text.toString().trim()
                // A blank or whitespace-only entry sends no request and shows a prompt instead.
                if (mSearchNum.isEmpty()) {
                    showDialogToast("请输入运单号")
                } else {
                    // A search always starts at page 1 and passes null for the order ids, so the
                    // argument ids do not limit it.
                    viewModel?.getSearchNetInfo(1, mSearchNum, null, "1")
                }
            }
        }
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            // Rows whose isClickItem() is false ignore taps. A sendType other than "0", "1" or "2"
            // opens nothing.
            if (item is RspCarrierExpressData && item.isClickItem()) {
                when (item.sendType) {
                    "1" -> activity?.let { OrderExpressDetailActivity.start(it, item) }
                    "2", "0" -> activity?.let { OrderExpressUnLineDetailActivity.start(it, item) }
                }
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position)
            if (item is RspCarrierExpressData) {
                when (view.id) {
                    R.id.btn_query -> {
                        // The query button opens a detail screen only for sendType "1". Other
                        // types do nothing here.
                        when (item.sendType) {
                            "1" -> activity?.let { OrderExpressDetailActivity.start(it, item) }
                        }
                    }
                    R.id.tv_order -> {//运单号
                        WaybillDetailActivity.start(context, item.orderId)
                    }
                    R.id.tv_seek_bound_code -> {//寻求绑定
                        BoundDetailActivity.start(context, item.orderId)
                    }
                }
            }
        }
    }

    /**
     * 初始化订单列表的数据
     */
    private fun initList() {
        val swipe: SwipeRefreshMoreLayout = findViewById(R.id.swipe_refresh)
        val emptyView = CommEmptyView.creatorDef(swipe.context)
        swipe.setAdapter(mOrderExpressMainAdapter2, true)
        swipe.setEmptyView(emptyView)
        swipe.addItemDecorationSize(ResUtil.dp2px(7f))
        swipe.addOnItemListener(onItemClickListener)
        swipe.setOnLoadListener(object : OnLoadingListener {
            // Reads the search box when the list asks for a page, so refresh follows whatever text
            // is typed at that moment. The empty last argument marks this as a first-page load.
            override fun onRefreshUI(pageNum: Int) {
                val searchNum = findViewById<EditText>(R.id.edit_search).text.toString().trim()
                viewModel?.getNetInfo(pageNum, searchNum, orderIds, "1", "")

            }

            override fun onLoadMoreUI(pageNum: Int) {
                val searchNum = findViewById<EditText>(R.id.edit_search).text.toString().trim()
                // Sends the orderId of the last loaded row along with the page number. data.last()
                // needs at least one row already loaded, or it throws NoSuchElementException.
                viewModel?.getNetInfo(pageNum, searchNum, orderIds, "1", mOrderExpressMainAdapter2.data.last().orderId)
            }
        })
    }

    /**
     * 初始化搜索相关
     */
    private fun initSearch() {
        // Shows the clear button only while the box has text. The subscription is handed to
        // putDisposable so it can be released with the fragment.
        val disposable = RxTextView.textChanges(findViewById<EditText>(R.id.edit_search))
                .map { it.toString() }
                .subscribe {
                    findViewById<ImageView>(R.id.btn_clear).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                }
        putDisposable(disposable)
        findViewById<EditText>(R.id.edit_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val mSearchNum = findViewById<EditText>(R.id.edit_search).text.toString().trim()
                if (mSearchNum.isEmpty())
                    showDialogToast("请输入运单号")
                else {
                    viewModel?.getSearchNetInfo(1, mSearchNum, null, "1")
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        bindClickEvent(findViewById<ImageView>(R.id.btn_clear))
        bindClickEvent(findViewById<TextView>(R.id.tvSearch))
    }


    //回单签收原因
    @RxBusEvent(from = "回单签收原因")
    fun onDoSignSuccess(success: RxBusDoSign) {
        // Any RxBusDoSign event reloads the list as it stands, keeping the current search text and
        // argument ids.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onAutoRefresh()
    }

    @LiveDataMatch
    fun getNetInfoSuccess(data: LTPageList<RspCarrierExpressData>) {
        // A normal page load and a search result both end in onRefreshCompale, so the list shows
        // whichever reply came last.
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun getSearchNetInfoSuccess(data: LTPageList<RspCarrierExpressData>) {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun onConsignorExpressSign() {
        // After a successful sign, reloads the list through initData so the ids are read again.
        initData()
    }

    @LiveDataMatch
    fun onConsignorExpressReturn(msg: String) {
        // The list reloads only when the user presses OK on the dialog, not when the dialog is
        // shown.
        showDialog(DialogBuilder().setMessage(msg).setGravity(Gravity.CENTER)
                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogBuilder.DialogInterface, i: Int) {
                        dialog.dismiss()
                        initData()
                    }
                }))
    }

    @RxBusEvent(from = "回单打回")
    fun onData(msg: String) {
        // Reloads only when the event text is exactly "回单打回". Other strings on this channel are
        // ignored.
        if (TextUtils.equals("回单打回", msg)) {
            initData()
        }
    }

    //----------------------扫码接绑相关---------------------------------

    /**
     * 扫码动作
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans, or scans with no returned Intent, are dropped silently.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                //华为扫码
                10000 -> {
                    // A missing or mistyped extra gives null, and nothing more happens.
                    val obj = data.getParcelableExtra<Parcelable>(ScanUtil.RESULT) as HmsScan?
                    obj?.let {
                        handleDecode(RxCodeResult().apply {
                            result = obj.originalValue
                        })
                    }
                }
            }
        }
    }

    private fun handleDecode(result: RxCodeResult?) {
        // The login check runs first, so a logged-out user gets the login prompt even when the
        // scan itself failed.
        if (CommServer.getUserServer().getLogin() == null) {
            showToast("请先登录")
            return
        }
        if (result == null || TextUtils.isEmpty(result.result)) {
            showDialogToast("扫描识别失败,重新扫描!")
            return
        }
        val split = TextUtils.split(result.result, ";")
        getViewModel(OrderExpressMainModel::class.java).apply {
            // Sends the whole scanned text, unsplit, to the sign confirmation request.
            ensureExpressSign(result.result)
        }
    }

    @LiveDataMatch
    fun onEnsureExpressSignSuccess(data: RespEnsureExpressSign) {
        // Passes the reply to the next screen as a JSON string, so the receiving screen must parse
        // it back into the same fields.
        HandInputBoundSuccessActivity.start(context, JsonUtil.toJson(data))
    }
}
