/*
 * Shows a paged list of sender or receiver addresses and, when opened in select mode, returns the
 * chosen address to the caller as JSON. The view model's queryList loads the list on refresh and
 * on load-more, and the results come back through onQueryListSuccess. Adding, editing and
 * searching happen in child screens. Their results arrive in onActivityResult, which either
 * finishes with the new selection in select mode or reloads the list. The launch intent is reused
 * as the result intent, so obtainData reads the same extra key that start wrote.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.consignor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.adapter.DeliverAddressMainAdapter
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.model.DeliverAddressMainModel
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressAddActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressEditActivity
import com.zalravo.zczy_hz_minsys.deliver.address.consignor.ui.DeliverAddressSearchActivity
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverAddressData
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class DeliverAddressMainActivity : BaseActivity<DeliverAddressMainModel>() {

    companion object {

        private const val EXTRA_TYPE_INT = "extra_type_int"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_NEED_SELECT = "extra_need_select"

        /**
         * These request codes route child-screen results in onActivityResult, so they only need to
         * differ from one another.
         */
        private const val REQUEST_ADD = 0x31
        private const val REQUEST_EDIT = 0x32
        private const val REQUEST_SEARCH = 0x33

        const val TYPE_SENDER = 1 //1=发货地址
        const val TYPE_RECEIVER = 2 //2=收货地址

        /**
         * 地址管理
         * @param type  1=发货地址，2=收货地址
         * @param needSelect 是否需要选择
         * @param selectData 已经选中的数据(高亮)
         * @param requestCode 进入请求码(不需要选择时，置-1)
         */
        @JvmOverloads
        @JvmStatic
        fun start(fragment: Fragment, type: Int, selectData: DeliverAddressData? = null, requestCode: Int = -1, needSelect: Boolean = false) {
            // With the default requestCode of -1, startActivityForResult delivers no result to the
            // fragment, which suits callers that do not need a selection.
            val intent = Intent(fragment.context, DeliverAddressMainActivity::class.java)
            intent.putExtra(EXTRA_TYPE_INT, type)
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
            intent.putExtra(EXTRA_NEED_SELECT, needSelect)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * 获取返回的地址数据
         */
        fun obtainData(intent: Intent?): DeliverAddressData {
            // Returns an empty DeliverAddressData instead of null when the intent or extra is
            // missing or parsing gives null, so callers need no null check.
            return intent?.getStringExtra(EXTRA_DATA)?.let {
                JsonUtil.toJsonObject(it, DeliverAddressData::class.java)
            }?: DeliverAddressData()
        }

    }

    override fun getLayout(): Int = R.layout.deliver_address_main_activity

    /**
     * This is lazy because the intent can only be read once the activity exists; a missing extra
     * falls back to TYPE_SENDER.
     */
    private val mType by lazy { intent.getIntExtra(EXTRA_TYPE_INT, TYPE_SENDER) } //1=发货地址，2=收货地址
    private val mNeedSelect by lazy { intent.getBooleanExtra(EXTRA_NEED_SELECT, false) } //是否需要选择
    private var mSelectData: DeliverAddressData? = null

    override fun bindView(bundle: Bundle?) {
        // Restores the highlighted address from the launch extra. If the extra is absent or does
        // not parse, an empty DeliverAddressData is used, so mSelectData is non-null after this
        // step.
        intent.getStringExtra(EXTRA_DATA)?.let {
            JsonUtil.toJsonObject(it, DeliverAddressData::class.java)
        }?.let {
            mSelectData = it
        }?: let {
            mSelectData = DeliverAddressData()
        }
        // These calls must come after mSelectData is set, because initList hands it to the adapter
        // for highlighting.
        initToolbar()
        initList()

        val view = findViewById<FrameLayout>(R.id.view_add)
        bindClickEvent(view)
    }

    override fun initData() {
        // The auto refresh triggers onRefreshUI, which starts queryList. The same method is called
        // after a child screen changes data, to reload the list.
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled child screens leave both the list and the result untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD -> { //新增
                    if (mNeedSelect) { //需要选择
                        val itemData = DeliverAddressAddActivity.obtainData(data)
                        // Writing into this activity's own intent and returning it lets the
                        // caller's obtainData find the new address under EXTRA_DATA.
                        intent.putExtra(EXTRA_DATA, JsonUtil.toJson(itemData))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }else{
                        initData()
                    }
                }
                REQUEST_EDIT -> { //编辑
                    // A flag of 1 means the address was edited and 2 means it was deleted; any
                    // other value is ignored.
                    val flag = DeliverAddressEditActivity.obtainFlag(data)
                    if (flag == 1) { //编辑成功
                        if (mNeedSelect) { //需要选择
                            val itemData = DeliverAddressAddActivity.obtainData(data)
                            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(itemData))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }else{
                            initData()
                        }
                    } else if (flag == 2) { //删除成功
                        if (mNeedSelect) { //需要选择
                            val itemData = DeliverAddressEditActivity.obtainData(data)
                            // Only deleting the highlighted address changes the result. The
                            // selection is cleared and RESULT_OK is set, but the screen stays open
                            // and reloads so the user can pick again. For example, with id 10
                            // selected, deleting id 10 clears it, while deleting id 7 only
                            // reloads.
                            if (itemData.id == mSelectData?.id) {
                                mSelectData = null
                                intent.putExtra(EXTRA_DATA, "")
                                setResult(Activity.RESULT_OK, intent)
                            }
                            initData()
                        }else{
                            initData()
                        }
                    }
                }
                REQUEST_SEARCH -> { //搜索返回
                    // Search reports 3 for added, 4 for edited and 5 for deleted, and these are
                    // handled like the add and edit branches above; other values do nothing.
                    val retType = DeliverAddressSearchActivity.obtainRetType(data)
                    if (retType == 3) { //新增成功
                        if (mNeedSelect) { //需要选择
                            val itemData = DeliverAddressSearchActivity.obtainData(data)
                            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(itemData))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }else{
                            initData()
                        }
                    } else if (retType == 4) { //编辑成功
                        if (mNeedSelect) { //需要选择
                            val itemData = DeliverAddressSearchActivity.obtainData(data)
                            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(itemData))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }else{
                            initData()
                        }
                    } else if (retType == 5) { //删除成功
                        if (mNeedSelect) { //需要选择
                            val itemData = DeliverAddressSearchActivity.obtainData(data)
                            // This uses the same rule as the edit-screen deletion: only removing
                            // the highlighted id clears the selection, and the list reloads either
                            // way.
                            if (itemData.id == mSelectData?.id) {
                                mSelectData = null
                                intent.putExtra(EXTRA_DATA, "")
                                setResult(Activity.RESULT_OK, intent)
                            }
                            initData()
                        }else{
                            initData()
                        }
                    }
                }
            }
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.view_add -> {
                // If no user is logged in, the tap does nothing.
                val login = CommServer.getUserServer().login
                login?.let {
                    // Child accounts need the add-permission flag for the current type, while main
                    // accounts go straight to the add screen. For a child account, an mType other
                    // than the two constants opens nothing and shows no message.
                    if( it.relation.isChildAccount){
                        when(mType) {
                            TYPE_SENDER -> {
                                val flag = SubUserAuthUtils.get().rpmDeliverGoodsAdd
                                if( StringUtil.isTrue(flag)) {
                                    DeliverAddressAddActivity.start(this, mType, REQUEST_ADD)
                                }else{
                                    showDialogToast("子账号暂无权限!")
                                }
                            }
                            TYPE_RECEIVER -> {
                                val flag = SubUserAuthUtils.get().rpmReceiverGoodsAdd
                                if( StringUtil.isTrue(flag)) {
                                    DeliverAddressAddActivity.start(this, mType, REQUEST_ADD)
                                }else{
                                    showDialogToast("子账号暂无权限!")
                                }
                            }
                        }
                    }else{
                        DeliverAddressAddActivity.start(this, mType, REQUEST_ADD)
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        // Any other type keeps the layout's default title.
        when (mType) {
            TYPE_SENDER -> findViewById<AppToolber>(R.id.toolbar).setTitle("发货地址管理")
            TYPE_RECEIVER -> findViewById<AppToolber>(R.id.toolbar).setTitle("收货地址管理")
        }
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            // Select mode and the current selection are passed along so the search screen's
            // results can be handled in onActivityResult the same way as this screen's own.
            DeliverAddressSearchActivity.start(this, mType, REQUEST_SEARCH, mNeedSelect, mSelectData)
        }
    }

    /**
     * The adapter is created with the activity, so initList and the item listener share one
     * instance across every refresh.
     */
    private val mAdapter = DeliverAddressMainAdapter()

    private fun initList() {
        val pullToRefreshView = findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
        // Adds spacing between rows, converted from 7 dp to pixels for the current screen density.
        pullToRefreshView.addItemDecorationSize(ResUtil.dp2px(7f))
        mAdapter.setSelectItem(mSelectData)
        pullToRefreshView.setAdapter(mAdapter, true)
        pullToRefreshView.setEmptyView(CommEmptyView.creatorDef(pullToRefreshView.context))
        pullToRefreshView.addOnItemListener(onItemClickListener)
        pullToRefreshView.setOnLoadListener(object : OnLoadingListener {
            // Both refresh and load-more query with the layout's page number and the type as a
            // string, for example "2" for receiver addresses.
            override fun onRefreshUI(nowPage: Int) {
                getViewModel()?.queryList(nowPage, mType.toString())
            }

            override fun onLoadMoreUI(nowPage: Int) {
                getViewModel()?.queryList(nowPage, mType.toString())
            }
        })
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Outside select mode a row tap does nothing; this is the only place a row is chosen.
            if (mNeedSelect) {
                val itemData = adapter.getItem(position)
                if (itemData is DeliverAddressData) {
                    // The same intent-reuse rule applies here, so the caller gets the tapped row's
                    // address through obtainData.
                    intent.putExtra(EXTRA_DATA, JsonUtil.toJson(itemData))
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val itemData = adapter.getItem(position)
            // The edit button works in both modes, and its outcome returns under REQUEST_EDIT.
            if (itemData is DeliverAddressData) {
                when (view.id) {
                    R.id.btn_edit -> { //编辑
                        DeliverAddressEditActivity.start(this@DeliverAddressMainActivity, mType, itemData, REQUEST_EDIT)
                    }
                }
            }
        }
    }

    /**
     * Receives the result of queryList, matched through the annotation, and hands it, null
     * included, to the refresh layout for display.
     */
    @LiveDataMatch
    fun onQueryListSuccess(result: PageList<DeliverAddressData>?) {
        findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(result)
    }

}
