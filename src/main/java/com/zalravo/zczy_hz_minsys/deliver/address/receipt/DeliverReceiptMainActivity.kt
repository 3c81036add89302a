/*
 * Shows the user's delivery recipient addresses page by page. When opened in select mode, it
 * returns the chosen address to the caller as JSON under EXTRA_DATA. start packs the current
 * selection and the select flag into the intent, and bindView reads the selection back through
 * obtainData and gives it to the adapter. initData then starts an auto refresh, whose page
 * requests go to the view model's queryList and whose results come back in onQueryListSuccess. The
 * add, edit and search screens are opened for a result, and onActivityResult either finishes with
 * the returned address, reloads the list, or clears the caller's selection. The activity's own
 * launch intent is reused as the result intent.
 */
package com.zalravo.zczy_hz_minsys.deliver.address.receipt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.adapter.DeliverReceiptMainAdapter
import com.zalravo.zczy_hz_minsys.deliver.address.receipt.model.DeliverReceiptModel
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverReceiptData
import kotlinx.android.synthetic.main.deliver_receipt_main_activity.*

/**
 *  <pre>
 *
 *  描    述：收货人地址管理页面
 *  </pre>
 */
class DeliverReceiptMainActivity : BaseActivity<DeliverReceiptModel>() {
    // Defaults to false when the extra is absent; in that case item taps do nothing and add or
    // edit results only reload the list.
    private val mNeedSelect by lazy { intent.getBooleanExtra(EXTRA_NEED_SELECT, false) }
    private val mAdapter = DeliverReceiptMainAdapter()
    // Compared by id with addresses returned from search or edit, and set to null once the
    // caller's selection has been cleared.
    private var mSelectData: DeliverReceiptData? = null

    companion object {
        /**
         * These codes let onActivityResult tell which child screen returned.
         */
        private const val REQUEST_ADD = 49
        private const val REQUEST_EDIT = 50
        private const val REQUEST_SEARCH = 51
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_NEED_SELECT = "extra_need_select"

        /**
         * JvmOverloads gives Java callers overloads for the default arguments; with the default
         * requestCode of -1, startActivityForResult delivers no result back to the fragment.
         */
        @JvmOverloads
        @JvmStatic
        fun start(
            fragment: Fragment,
            selectData: DeliverReceiptData? = null,
            requestCode: Int = -1,
            needSeclect: Boolean = false
        ) {
            val intent = Intent(fragment.context, DeliverReceiptMainActivity::class.java)
            // The selection travels as a JSON string, the same form obtainData parses.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
            intent.putExtra(EXTRA_NEED_SELECT, needSeclect)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Never returns null: a null intent or a missing extra yields a fresh DeliverReceiptData,
         * so callers can read the result without null checks.
         */
        fun obtainData(intent: Intent?): DeliverReceiptData {
            val intentData = intent?.getStringExtra(EXTRA_DATA)
            return intentData?.let {
                JsonUtil.toJsonObject(it, DeliverReceiptData::class.java)
            } ?: DeliverReceiptData()
        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_receipt_main_activity
    }

    override fun bindView(bundle: Bundle?) {
        mSelectData = obtainData(intent)
        initToolbar()
        initList()
        // Only view_add is registered, so it is the only id onSingleClick handles.
        bindClickEvent(view_add)
    }

    override fun initData() {
        // Also called after child screens change data, to reload the list through the load
        // listener.
        refresh_more_layout.onAutoRefresh()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.view_add -> {
                //跳转收货地址新增
                DeliverReceiptAddActivity.start(this, REQUEST_ADD)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, so the list is left as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_ADD -> {
                    // In select mode a newly added address counts as the choice and is returned at
                    // once.
                    if (mNeedSelect) {
                        val addData = DeliverReceiptAddActivity.obtainData(data)
                        // Overwrites EXTRA_DATA on the launch intent, which then becomes the
                        // result for the caller.
                        intent.putExtra(EXTRA_DATA, JsonUtil.toJson(addData))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        initData()
                    }
                }
                REQUEST_SEARCH -> {
                    // Type 3 finishes with the returned address whatever the mode. Type 4 finishes
                    // only in select mode and otherwise reloads. Type 5 may clear the selection
                    // and always reloads.
                    when (DeliverReceiptSearchActivity.obtainRetType(data)) {
                        3 -> {
                            val selectData = DeliverReceiptSearchActivity.obtainData(data)
                            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                        4 -> {
                            if (mNeedSelect) {
                                val selectData = DeliverReceiptSearchActivity.obtainData(data)
                                intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                initData()
                            }
                        }
                        5 -> {
                            if (mNeedSelect) {
                                val editData = DeliverReceiptSearchActivity.obtainData(data)
                                // Example: if the caller's selection has id 12 and the returned
                                // address also has id 12, EXTRA_DATA becomes an empty string and
                                // RESULT_OK is set, but the page stays open and reloads; the
                                // caller gets that result when the page later finishes.
                                if (editData.id == mSelectData?.id) {
                                    intent.putExtra(EXTRA_DATA, "")
                                    mSelectData = null
                                    setResult(Activity.RESULT_OK, intent)
                                }
                                initData()
                            } else {
                                initData()
                            }
                        }
                    }
                }
                REQUEST_EDIT -> {
                    // Flag 1 follows the same steps as search type 4, and flag 2 the same steps as
                    // search type 5.
                    when (DeliverReceiptEditActivity.obtainFlag(data)) {
                        1 -> {
                            if (mNeedSelect) {
                                val selectData = DeliverReceiptEditActivity.obtainData(data)
                                intent.putExtra(EXTRA_DATA, JsonUtil.toJson(selectData))
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                initData()
                            }
                        }
                        2 -> {
                            if (mNeedSelect) {
                                val editData = DeliverReceiptEditActivity.obtainData(data)
                                if (editData.id == mSelectData?.id) {
                                    intent.putExtra(EXTRA_DATA, "")
                                    mSelectData = null
                                    setResult(Activity.RESULT_OK, intent)
                                }
                                initData()
                            } else {
                                initData()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initToolbar() {
        // Search receives the select mode and current selection, and answers with one of the
        // return types handled in onActivityResult.
        toolbar.setRightOnClickListener({
            DeliverReceiptSearchActivity.start(this@DeliverReceiptMainActivity, REQUEST_SEARCH,
                mNeedSelect, mSelectData)
        })
    }

    private fun initList() {
        // Adds 7dp of spacing between list items.
        refresh_more_layout.addItemDecorationSize(ResUtil.dp2px(7f))
        // Set only here, so later clearing mSelectData does not update what the adapter marks.
        mAdapter.setSelectItem(mSelectData)
        refresh_more_layout.setAdapter(mAdapter, true)
        refresh_more_layout.setEmptyView(CommEmptyView.creatorDef(refresh_more_layout.context))
        // onItemClickListener is a property initialised at construction, so it already exists here
        // even though it is declared further down.
        refresh_more_layout.addOnItemListener(onItemClickListener)
        refresh_more_layout.setOnLoadListener(object : OnLoadingListener {
            // Refresh and load more both query whatever page number the layout passes in.
            override fun onRefreshUI(nowPage: Int) {
                viewModel?.queryList(nowPage)
            }

            override fun onLoadMoreUI(nowPage: Int) {
                viewModel?.queryList(nowPage)
            }

        })
    }

    ///////view://////////////////////////////////////////////////////////////////////////////////

    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<DeliverReceiptData>?) {
        // The result, possibly null, goes back to refresh_more_layout so it can end its refresh or
        // load-more state and show the rows or the empty view.
        refresh_more_layout.onRefreshCompale(data)
    }
    /////listenner//////////////////////////////////////////////////////////////////////////////

    private val onItemClickListener = object : OnItemClickListener() {
        // Outside select mode, tapping a row does nothing; the type check skips items that are not
        // DeliverReceiptData.
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (mNeedSelect) {
                adapter.getItem(position)?.let {
                    if (it is DeliverReceiptData) {
                        intent.putExtra(EXTRA_DATA, JsonUtil.toJson(it))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }

        // Only btn_edit is handled: it opens the edit screen with the tapped address under
        // REQUEST_EDIT.
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            adapter.getItem(position)?.let {
                if (it is DeliverReceiptData) {
                    when (view.id) {
                        R.id.btn_edit -> {
                            DeliverReceiptEditActivity.start(this@DeliverReceiptMainActivity, it,
                                REQUEST_EDIT)
                        }
                    }
                }
            }
        }
    }
}
