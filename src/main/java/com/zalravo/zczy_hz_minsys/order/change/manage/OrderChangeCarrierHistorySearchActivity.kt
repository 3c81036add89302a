/*
 * Lets a user search change history by keyword and shows the results as a paged list. Each text
 * change updates `searchKey` and shows or hides the clear icon. The search button and the Enter
 * key both start an auto refresh, which calls `onLoadUI` with a page number. `onLoadUI` asks the
 * view model for that page, with the fixed argument "2" and the current `searchKey`. The view
 * model's result reaches `onQueryChangeHistory`, which hands the page back to the refresh layout.
 */
package com.zalravo.zczy_hz_minsys.order.change.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.utils.UtilTool
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.adapter.OrderChangeAdapterHistory
import com.zalravo.zczy_hz_minsys.order.change.manage.model.OrderChangeModelHistory
import com.zalravo.zczy_hz_minsys.order.change.manage.req.RspQueryChangeHistoryItem

import io.reactivex.android.schedulers.AndroidSchedulers

class OrderChangeCarrierHistorySearchActivity : BaseActivity<OrderChangeModelHistory?>() {
    private val imgback by lazy {
        findViewById<ImageView>(R.id.img_back)
    }
    private val edSearch by lazy{
        findViewById<EditText>(R.id.ed_search)
    }
    private val imgSearchClear by lazy{
        findViewById<ImageView>(R.id.img_search_clear)
    }
    private val btnSearch by lazy {
        findViewById<TextView>(R.id.btn_search)
    }
    private val refreshMoreLayout by lazy {
        findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout)
    }

    /**
     * The only keyword source for queries; it is written solely by the text-change subscription
     * and stays empty until the field has text.
     */
    private var searchKey=""
    override fun getLayout(): Int {
        return R.layout.order_change_carrier_history_search_activity
    }

    override fun bindView(bundle: Bundle?) {
        bindClickEvent(imgback)
        bindClickEvent(btnSearch)
        bindClickEvent(imgSearchClear)
        // Returning false leaves the event unconsumed, so key-down events and an Enter with an
        // empty keyword pass on to the default handling.
        edSearch.setOnKeyListener { v: View, keyCode: Int, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (searchKey.isEmpty()) {
                        showToast("请输入搜索关键词")
                        return@setOnKeyListener false
                    }
                    // The soft keyboard is hidden before the refresh so the results are not
                    // covered by it.
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0) //隐藏软键盘
                    }
                    refreshMoreLayout.onAutoRefresh()
                    return@setOnKeyListener true
                }
            }
            false
        }

        // RxBinding's `textChanges` emits the field's current text on subscribe, so the clear
        // icon's visibility and `searchKey` are set right away, not only after the first edit.
        val disposable=RxTextView.textChanges(edSearch).observeOn(AndroidSchedulers.mainThread()).map { t: CharSequence->
            t.toString()
        }.subscribe{ t: String ->
            if (t.isEmpty()){
                imgSearchClear.visibility=View.GONE
            }else{
                imgSearchClear.visibility=View.VISIBLE
            }
            searchKey=t
        }
        putDisposable(disposable)

        refreshMoreLayout.apply {
            setAdapter(OrderChangeAdapterHistory(), true)
            setEmptyView(CommEmptyView.creatorDef(context))
            addItemDecorationSize(ResUtil.dp2px(7f))
            addOnItemListener(object :OnItemClickListener(){
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                }
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    super.onItemChildClick(adapter, view, position)
                    val rspQueryChangeHistoryItem=adapter.getItem(position)
                    // Only a click on the copy view of an item that is a
                    // `RspQueryChangeHistoryItem` copies that item's `orderId`; other child clicks
                    // do nothing here.
                    if (rspQueryChangeHistoryItem is RspQueryChangeHistoryItem&&view.id==R.id.tv_order_copy){
                        UtilTool.setCopyText(this@OrderChangeCarrierHistorySearchActivity,"运单号",rspQueryChangeHistoryItem.orderId)
                        showToast("复制成功")
                    }
                }
            })
            setOnLoadListener2(object :OnLoadingListener2{
                override fun onLoadUI(page: Int) {
                    // `searchKey` is read at load time, not when the search was submitted. If the
                    // user edits the field without searching, the next page is loaded with the new
                    // text.
                    getViewModel()?.queryChangeHistory(page,"2",searchKey)
                }
            })
        }
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when(v.id){
            R.id.img_back->{
                finish()
            }
            R.id.btn_search->{
                // This applies the same empty-keyword rule as the Enter key, so an empty search
                // never triggers a refresh.
                if (searchKey.isEmpty()) {
                    showToast("请输入搜索关键词")
                    return
                }
                refreshMoreLayout.onAutoRefresh()
            }
            R.id.img_search_clear->{
                // Setting empty text emits through the text-change subscription, which hides the
                // clear icon and resets `searchKey` to "".
                edSearch.setText("")
            }
        }
    }

    /**
     * Receives each page the view model produces (possibly null) and passes it to the layout so it
     * can end the refresh or load-more in progress.
     */
    @LiveDataMatch
    fun onQueryChangeHistory(data: PageList<RspQueryChangeHistoryItem>?){
        refreshMoreLayout?.onRefreshCompale(data)
    }

    companion object {
        @JvmStatic
        fun start(context: Context){
            val intent=Intent(context,OrderChangeCarrierHistorySearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
