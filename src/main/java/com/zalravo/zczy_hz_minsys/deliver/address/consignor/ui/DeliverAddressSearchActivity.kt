/*
 * Shows a searchable list of sender or receiver addresses and can hand a chosen address back to
 * the caller. The caller launches it with start(), which passes the type, the select mode and the
 * current selection as intent extras. Each search key sets mSearchKey and triggers an auto
 * refresh, whose listener calls viewModel.queryList, and onQueryListSuccess feeds the returned
 * page back into the refresh layout. Results go back to the caller on this activity's own launch
 * intent through setResult, and the caller reads them with obtainData and obtainRetType. The edit
 * button on a row opens the edit screen, and its outcome is handled in onActivityResult.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.adapter.DeliverAddressMainAdapter
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.model.DeliverAddressSearchModel
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSearchBar

/**
 * 收货人和发货人地址合并版
 */
class DeliverAddressSearchActivity : BaseActivity<DeliverAddressSearchModel>() {

    override fun getLayout(): Int {
        return R.layout.deliver_address_search_activity
    }

    override fun bindView(bundle: Bundle?) {
        val json = intent.getStringExtra(EXTRA_DATA)
        // With no extra, the selection starts as an empty DeliverAddressData rather than null, so
        // it carries no id until the caller passes a real selection.
        mSelectData = json?.let { JsonUtil.toJsonObject(it, DeliverAddressData::class.java) } ?: DeliverAddressData()
        initSearchView()
        initList()
    }

    override fun initData() {

    }

    /**
     * The parameter named intent hides the activity's own intent, so every result below is written
     * to this.intent, the launch intent, before setResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT) {
            when (DeliverAddressEditActivity.obtainFlag(intent)) {
                // In select mode, the record returned by the editor becomes the selection and is
                // sent back as RET_TYPE_SELECT. Otherwise only RET_TYPE_EDIT is reported. Both
                // paths close the screen.
                1 -> {
                    val data = DeliverAddressEditActivity.obtainData(intent)
                    if (mNeedSelect) {
                        this.intent.putExtra(EXTRA_DATA, JsonUtil.toJson(data))
                        this.intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_SELECT)
                        setResult(Activity.RESULT_OK, this.intent)
                        finish()
                    } else {
                        this.intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT)
                        setResult(Activity.RESULT_OK, this.intent)
                        finish()
                    }
                }
                // This branch keeps the screen open and reloads the list.
                2 -> {
                    val data = DeliverAddressEditActivity.obtainData(intent)
                    if (mNeedSelect) {
                        //如果更新的是选中的，则清除选择
                        if (data.id == mSelectData?.id) {
                            mSelectData = null
                            this.intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT_SELECT)
                            this.intent.putExtra(EXTRA_DATA, "")
                            setResult(Activity.RESULT_OK, this.intent)
                        }
                        //重新请求数据的时候，再清除选中状态
                        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
                                .onAutoRefresh()
                    } else {
                        //不带选择的进入，更新后刷新列表
                        this.intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_EDIT)
                        setResult(Activity.RESULT_OK, this.intent)
                        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
                                .onAutoRefresh()
                    }
                }
            }
        }
    }

    //region search

    /**
     * 配置搜索事件
     */
    private fun initSearchView() {
        // The search bar's block callbacks route to doSearch and doClear, and these two decide
        // whether the list is shown at all.
        findViewById<DeliverSearchBar>(R.id.search_bar).onSearchBlock = {
            doSearch(it)
        }
        findViewById<DeliverSearchBar>(R.id.search_bar).onClearBlock = {
            doClear()
        }
        findViewById<DeliverSearchBar>(R.id.search_bar).setHint("输入姓名/手机/地址")
    }

    //endregion

    //region list

    private var mSelectData: DeliverAddressData? = null
    /**
     * The type defaults to TYPE_SENDER when the caller sets none. It picks the empty-view text and
     * is sent as a string, for example "2", to queryList.
     */
    private val mType by lazy { intent.getIntExtra(EXTRA_TYPE_INT, TYPE_SENDER) }
    private val mNeedSelect by lazy { intent.getBooleanExtra(EXTRA_NEED_SELECT, false) }

    private fun initList() {
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).run {
            addItemDecorationSize(ResUtil.dp2px(7f))
            // The selection is set before the adapter is attached, so the first bound rows can
            // already mark the chosen address.
            mAdapter.setSelectItem(mSelectData)
            setAdapter(mAdapter, true)
            val emptyView = View.inflate(this@DeliverAddressSearchActivity, R.layout.deliver_address_search_recycler_empty, null)
            // Only the two known types get custom empty-view text. Any other value keeps the
            // layout's own text.
            when (mType) {
                TYPE_RECEIVER -> {
                    emptyView.findViewById<TextView>(R.id.tv_message).text = "收货人信息不存在"
                    emptyView.findViewById<TextView>(R.id.tv_message_2).text = "请重新搜索，或添加收货人信息"
                }
                TYPE_SENDER -> {
                    emptyView.findViewById<TextView>(R.id.tv_message).text = "发货人信息不存在"
                    emptyView.findViewById<TextView>(R.id.tv_message_2).text = "请重新搜索，或添加发货人信息"
                }
            }
            setEmptyView(emptyView)
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                // Refresh and load-more send the same query and differ only in the page number the
                // layout supplies. Both read mSearchKey at call time.
                override fun onRefreshUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, "$mType", mSearchKey)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryList(nowPage, "$mType", mSearchKey)
                }

            })
        }
    }

    private var mSearchKey = ""
    private val mAdapter = DeliverAddressMainAdapter()
    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Outside select mode, tapping a row does nothing, and only the edit button reacts.
            if (mNeedSelect) {
                //选择模式
                (adapter.getItem(position) as? DeliverAddressData)?.let {
                    intent.putExtra(EXTRA_DATA, JsonUtil.toJson(it))
                    intent.putExtra(EXTRA_RET_TYPE, RET_TYPE_SELECT)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            (adapter.getItem(position) as? DeliverAddressData)?.let {
                when (view.id) {
                    R.id.btn_edit -> {
                        // The editor is opened with REQUEST_EDIT, so its result is matched in
                        // onActivityResult.
                        DeliverAddressEditActivity.start(this@DeliverAddressSearchActivity, mType, it, REQUEST_EDIT)
                    }
                }
            }
        }
    }

    private fun doSearch(key: String) {
        mAdapter.setSearchKey(key)
        // mSearchKey must be set before onAutoRefresh, because the refresh listener reads it when
        // it builds the query.
        mSearchKey = key
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).run {
            ViewUtil.setVisible(this, true)
        }
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
    }

    private fun doClear() {
        // Clearing resets the key, empties the adapter and hides the list, so no query runs until
        // the next search.
        mSearchKey = ""
        mAdapter.setSearchKey("")
        mAdapter.setNewData(emptyList())
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).run {
            ViewUtil.setVisible(this, false)
        }
    }

    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<DeliverAddressData>?) {
        // Hands the page result to the refresh layout, which ends the refresh or load-more state
        // for the current page.
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).run {
            onRefreshCompale(data)
        }
    }
    //endregion

    companion object {

        //需要返回数据类型的启动方式
        const val RET_TYPE_SELECT = 3//选择数据
        /**
         * A caller tells these return types apart with obtainRetType. That call gives 0 when no
         * return type was set, which matches none of these constants.
         */
        const val RET_TYPE_EDIT = 4  //只更新了数据，未选择
        const val RET_TYPE_EDIT_SELECT = 5  //更新了所选数据，取消选择

        //页面类型
        const val TYPE_SENDER = 1//发货人
        const val TYPE_RECEIVER = 2//收货人

        //启动参数相关
        private const val EXTRA_TYPE_INT = "extra_type_int"
        private const val EXTRA_NEED_SELECT = "extra_need_select"
        private const val EXTRA_DATA = "extra_data_json"
        private const val EXTRA_RET_TYPE = "extra_ret_type"

        /**
         * Used only to recognise results coming back from the edit screen.
         */
        private const val REQUEST_EDIT = 66

        /**
         * @param type 类型，发货人或收货人
         * @param needSelect 是否需要返回值，如果为 true，点击数据就会直接返回，如果为 false，点击数据不返回
         */
        @JvmOverloads
        @JvmStatic
        fun start(activity: Activity, type: Int, requestCode: Int = -1, needSelect: Boolean = false, selectData: DeliverAddressData? = null) {
            // With the default requestCode of -1, Android starts the screen without delivering a
            // result back to the caller.
            activity.startActivityForResult(Intent(activity, DeliverAddressSearchActivity::class.java).apply {
                putExtra(EXTRA_TYPE_INT, type)
                putExtra(EXTRA_NEED_SELECT, needSelect)
                putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
            }, requestCode)
        }

        /**
         * Parses the returned address JSON. If there is no intent or no extra, it falls back to an
         * empty DeliverAddressData instead of null.
         */
        fun obtainData(intent: Intent?): DeliverAddressData {
            return intent?.getStringExtra(EXTRA_DATA)?.let { JsonUtil.toJsonObject(it, DeliverAddressData::class.java) }
                    ?: DeliverAddressData()
        }

        fun obtainRetType(intent: Intent?): Int {
            return intent?.getIntExtra(EXTRA_RET_TYPE, 0) ?: 0
        }

    }

}
