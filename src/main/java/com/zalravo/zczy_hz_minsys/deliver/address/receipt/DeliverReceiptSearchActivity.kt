/*
 * Searches saved DeliverReceiptData entries by keyword, shows them in a paged pull-to-refresh
 * list, and can hand one back to the caller. The search bar stores the keyword and triggers a
 * refresh. The refresh and load-more listener passes that keyword to the view model's queryList,
 * and the page comes back through onQueryListSuccess. Results reuse the launching Intent: the data
 * extra is overwritten and a return type is added before setResult. Editing an entry opens
 * DeliverReceiptEditActivity, and its saved or deleted outcome decides whether to return at once,
 * drop the selection, or reload.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.adapter.DeliverReceiptMainAdapter
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.model.DeliverReceiptModel
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSearchBar

class DeliverReceiptSearchActivity : BaseActivity<DeliverReceiptModel>() {
    companion object {
        /**
         * The same key carries the caller's current choice on launch and the chosen entry on
         * return, so obtainData reads both.
         */
        private const val EXTRA_NEED_SELECT = "extra_need_select"//是否需要选择
        private const val EXTRA_DATA = "extra_data_json"//选中数据

        private const val EXTRA_RET_TYPE = "extra_ret_type"//回传类型
        /**
         * These are written under EXTRA_RET_TYPE; obtainRetType yields 0 when that extra is
         * absent.
         */
        const val RET_TYPE_SELECT = 3//回传类型-选中
        const val RET_TYPE_EDIT = 4//回传类型-编辑
        const val RET_TYPE_EDIT_SELECT = 5//回传类型-编辑选择

        //选择联系人类型
        const val TYPE_SENDER = 1//发件人
        const val TYPE_RECEIVER = 2//收件人

        /**
         * onActivityResult only reacts to results under this code, so edit results with any other
         * code are ignored.
         */
        private const val REQUEST_EDIT = 66//编辑请求码

        /**
         * 启动搜索界面
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, requestCode: Int = -1, needSelect: Boolean = false, selectData: DeliverReceiptData? = null) {
            // With the default requestCode of -1, Android's startActivityForResult behaves like
            // startActivity and the caller receives no result.
            val intent = Intent(activity, DeliverReceiptSearchActivity::class.java)
            intent.putExtra(EXTRA_NEED_SELECT, needSelect)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 获取选择地址实体
         */
        fun obtainData(intent: Intent?): DeliverReceiptData {
            // The elvis fallback covers a null intent, a missing extra and a null parse, so
            // callers always get a non-null object.
            return intent?.getStringExtra(EXTRA_DATA)?.let {
                JsonUtil.toJsonObject(it, DeliverReceiptData::class.java)
            } ?: DeliverReceiptData()
        }

        /**
         * 获取回传类型
         */
        fun obtainRetType(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_RET_TYPE, 0) ?: 0
        }

    }

    override fun getLayout(): Int {
        return R.layout.deliver_receipt_search_activity
    }

    private var mSelectData: DeliverReceiptData? = null
    /**
     * Lazy because the activity's intent is only usable after creation.
     */
    private val mNeedSelect by lazy {
        intent.getBooleanExtra(EXTRA_NEED_SELECT, false)
    }

    override fun bindView(bundle: Bundle?) {
        // This must run before initList, which passes mSelectData to the adapter as the selected
        // item.
        mSelectData = obtainData(intent)
        initSearchView()
        initList()
    }

    override fun initData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled edits leave the list and result untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_EDIT) {
                when (DeliverReceiptEditActivity.obtainFlag(data)) {
                    1 -> {
                        //保存：搜索界面是选择界面，选择新增的地址并回传
                        val userAddressData = DeliverReceiptEditActivity.obtainData(data)
                        // In selection mode, a newly saved entry is returned as the choice at
                        // once, with no reload.
                        if (mNeedSelect) {
                            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(userAddressData))
                            intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_SELECT)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            //保存：搜索界面不是选择界面，需要刷新列表
                            intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT)
                            setResult(Activity.RESULT_OK, intent)
                            findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
                        }
                    }
                    2 -> {
                        //删除：删除当前选中的地址信息，刷新列表
                        val userAddressData = DeliverReceiptEditActivity.obtainData(data)
                        if (mNeedSelect) {
                            //搜索界面是选择界面，选择选中项清空，回传
                            if (userAddressData.id == mSelectData?.id) {
                                mSelectData = null
                                intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT_SELECT)
                                intent.putExtra(EXTRA_DATA, "")
                                setResult(Activity.RESULT_OK, intent)
                            }
                            // The list reloads whether or not the selection changed.
                            findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
                        } else {
                            intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT)
                            setResult(Activity.RESULT_OK, intent)
                            findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
                        }
                    }
                }
            }
        }
    }

    /**
     * 搜索布局
     */
    private fun initSearchView() {
        findViewById<DeliverSearchBar>(R.id.search_bar).apply {
            // Searching and clearing are routed to doSearch and doClear.
            onSearchBlock = {
                this@DeliverReceiptSearchActivity.doSearch(it)
            }
            onClearBlock = {
                this@DeliverReceiptSearchActivity.doClear()
            }
            setHint("输入姓名/手机/地址")
        }
    }

    /**
     * 列表布局
     */
    private val mAdapter = DeliverReceiptMainAdapter()
    private fun initList() {
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).apply {
            // Sets 7dp of spacing between rows.
            addItemDecorationSize(ResUtil.dp2px(7f))
            mAdapter.setSelectItem(mSelectData)
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                // Both callbacks send the current mSearchKey, so any page loaded later uses the
                // most recent keyword.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, mSearchKey)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, mSearchKey)
                }
            })
        }
    }

    //搜索关键字
    private var mSearchKey = ""

    /**
     * 列表点击事件
     */
    private val onItemClickListener = object : OnItemClickListener() {
        //item事件
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Row taps only act in selection mode; otherwise they do nothing.
            if (mNeedSelect) {
                val data = adapter.getItem(position)
                // The type check skips rows that are not address entries.
                if (data is DeliverReceiptData) {
                    intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
                    intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_SELECT)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        //item子控件事件
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val data = adapter.getItem(position)
            if (data is DeliverReceiptData) {
                when (view.id) {
                    // Only the edit button is handled. Its result returns through REQUEST_EDIT to
                    // onActivityResult.
                    R.id.btn_edit -> {
                        DeliverReceiptEditActivity.start(this@DeliverReceiptSearchActivity, data, REQUEST_EDIT)
                    }
                }
            }
        }
    }

    /**
     * 搜索
     */
    private fun doSearch(keyword: String) {
        //显示列表，设置adapter搜索关键字
        mAdapter.setSearchKey(keyword)
        mSearchKey = keyword
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).apply {
            // The list is hidden by doClear, so it must be made visible again before refreshing.
            ViewUtil.setVisible(this, true)
            onAutoRefresh()
        }
    }

    /**
     * 清空搜索
     */
    private fun doClear() {
        //隐藏列表
        mSearchKey = ""
        // Clearing empties the rows locally without a request and hides the list until the next
        // search.
        mAdapter.setSearchKey(mSearchKey)
        mAdapter.setNewData(emptyList())
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).apply {
            ViewUtil.setVisible(this, false)
        }
    }

    /**
     * 列表网络回调
     */
    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<DeliverReceiptData>?) {
        // The page from the view model's queryList arrives through this annotated method. It may
        // be null and is passed as is to the layout's completion call.
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(data)
    }

}
