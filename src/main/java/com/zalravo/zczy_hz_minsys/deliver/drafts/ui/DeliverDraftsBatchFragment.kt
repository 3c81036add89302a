/*
 * Shows a paged list of batch cargo drafts and lets the user delete, edit or publish each one. The
 * come-type argument decides whether the list loads on its own or waits for a search event, and
 * the keyword in mTitle is sent with every page request. Delete, edit and publish start model
 * calls or an edit activity, and a successful delete or an OK result from that activity runs
 * initData again to reload. The model pushes list pages into onQueryListSuccess, which also puts
 * back the empty view that a cleared search strips.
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
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.JumpNewGoodsData
import com.zalravo.zczy_hz_minsys.deliver.drafts.adapter.DeliverDraftsBatchAdapter
import com.zalravo.zczy_hz_minsys.deliver.drafts.event.EventDraftsSearch
import com.zalravo.zczy_hz_minsys.deliver.drafts.model.DeliverDraftsBatchModel
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItem
import com.zalravo.zczy_hz_minsys.deliver.drafts.req.RspBatchGoodsOrderItemList
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

//批量货源草稿箱
class DeliverDraftsBatchFragment : BaseFragment<DeliverDraftsBatchModel>() {

    override fun getLayout(): Int {
        return R.layout.deliver_drafts_child_batch_fragment
    }

    private val mAdapter: DeliverDraftsBatchAdapter = DeliverDraftsBatchAdapter()
    /**
     * Read once on first use; a missing arguments bundle or key gives 0, which auto-loads like
     * every type except 4.
     */
    private val eComeType by lazy { arguments?.getInt(EXTRA_COME_TYPE, 0) ?: 0 }

    /**
     * Search keyword passed to every queryList call; it stays empty unless a type-4 search event
     * sets it.
     */
    private var mTitle = ""
    /**
     * Only type 4 skips the initial load. For example, comeType 2 refreshes straight away, while
     * comeType 4 shows nothing until onEventDraftsSearch supplies a keyword. Because
     * onActivityResult and onDeleteSuccess also reload through here, a type-4 list is not reloaded
     * after an edit or delete.
     */
    override fun initData() {
        when (eComeType) {
            0 -> requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
            1 -> requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
            2 -> requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
            3 -> requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
            4 -> {
                // 类型4只在搜索事件中刷新
            }
            else -> requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
        }

    }

    /**
     * Both a pull-to-refresh and a load-more go through the same queryList call; only the page
     * number the layout supplies differs, and both reuse the current mTitle.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout)
            .apply {
                addItemDecorationSize(ResUtil.dp2px(7f))
                setAdapter(mAdapter, true)
                setEmptyView(CommEmptyView.creatorDef(context))
                addOnItemListener(onItemClickListener)
                setOnLoadListener(object : OnLoadingListener {
                    override fun onRefreshUI(nowPage: Int) {
                        viewModel?.queryList(nowPage, mTitle)
                    }

                    override fun onLoadMoreUI(nowPage: Int) {
                        viewModel?.queryList(nowPage, mTitle)
                    }
                })

            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled activity, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_EDIT || requestCode == REQUEST_REPUBLISH)) {
            initData()
        }
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

        }

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            super.onItemChildClick(adapter, view, position)
            val item = adapter.getItem(position)
            // Clicks on rows whose item is not a RspBatchGoodsOrderItem, or on other child views,
            // do nothing.
            if (item is RspBatchGoodsOrderItem)
                when (view.id) {
                    R.id.btn_delete -> {
                        // The delete request is sent only after the user confirms; its success
                        // arrives at onDeleteSuccess, which reloads the list.
                        showDialog(DialogBuilder()
                                .setTitle("提示")
                                .setMessage("确定删除吗?")
                                .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogBuilder.DialogInterface, index: Int) {
                                        dialog.dismiss()
                                        viewModel?.consignorDeleteHugeOrder(item.hugeOrderId)
                                    }
                                }))

                    }

                    // Publishing opens the same edit screen in the 编辑 state with flag "1" as the
                    // edit button; only the title and the request code differ, and both codes
                    // trigger a reload on RESULT_OK.
                    R.id.btn_commit -> {
                        // A sub-account must have the moCommonOrder flag set to true, or the
                        // method stops at the toast and the freeze check is never made.
                        if (SubUserAuthUtils.isChild()){
                            if (!StringUtil.isTrue(SubUserAuthUtils.get().moCommonOrder)){
                                showDialogToast("暂无权限使用该功能")
                                return
                            }
                        }
                        // The first callback opens the edit activity and the second shows the
                        // frozen-account dialog, whose OK button dials the customer-service
                        // number.
                        viewModel?.checkUserIsFreeze({
                            DeliverDraftsEditActivity.start(this@DeliverDraftsBatchFragment, JumpNewGoodsData(item.hugeOrderId, item.specifyFlag, JumpNewGoodsData.PageState.编辑, "1"),
                                    "发布货源", REQUEST_REPUBLISH)
                        }, {
                            showDialog(DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布").setOKText("联系客服").setCancelText("我知道了")
                                    .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogBuilder.DialogInterface, index: Int) {
                                            dialog.dismiss()
                                            PhoneUtil.callPhone(activity, "400-000-0000")
                                        }
                                    }))
                        })
                    }

                    R.id.btn_edit -> {
                        // Same flow as publishing, but it runs no sub-account permission check and
                        // returns with REQUEST_EDIT.
                        viewModel?.checkUserIsFreeze({
                            DeliverDraftsEditActivity.start(this@DeliverDraftsBatchFragment, JumpNewGoodsData(item.hugeOrderId, item.specifyFlag, JumpNewGoodsData.PageState.编辑, "1"),
                                    "编辑货源", REQUEST_EDIT)
                        }, {
                            showDialog(DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布").setOKText("联系客服").setCancelText("我知道了")
                                    .setOkListener(object : DialogBuilder.DialogInterface.OnClickListener {
                                        override fun onClick(dialog: DialogBuilder.DialogInterface, index: Int) {
                                            dialog.dismiss()
                                            PhoneUtil.callPhone(activity, "400-000-0000")
                                        }
                                    }))
                        })
                    }


                }
        }

    }


    companion object {
        private const val REQUEST_EDIT = 50  //编辑
        private const val REQUEST_REPUBLISH = 51  //重新发布
        private const val EXTRA_COME_TYPE = "extra_come_type"

        @JvmOverloads
        @JvmStatic
        fun instance(context: Context?, comeType: Int = 0): DeliverDraftsBatchFragment {
            val data = Bundle()
            data.putInt(EXTRA_COME_TYPE, comeType)
            return Fragment.instantiate(context, DeliverDraftsBatchFragment::class.java.name, data) as DeliverDraftsBatchFragment

        }
    }

    @LiveDataMatch
    fun onQueryListSuccess(data: RspBatchGoodsOrderItemList?) {
        // The layout takes the page result and adds the rows to the adapter.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(data)
        // A cleared search removes all children from the old empty view, so a fresh one is
        // attached whenever the loaded data is empty.
        if (mAdapter.data.isEmpty()) {
            mAdapter.emptyView = CommEmptyView.creatorDef(context)
        }
    }

    /**
     * Called by the model after consignorDeleteHugeOrder succeeds; the reload starts at the first
     * page through initData.
     */
    @LiveDataMatch
    fun onDeleteSuccess() {
        initData()
    }

    /**
     * 草稿箱搜索
     */
    @RxBusEvent(from = "草稿搜索界面 ，点击 搜索")
    fun onEventDraftsSearch(data: EventDraftsSearch) {
        // Search events reach every instance of this fragment, but only the type-4 instance
        // reacts.
        if (eComeType != 4) return
        // Clearing removes the empty view's content so the blank list shows no placeholder, resets
        // the keyword, and empties the adapter without a request.
        if (data.isClear) {             //判断是否清空
            val emptyView = mAdapter.getEmptyView()
            if (emptyView is ViewGroup) {
                emptyView.removeAllViews()
            }
            mTitle = ""
            mAdapter.setNewData(null)
        } else {//搜索
            // The keyword must be stored before onAutoRefresh, because the refresh listener reads
            // mTitle when it calls queryList.
            mTitle = data.searchKey
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
        }

    }

}
