/*
 * Shows one paged list of cargo names, filtered by a state code read from the fragment arguments,
 * and lets the user delete an entry by long-pressing it. The SwipeRefreshMoreLayout drives paging:
 * both pull-to-refresh and load-more call queryCargoNameList with the state and the page number
 * the layout supplies. The result returns through the queryCargoNameList callback, which hands the
 * page back to the layout. A successful delete and an AddCargoName event from the add screen both
 * call initData, which triggers an automatic refresh of the list.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.adapter.CargoNameListAdapter
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.AddCargoName
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.bean.CargoNameItemBean
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model.CargoNameManagementModel

/**
 * 货物名称列表（按审核状态：4全部 3审核中 1已通过 2已驳回），长按删除
 */
class CargoNameFragment : BaseFragment<CargoNameManagementModel>() {

    /**
     * Read lazily so the arguments set by newInstance are in place by first use. With no argument
     * the fragment falls back to "4", which the class comment lists as all states.
     */
    private val mState by lazy { arguments?.getString(EXTRA_STATE) ?: "4" }
    /**
     * Created with the fragment and attached to the layout in bindView. Long-press lookups read
     * their items from this adapter.
     */
    private val mAdapter = CargoNameListAdapter()

    override fun getLayout(): Int = R.layout.deliver_cargo_name_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).apply {
            addItemDecorationSize(ResUtil.dp2px(7f))
            setAdapter(mAdapter, true)
            setEmptyView(CommEmptyView.creatorDef(context))
            addOnItemListener(onItemClickListener)
            setOnLoadListener(object : OnLoadingListener {
                override fun onRefreshUI(nowPage: Int) {
                    // Refresh and load-more send identical requests apart from the page number, so
                    // the layout alone decides which page is fetched.
                    viewModel?.queryCargoNameList(mState, nowPage)
                }

                override fun onLoadMoreUI(nowPage: Int) {
                    viewModel?.queryCargoNameList(mState, nowPage)
                }
            })
        }
    }

    override fun initData() {
        // requireView throws if the view does not exist yet or has been destroyed. Delete success
        // and add events both route through here as well.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onAutoRefresh()
    }

    private val onItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) = Unit

        override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A position whose item is not a CargoNameItemBean, or is null, is ignored, so no
            // dialog appears.
            val item = adapter.getItem(position) as? CargoNameItemBean ?: return
            showDialog(DialogBuilder()
                .setTitle("提示")
                .setMessage("确定删除货物名称“${item.baseName}”吗？")
                .setOkListener { dialog, _ ->
                    dialog.dismiss()
                    // Deletion goes by id. The visible list is not edited here; it is reloaded
                    // when delCargoNameSuccess fires.
                    viewModel?.delCargoName(item.id)
                })
        }
    }

    @LiveDataMatch
    fun queryCargoNameList(data: PageList<CargoNameItemBean>?) {
        // Each page, whether it came from refresh or load-more, is passed to the same layout
        // method.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.refresh_more_layout).onRefreshCompale(data)
    }

    @LiveDataMatch
    fun delCargoNameSuccess(data: Any?) {
        initData()
    }

    @RxBusEvent(from = "新增货物名称")
    fun onAddCargoName(data: AddCargoName) {
        initData()
    }

    companion object {
        private const val EXTRA_STATE = "extra_state"

        @JvmStatic
        fun newInstance(state: String): CargoNameFragment {
            val fragment = CargoNameFragment()
            fragment.arguments = Bundle().apply { putString(EXTRA_STATE, state) }
            return fragment
        }
    }
}
