/*
 * Shows one page-by-page list of draft goods orders, with buttons on each row to delete, edit or
 * publish a draft. The pull-to-refresh layout asks the view model for each page, passing mTitle as
 * the keyword. The results come back through onQueryListSuccess. Deleting a draft, or returning
 * RESULT_OK from the edit screen, runs initData again, which reloads from a fresh refresh. When
 * the fragment is built with comeType 4 it waits for search events and loads nothing until one
 * sets a keyword.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverMyOrderListData
import com.zalravo.zczy_hz_minsys.deliver.drafts.adapter.DeliverDraftsAdapter
import com.zalravo.zczy_hz_minsys.deliver.drafts.event.EventDraftsSearch
import com.zalravo.zczy_hz_minsys.deliver.drafts.model.DeliverDraftsModel
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

class DeliverDraftsNormalFragment : BaseFragment<DeliverDraftsModel>() {
    companion object {
        private const val EXTRA_COME_TYPE = "extra_come_type"

        /**
         * Request codes passed to DeliverDraftsEditActivity; onActivityResult reloads the list
         * only for these two codes with RESULT_OK, so any other result leaves the list as it is.
         */
        private const val REQUEST_EDIT = 50
        private const val REQUEST_REPUBLISH = 51

        /***
         * @param comeType  来源类型，4-草稿搜索
         */
        @JvmStatic
        @JvmOverloads
        fun instance(context: Context?, comeType: Int = 0): DeliverDraftsNormalFragment {
            // The come type goes into the arguments Bundle, not a field, so the value is still
            // there when the framework recreates the fragment through its no-argument constructor.
            val data = Bundle()
            data.putInt(EXTRA_COME_TYPE, comeType)
            return Fragment.instantiate(context, DeliverDraftsNormalFragment::class.java.name, data) as DeliverDraftsNormalFragment
        }
    }

    private val mAdapter = DeliverDraftsAdapter()
    /**
     * Read once on first use; when there are no arguments or no key, the value falls back to 0,
     * which initData treats as a normal list.
     */
    private val eComeType: Int by lazy { arguments?.getInt(EXTRA_COME_TYPE, 0) ?: 0 }
    /**
     * Search keyword passed to every queryList call; it stays empty unless a search event arrives
     * for a comeType 4 fragment.
     */
    private var mTitle = ""
    override fun getLayout(): Int {
        return R.layout.deliver_drafts_child_normal_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
        requireView()
            .findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal)
            .run {
                addItemDecorationSize(ResUtil.dp2px(7.0F))
                setAdapter(mAdapter, true)
                setEmptyView(CommEmptyView.creatorDef(context))
                addOnItemListener(onItemClickListener)
                // Refresh and load-more both call the same query and differ only in the page
                // number the layout supplies; the result is returned through onQueryListSuccess.
                setOnLoadListener(object : OnLoadingListener {
                    // 刷新界面
                    override fun onRefreshUI(nowPage: Int) {
                        viewModel?.queryList(nowPage, mTitle)
                    }

                    // 加载更多
                    override fun onLoadMoreUI(nowPage: Int) {
                        viewModel?.queryList(nowPage, mTitle)
                    }
                })
            }
    }

    override fun initData() {
        // Every type except 4 loads at once. For type 4 with mTitle "" nothing is queried, so the
        // search screen stays blank until onEventDraftsSearch sets a keyword.
        when (eComeType) {
            0, 1, 2, 3 -> {
                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal).onAutoRefresh()
            }
            4 -> {
                if (mTitle.isNotEmpty()) requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal).onAutoRefresh()
            }
            else -> {
                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal).onAutoRefresh()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
    }

    /**
     * Row taps do nothing; only the buttons inside a row are handled, in onItemChildClick.
     */
    private val onItemClickListener = object : OnItemClickListener() {

        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position)
            // Items of any other type are ignored, so a click on them does nothing.
            if (item is DeliverMyOrderListData) {
                when (view.id) {
                    R.id.btn_delete -> showDialog(DialogBuilder()
                        .setTitle("提示")
                        .setMessage("确定删除吗?")
                        .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                                dialog.dismiss()
                                // The dialog is dismissed before the request; on success the view
                                // model calls onDeleteSuccess, which reloads the list.
                                viewModel?.deleteConsignorOrder(item.orderId)
                            }
                        }))

                    // The first lambda opens the editor; the second shows the frozen-account
                    // dialog with a button that starts a phone call.
                    R.id.btn_edit -> viewModel?.checkUserIsFreeze(
                        {
                            DeliverDraftsEditActivity.start(
                                this@DeliverDraftsNormalFragment,
                                JumpNewGoodsData(item.orderId, item.specifyFlag, JumpNewGoodsData.PageState.编辑, "0"),
                                "编辑货源",
                                REQUEST_EDIT
                            )
                        }
                    ) {
                        showDialog(DialogBuilder()
                            .setMessage("您的帐号已被冻结，暂时无法发布")
                            .setOKText("联系客服")
                            .setCancelText("我知道了")
                            .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    PhoneUtil.callPhone(activity, "400-000-0000")
                                }
                            }))
                    }

                    R.id.btn_commit -> {
                        // A sub-account without the order permission returns here, before any
                        // freeze check or editor launch; main accounts skip this test.
                        if (SubUserAuthUtils.isChild() && !StringUtil.isTrue(SubUserAuthUtils.get().moCommonOrder)) {
                            showDialogToast("暂无权限使用该功能")
                            return
                        }
                        viewModel?.checkUserIsFreeze(
                            {
                                // Opens the same editor in the same 编辑 state as the edit button;
                                // only the title and request code differ, and both codes reload
                                // the list on RESULT_OK.
                                DeliverDraftsEditActivity.start(
                                    this@DeliverDraftsNormalFragment,
                                    JumpNewGoodsData(item.orderId, item.specifyFlag, JumpNewGoodsData.PageState.编辑, "0"),
                                    "发布货源",
                                    REQUEST_REPUBLISH
                                )
                            }
                        ) {
                            showDialog(DialogBuilder()
                                .setMessage("您的帐号已被冻结，暂时无法发布")
                                .setOKText("联系客服")
                                .setCancelText("我知道了")
                                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
                                        dialog.dismiss()
                                        PhoneUtil.callPhone(activity, "400-000-0000")
                                    }
                                }))
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold: a cancelled edit or an unknown request code triggers no
        // reload.
        if (Activity.RESULT_OK == resultCode && (REQUEST_EDIT == requestCode || REQUEST_REPUBLISH == requestCode)) {
            initData()
        }
    }

    /***
     * 查询货源列表成功
     */
    @LiveDataMatch
    fun onQueryListSuccess(data: PageList<DeliverMyOrderListData>?) {
        // The page data goes to the layout, which fills the adapter; null data is passed on as is.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal)
            .onRefreshCompale(data)
        // The search-clear branch may have emptied the old empty view's children, so a new default
        // empty view is set whenever the adapter has no rows.
        if (mAdapter.data.isEmpty()) mAdapter.emptyView = CommEmptyView.creatorDef(context)
    }

    /***
     * 删除草稿成功
     */
    @LiveDataMatch
    fun onDeleteSuccess() {
        // Goes through initData, so a type 4 fragment with no keyword does not reload after a
        // delete.
        initData()
    }

    /**
     * Only a fragment created with comeType 4 reacts; the other list fragments ignore the event.
     */
    @RxBusEvent(from = "草稿搜索界面 ，点击 搜索")
    fun onEventDraftsSearch(data: EventDraftsSearch) {
        // 是草稿搜索界面 事件
        if (eComeType != 4) return

        // 清空
        if (data.isClear) {
            // Removing the empty view's children leaves a blank area instead of the "no data"
            // placeholder after a clear; onQueryListSuccess puts a new empty view back later.
            if (mAdapter.emptyView is ViewGroup) {
                (mAdapter.emptyView as ViewGroup).removeAllViews()
            }
            mTitle = ""
            // The keyword is reset and the rows are dropped without a query, so the list stays
            // empty until the next search.
            mAdapter.setNewData(null)
            return
        }

        // The new keyword is stored before the refresh, because onRefreshUI reads mTitle when it
        // builds the query.
        mTitle = data.searchKey
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_deliver_drafts_child_normal).onAutoRefresh()
    }
}
