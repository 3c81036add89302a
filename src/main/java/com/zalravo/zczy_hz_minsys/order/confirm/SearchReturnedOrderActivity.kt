/*
 * Shows a keyword search over returned-order records. It keeps a local search history and opens
 * the confirm, upload, rejection and violation screens for a chosen record. Typed or tapped
 * keywords go through searchData and loadData to the view model. The page that comes back is
 * stored on the adapter as its authority, and later item clicks read their per-status operation
 * config from it. Two panels take turns on screen: the history panel (cl_search) and the result
 * list (swipeRefreshMore). After a child screen returns OK, an agree-adjust succeeds or a matching
 * bus event arrives, the list auto-refreshes.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.library.AutoFlowLayout
import com.example.library.FlowAdapter
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.data.help.isLogin
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.SearchReturnedOrderAdapter
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustDetailReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.AgreeAdjustReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.BatchChosenReturnedOrderBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.OperationConfig
import com.zalravo.zczy_hz_minsys.order.confirm.bean.QueryReturnedOrderByTypeReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderItemBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderPageList
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxAdjust
import com.zalravo.zczy_hz_minsys.order.confirm.bean.RxAgreeAdjust
import com.zalravo.zczy_hz_minsys.order.confirm.bean.WaitingProcessingReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.getOperationConfig
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.v2.SingleReturnedOrderConfirmActivityV2
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity

import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicReference

import me.jessyan.autosize.utils.LogUtils

class SearchReturnedOrderActivity : BaseActivity<ReturnedOrderConfirmModel>(),
    AgreeAdjustDetailDialog.AgreeAdjustCallback {
    /**
     * Also holds the latest page response in its authority property, which both launch paths read
     * for per-status operation configs.
     */
    private val mAdapter = SearchReturnedOrderAdapter()
    /**
     * Launch-time fallback config, read from the intent in bindView and used only when no
     * per-status config can be taken from the adapter.
     */
    private var operationConfig :OperationConfig? = null
    private var queryType :String? = ""
    /**
     * Set just before opening the detail screen so startSingleReturnedOrderConfirmActivityV2 can
     * use this row's backStatus instead of the launch-time queryType.
     */
    private var detailItem :ReturnedOrderItemBean? = null
    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Only rows whose backStatus is 2, 3, 5 or 6 open the confirm screen on a plain tap;
            // any other status ignores the tap.
            val item = adapter.getItem(position) as ReturnedOrderItemBean
            when (item.backStatus) {
                "2", "3", "5", "6" -> {
                    // Builds a one-element list and reads back index 0, so the extras below come
                    // from that single bean for the tapped row.
                    val batchConfirmList: MutableList<BatchChosenReturnedOrderBean> = ArrayList()
                    batchConfirmList.add(
                        BatchChosenReturnedOrderBean(
                            item.detailId,
                            item.orgBackMoney,
                            item.orderId,
                            item.lastUptTime,item.backOrderReconsiderState
                        )
                    )
                    val batchChosenReturnedOrderBean = batchConfirmList[0]
                    val intent = Intent(
                        this@SearchReturnedOrderActivity,
                        SingleReturnedOrderConfirmActivityV2::class.java
                    )
                    intent.putExtra("orderId", batchChosenReturnedOrderBean.orderId)
                    intent.putExtra("detailId", batchChosenReturnedOrderBean.detailId)
                    intent.putExtra("RETURNED_ORDER_QUERY_TYPE", item.backStatus)
                    // Null until the first page has arrived; in that case no OPERATION_CONFIG
                    // extra is sent.
                    val page = mAdapter.authority
                    if (page != null) {
                        intent.putExtra("OPERATION_CONFIG", page.getOperationConfig(item.backStatus))
                    }
                    intent.putExtra("backorderreconsiderstate", batchChosenReturnedOrderBean.backOrderReconsiderState)
                    // Keyed by detailId.hashCode() and sent as JSON, so the receiver must use the
                    // same hash to find the row's lastUptTime. This differs from the plain
                    // LAST_UPT_TIME string sent by the detail link.
                    val lastUptTimeList = SparseArray<String?>()
                    lastUptTimeList.put(
                        batchChosenReturnedOrderBean.detailId.hashCode(),
                        batchChosenReturnedOrderBean.lastUptTime
                    )
                    intent.putExtra("lastUptTimeList", JsonUtil.toJson(lastUptTimeList))
                    startActivityForResult(intent, SINGLE_CONFIRM_REQUEST_CODE)
                }

                else -> {
                }
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position) as ReturnedOrderItemBean
            when (view.id) {
                R.id.tvReturnedOrderDetail -> {
                    // Must be set before the call below, which reads detailItem to choose the
                    // query type and config.
                    detailItem = item
                    startSingleReturnedOrderConfirmActivityV2(
                        BatchChosenReturnedOrderBean(
                            item.detailId,
                            item.orgBackMoney,
                            item.orderId,
                            item.lastUptTime,item.backOrderReconsiderState
                        )
                    )
                }
                R.id.tvReturnedOrderCopy ->{
                    // Copies the row's orderId as unlabelled plain text.
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                    val clipData = ClipData.newPlainText(null, item.orderId)
                    // 把数据集设置（复制）到剪贴板
                    cm.primaryClip = clipData
                    showToast("复制成功")
                }
                R.id.btnLeft, R.id.btnMiddle, R.id.btnRight ->{
                    // The three slots are dispatched by their visible label, not by id, so a row's
                    // action depends on which text its adapter put on each button. A label that
                    // matches none of the strings below does nothing.
                    if (view is Button && view.text == "待处理") {
                        //待处理
                        waitingProcessing(item.detailId)
                    }else if(view is Button && view.text == "违约申请"){
                        //违约申请
                        applyForBreachOfContract(item.orderId)
                    }else if(view is Button && view.text == "重新议价"){
                        //重新议价
                        restartNegotiate()
                    } else if(view is Button && view.text == "同意调整"){
                        //同意调整
                        agreeAdjustDetail(item.detailId,"2")
                    }else if(view is Button && view.text == "打回"){
                        //打回
                        rejected(item.orderId,item.detailId)
                    }else if(view is Button && view.text == "上传回单照片"){
                        //上传回单照片
                        uploadReturnedOrderPhoto(item.detailId)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Every one of these request codes triggers the same list refresh in onActivityResult when
         * the result is OK.
         */
        private const val SINGLE_CONFIRM_REQUEST_CODE = 2375
        private const val UPLOAD_PHOTO = 2361

        private const val REQUEST_COMMIT = 50
        private const val REQUEST_REJECT = 51

        /**
         * Preference key under which the history strings are read and saved.
         */
        private const val HISTORY_SEARCH_DATA = "history_search_data"

        @JvmStatic
        fun start(
            context: Context?,
            showApplyBreachOfContractBtn: Int,
            showRejectedButton: Int,
            queryType: String?,
            operationConfig: OperationConfig?
        ) {
            // A null context makes the call a no-op, so no screen opens.
            if (context == null) {
                return
            }
            val intent = Intent(context, SearchReturnedOrderActivity::class.java)
            intent.putExtra("SHOW_REJECTED_BUTTON", showRejectedButton)
            intent.putExtra("queryType", queryType)
            intent.putExtra("operationConfig", operationConfig)
            intent.putExtra(
                "SHOW_APPLY_FOR_BREACH_OF_CONTRACT_BUTTON",
                showApplyBreachOfContractBtn
            )
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.order_returned_confirm_search_activity
    }

    /**
     * Reads the launch extras first, then wires the list, the search box and the three clickable
     * views.
     */
    override fun bindView(bundle: Bundle?) {
        queryType = intent.getStringExtra("queryType")
        operationConfig = intent.getParcelableExtra<OperationConfig>("operationConfig")

        val commEmptyView = CommEmptyView.creatorDef(this)
        val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
        layout.setAdapter(mAdapter, true)
        layout.setEmptyView(commEmptyView)
        // Adds a 7dp gap between list items.
        layout.addItemDecorationSize(ResUtil.dp2px(7F))
        layout.addOnItemListener(onItemClickListener)
        // The load listener is given the list layout, this activity and the empty view.
        layout.setOnLoadListener2(SearchReturnedOrderActivityBindViewInlinedApplyLambda1(layout, this, commEmptyView))
        initEdit()
        bindClickEvent(findViewById(R.id.btnSearchReturnedClear))
        bindClickEvent(findViewById(R.id.btnSearchReturnedCancel))
        bindClickEvent(findViewById(R.id.iv_trash))
    }

    private fun loadData(pagePos: Int, keyWords: String?) {
        // Does nothing if the view model is not yet available.
        val viewModel = viewModel ?: return
        // A null keyword is sent as an empty string. The request carries only the page number and
        // the search text.
        val req = QueryReturnedOrderByTypeReq(pagePos, search = keyWords ?: "")
        viewModel.queryReturnedOrderByType(req)
    }

    fun searchData(pagePos: Int) {
        val editSearchReturned = findViewById<EditText>(R.id.editSearchReturned)
        // Trimming with it <= ' ' removes control characters as well as spaces from both ends.
        val key1 = editSearchReturned.text.toString().trim { it <= ' ' }
        // With an empty box, no request is sent; the history panel is shown in place of the list.
        if (TextUtils.isEmpty(key1)) {
            val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
            cl_search.visibility = View.VISIBLE
            val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            swipeRefreshMore.visibility = View.GONE
        } else {
            loadData(pagePos, key1)
            val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
            cl_search.visibility = View.GONE
            val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            swipeRefreshMore.visibility = View.VISIBLE
            // Saves the current box text, capped at 10 entries; saveSearch reads the box again
            // itself.
            saveSearch(HISTORY_SEARCH_DATA, 10, false)
        }
    }

    override fun initData() {
        // The layout is cast to a String flow layout so it can take the history adapter built in
        // refreshHistoryData.
        orderHistoryRecord = findViewById<AutoFlowLayout<*>>(R.id.order_history_record) as AutoFlowLayout<String>
        orderHistoryRecord.setOnItemClickListener(object : AutoFlowLayout.OnItemClickListener {
            override fun onItemClick(pos: Int, v: View?) {
                val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
                cl_search.visibility = View.GONE
                val editSearchReturned = findViewById<EditText>(R.id.editSearchReturned)
                // The position indexes historySearch, the same array given to the flow adapter, so
                // the tapped tag and the text filled in match.
                editSearchReturned.setText(historySearch[pos])
                searchData(1)
            }
        })
        // Called only after orderHistoryRecord is assigned above, which refreshHistoryData needs
        // when history exists.
        refreshHistoryData()
    }

    private fun refreshHistoryData() {
        historySearch = arrayOf()
        val historyArray = getSaveSearch1(HISTORY_SEARCH_DATA)
        // saveSearch appends new keys at the end, so reversing puts the newest first: stored [a,
        // b, c] is shown as c, b, a.
        historyArray.reverse()
        historySearch = historyArray.toTypedArray()
        // With no history, the list is shown and the history panel is hidden.
        if (historySearch.size == 0) {
            val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
            cl_search.visibility = View.GONE
            val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            swipeRefreshMore.visibility = View.VISIBLE
        } else {
            val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
            cl_search.visibility = View.VISIBLE
            val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            swipeRefreshMore.visibility = View.GONE
            // A new adapter is built each time from the current array, so tapped positions match
            // what is shown.
            val adapter: FlowAdapter<String> =
                object : FlowAdapter<String>(historySearch) {
                    override fun getView(position: Int): View {
                        return getTextView(getItem(position))
                    }
                }
            orderHistoryRecord.setAdapter(adapter)
        }
    }

    /**
     * Assigned in initData; using it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var orderHistoryRecord: AutoFlowLayout<String>
    /**
     * Replaced on every refreshHistoryData call and read by the history click listener to fill the
     * search box.
     */
    internal lateinit var historySearch: Array<String>
    private fun getTextView(content: CharSequence): View {
        // Inflated without a parent; the flow layout adds the returned view itself.
        val contentView = View.inflate(
            this,
            R.layout.order_waybill_search_item, null
        )
        val textView = contentView.findViewById<TextView>(R.id.tv)
        textView.text = content
        return contentView
    }
    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btnSearchReturnedClear -> {
                val editSearchReturned = findViewById<EditText>(R.id.editSearchReturned)
                // Clearing the text fires the textChanges stream, which hides this clear button
                // again.
                editSearchReturned.setText("")
            }

            R.id.btnSearchReturnedCancel -> finish()
            R.id.iv_trash -> {
                // Clears the stored history, then refreshHistoryData re-reads it so the panel
                // updates.
                saveSearch(HISTORY_SEARCH_DATA, 10, true)
                refreshHistoryData()
            }

            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing, and unknown request codes are ignored even
        // when OK.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_COMMIT ||
                requestCode == REQUEST_REJECT ||
                requestCode == UPLOAD_PHOTO ||
                requestCode == SINGLE_CONFIRM_REQUEST_CODE) {
                val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
                layout.onAutoRefresh()
            }
        }
    }

    private fun initEdit() {
        // The subscriber is given a String, produced by the map step from each text change. Every
        // emission hides the result list, and the clear button shows only while the text is
        // non-empty.
        val disposable = RxTextView.textChanges(findViewById<EditText>(R.id.editSearchReturned))
            .map(SearchReturnedOrderActivitySamIoReactivexFunctionsFunctionClosure0(SearchReturnedOrderActivityInitEditClosure))
            .subscribe(Consumer { key: String ->
                val button = findViewById<ImageView>(R.id.btnSearchReturnedClear)
                button.visibility = if (key.isEmpty()) View.GONE else View.VISIBLE
                val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
                swipeRefreshMore.visibility = View.GONE
            })
        // Keeps the subscription handle with the activity.
        putDisposable(disposable)
        findViewById<EditText>(R.id.editSearchReturned)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // The search key hides the keyboard and returns true, so the event is
                    // consumed. Empty input only shows a toast built from the box hint; otherwise
                    // the list is auto-refreshed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        KeyboardUtil.hideKeyboard(findViewById<EditText>(R.id.editSearchReturned))
                        val editSearchReturned = findViewById<EditText>(R.id.editSearchReturned)
                        val value = editSearchReturned.text.toString().trim { it <= ' ' }
                        if (value.isEmpty()) {
                            showDialogToast("请输入" + (findViewById<View?>(R.id.editSearchReturned) as EditText).hint)
                        } else {
                            val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
                            layout.onAutoRefresh()
                        }
                        return true
                    } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val cl_search = findViewById<ConstraintLayout>(R.id.cl_search)
                        cl_search.visibility = View.GONE
                        val swipeRefreshMore = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
                        swipeRefreshMore.visibility = View.VISIBLE
                    }
                    return false
                }
            })
    }

    private fun saveSearch(typeName: String, max: Int, clear: Boolean) {
        if (clear) {
            // Clearing hands the type name to a closure run through isLogin.
            isLogin(SearchReturnedOrderActivitySaveSearchClosure(typeName))
        } else {
            // Always reads HISTORY_SEARCH_DATA, whatever typeName is; this class passes that same
            // key for both.
            val list = getSaveSearch1(HISTORY_SEARCH_DATA)
            // The oldest entry (index 0) is dropped before the duplicate check. With max 10 and 10
            // stored, a new key removes the first and appends itself, leaving 10. If the key is
            // already stored, the early return below skips the save, so the removal is not kept.
            if (list.size >= max) {
                list.removeAt(0)
            }
            val editSearchReturned = findViewById<EditText>(R.id.editSearchReturned)
            val key = editSearchReturned.text.toString().trim { it <= ' ' }
            // Matching uses TextUtils.equals, so only an exact, case-sensitive match counts as a
            // duplicate.
            for (s in list) {
                if (TextUtils.equals(key, s)) {
                    return
                }
            }
            list.add(key)
            // The updated list and type name go to a closure run through isLogin.
            isLogin(SearchReturnedOrderActivitySaveSearchClosure3(list, typeName))
        }
    }

    private fun getSaveSearch1(typeName: String): MutableList<String> {
        // Starts as an empty list, so the result is empty unless the closure passed to isLogin
        // replaces it. The !! below throws if the reference was set to null.
        val result = AtomicReference<MutableList<String>?>(ArrayList())
        isLogin(SearchReturnedOrderActivityGetSaveSearch1Closure(typeName, result))
        return result.get()!!
    }

    private fun startSingleReturnedOrderConfirmActivityV2(bean: BatchChosenReturnedOrderBean) {
        val intent = Intent(this, SingleReturnedOrderConfirmActivityV2::class.java)
        intent.putExtra("orderId", bean.orderId)
        intent.putExtra("detailId", bean.detailId)
        val backStatus = detailItem?.backStatus
        val page = mAdapter.authority
        // Both the row's status and a loaded page are needed to look up a per-status config.
        // Otherwise the values given at launch are sent.
        if (backStatus != null && page != null) {
            intent.putExtra("RETURNED_ORDER_QUERY_TYPE", backStatus)
            intent.putExtra("OPERATION_CONFIG", page.getOperationConfig(backStatus))
        } else {
            intent.putExtra("RETURNED_ORDER_QUERY_TYPE", queryType)
            intent.putExtra("OPERATION_CONFIG", operationConfig)
        }
        // Sent as a single plain string, unlike the JSON SparseArray used by the row-tap path.
        intent.putExtra("LAST_UPT_TIME", bean.lastUptTime)
        intent.putExtra("backorderreconsiderstate",bean.backOrderReconsiderState)
        // Uses the same request code as the row-tap path, so either way an OK result refreshes the
        // list.
        startActivityForResult(intent, SINGLE_CONFIRM_REQUEST_CODE)
    }

    private fun waitingProcessing(detailId: String) {
        // No-op without a view model; submitWaitingProcessingSuccess refreshes the list when it is
        // invoked.
        val viewModel = viewModel ?: return
        val req = WaitingProcessingReq(detailId)
        viewModel.submitWaitingProcessing(req)
    }

    private fun applyForBreachOfContract(orderId: String) {
        // Opens the violation list for this order without waiting for a result.
        OrderViolateListActivity.startContentUI(this,orderId)
    }

    private fun rejected(orderId: String,detailId: String){
        // Not started for a result here; a refresh after rejection comes through the bus event
        // handled by returnRxAdjust.
        ReturnedOrderDeniedReasonActivity.start(this,orderId, detailId)
    }

    private fun restartNegotiate(){

    }

    private fun agreeAdjustDetail(detailId :String,userType :String){
        val viewModel = viewModel ?: return
        // The user type comes from the caller; the button handler passes 2.
        val req = AgreeAdjustDetailReq(detailId,userType)
        viewModel.agreeAdjustDetail(req)
    }

    private fun uploadReturnedOrderPhoto(detailId: String){
        val intent = Intent(this, UploadReturnedOrderPhotoActivity::class.java)
        intent.putExtra("detailId", detailId)
        // Started for a result so an OK return from the upload screen refreshes the list.
        startActivityForResult(intent, UPLOAD_PHOTO)
    }

    /**
     * Null data is ignored, so the adapter keeps the previous page as its authority.
     */
    @LiveDataMatch
    fun onReturnedOrderConfirmPageList(data: ReturnedOrderPageList<ReturnedOrderItemBean>?) {
        if (data != null) {
            // Stored before the list is updated, so clicks on the new rows read this page's
            // operation configs.
            mAdapter.authority = data
            val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            layout.onRefreshCompale(data)
        }
    }


    /**
     * Shows the adjust-detail dialog with this activity as its callback. Confirming in the dialog
     * comes back through agreeAdjust.
     */
    @LiveDataMatch
    fun agreeAdjustDetailSuccess(data: AgreeAdjustDetailBean) {
        val ft: FragmentTransaction? = supportFragmentManager?.beginTransaction()
        val prev: Fragment? = supportFragmentManager?.findFragmentByTag("dialog")
        // Removes any fragment already tagged dialog so only one copy is shown.
        if (prev != null&&ft!=null) {
            ft.remove(prev)
        }
        // Adding to the back stack lets the back key pop the dialog before closing the activity.
        ft?.addToBackStack(null)
        val matchSortDialog = AgreeAdjustDetailDialog.instance(data, this)
        matchSortDialog.show(ft, "dialog")
    }

    /**
     * Called back from the dialog. Note that AgreeAdjustReq takes detailId first and
     * consignorUserId second, the reverse of this method's parameters.
     */
    override fun agreeAdjust(consignorUserId :String?,detailId :String?) {
        // No-op if the view model is gone.
        val viewModel = viewModel ?: return
        val req = AgreeAdjustReq(detailId,consignorUserId)
        viewModel.agreeAdjust(req)
    }

    @LiveDataMatch
    fun agreeAdjustSuccess(rsp :String) {
        // Shows the response string directly as the toast text.
        showToast(rsp)
        val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
        layout.onAutoRefresh()
    }

    //刷新数据
    @RxBusEvent(from = "回单打回通知")
    fun returnRxAdjust(data: RxAdjust) {
        // Logs the event as JSON, then refreshes whatever the payload holds.
        LogUtils.d(JsonUtil.toJson(data))
        val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
        layout.onAutoRefresh()
    }

    //刷新数据
    @RxBusEvent(from = "同意调整")
    fun returnRxAgreeAdjust(data: RxAgreeAdjust) {
        // A failed agree-adjust event leaves the list unchanged.
        if(data.success)
        {
            val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
            layout.onAutoRefresh()
        }
    }

    @LiveDataMatch
    fun submitWaitingProcessingSuccess() {
        // Reloads the list so the row shows its new state.
        val layout = findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMore)
        layout.onAutoRefresh()
    }
}
