/*
 * Shows one tab of settlement applications as a paged, pull-to-refresh list and lets the user pick
 * rows for a batch settlement request. The list can be filtered by status, by settlement platform
 * and, on the waiting tab only, by receipt time. Arguments from newInstance set the status and
 * whether the selection bar is shown, and bindView wires every view from them. onVisible then asks
 * the view model for platforms; the success handler picks the default platform, builds the
 * platform dialog and starts the first refresh. Each refresh or load-more sends a page query, and
 * the result comes back through querySettlementApplicationByType into the list layout. Selection
 * lives in batchConfirmList plus two checkboxes, and a successful return from the confirm screen
 * reloads the list.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.adapter.SettlementApplicationAdapter
import com.zalravo.zczy_hz_minsys.order.settlement.bean.QuerySettlementApplicationByTypeReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementApplicationItemBean
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatform
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatformRes
import com.zalravo.zczy_hz_minsys.order.settlement.view.SettlementFilterDialog

class SettlementApplicationListFragment : BaseFragment<SettlementApplicationModel>() {
    companion object {
        /**
         * Argument key holding the status code, which bindView later sends as applyType.
         */
        private const val SETTLEMENT_APPLICATION_QUERY_TYPE = "SETTLEMENT_APPLICATION_QUERY_TYPE"

        const val TYPE_NOT_CONFIRM = 0           //等待确认结算单

        const val TYPE_CONFIRMED = 1             //已通过结算单

        const val TYPE_REJECTED = 2             //已驳回结算单

        /**
         * Matches the default of queryType, so a fragment built without arguments behaves as this
         * type.
         */
        const val TYPE_ALL = -1                 //全部
        /**
         * Argument key holding a View visibility constant rather than a boolean, so bindView can
         * apply it to the layouts directly.
         */
        private const val SHOW_CHECKBOX_LAYOUT_AND_VIEW = "SHOW_CHECKBOX_LAYOUT_AND_VIEW"

        /**
         * Request code for the confirm screen; onActivityResult reloads only for this code.
         */
        private const val BATCH_CONFIRM_REQUEST = 40

        /**
         * Builds the fragment with its arguments in a Bundle so they survive re-creation. For
         * example, newInstance(TYPE_NOT_CONFIRM, true) stores 0 and View.VISIBLE.
         */
        fun newInstance(
            type: Int,
            showCheckboxLayoutAndView: Boolean = false
        ): SettlementApplicationListFragment {
            val args = Bundle()
            args.putInt(SETTLEMENT_APPLICATION_QUERY_TYPE, type)
            args.putInt(
                SHOW_CHECKBOX_LAYOUT_AND_VIEW,
                if (showCheckboxLayoutAndView) View.VISIBLE else View.GONE
            )
            val fragment = SettlementApplicationListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Page size for every query. It is also used with nowPage to guess when all loaded rows have
     * been ticked.
     */
    private val PAGE_SIZE = 10

    /**
     * Status sent as applyType. Only 0 turns on the time-sort control and sends sortedOfApply.
     */
    internal var queryType = -1

    private var showCheckBoxLayoutAndView = View.GONE
    /**
     * Sort flag sent on the waiting tab: "0" for the first entry of timeFilterList, "1" for the
     * other. The default "0" matches the first entry.
     */
    private var sortedOfApply = "0"

    //监测结算平台点击事件
    internal var txtPlatformClicked = true

    //监测最新收货最早收货
    private var txtTimeSortClicked = true
    /**
     * The order and text must match the when in onSelectedText, which maps the first label to "0"
     * and anything else to "1".
     */
    private val timeFilterList = listOf("最新收货", "最早收货")
    /**
     * Assigned only inside arguments?.apply in bindView, so it stays uninitialised if the fragment
     * has no arguments.
     */
    internal lateinit var settlementApplicationAdapter: SettlementApplicationAdapter

    //时间排序的筛选弹框
    private val selectTimeSortDialog by lazy { SettlementFilterDialog(context, timeFilterList, object :
        SettlementFilterDialog.ItemOnClick {
        // Shows the chosen label, maps it to the sort flag and reloads from page one, so earlier
        // pages are discarded.
        override fun onSelectedText(selectedStr: String, position: Int) {
            val txtTimeSort = requireView().findViewById<TextView>(R.id.txtTimeSort)
            txtTimeSort.text = selectedStr
            sortedOfApply = when (selectedStr) {
                "最新收货" -> "0"
                else -> "1"
            }
            refreshList()
        }

        // Runs however the dialog closes and re-enables the click guard. Without it the time-sort
        // control would never open again.
        override fun dismiss() {
            txtTimeSortClicked = true
            requireView().findViewById<TextView>(R.id.txtTimeSort)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.order_ic_settlement_down, 0)
        }
    }) }

    /**
     * Triggers the layout's own refresh, which calls onRefreshUI below rather than querying
     * directly.
     */
    internal fun refreshList() {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
            .onAutoRefresh()
    }

    //平台筛选框
    internal var selectSettlementPlatformDialog: SettlementFilterDialog? = null

    //平台筛选框对应平台Id
    internal var consignorSubSelect = ""


    /**
     * Login fields are read once when the fragment is constructed and reused in every page
     * request.
     */
    private val userId: String = CommServer.getUserServer().getLogin().userId

    private val userName: String = CommServer.getUserServer().getLogin().userName

    private val childId: String = CommServer.getUserServer().getLogin().childId

    /**
     * Total record count from the latest page response. It drives the bottom counter and the
     * all-records selection.
     */
    internal var totalSize = 0

    private var platformList: List<SettlementPlatform>? = null

    /**
     * Rows the user has picked. It stays empty while the all-records checkbox is in use.
     */
    private val batchConfirmList: MutableList<SettlementApplicationItemBean> = ArrayList()
    /**
     * Updated only in onLoadMoreUI, so it holds the page number of the last load-more.
     */
    private var nowPage = 1
    override fun getLayout(): Int {
        return R.layout.order_settlement_application_list_fragment
    }

    /**
     * Arguments are applied first because the adapter and the selection-bar visibility depend on
     * them. Every listener set up later uses that adapter.
     */
    override fun bindView(view: View, savedInstanceState: Bundle?) {
        arguments?.apply {
            queryType = getInt(SETTLEMENT_APPLICATION_QUERY_TYPE)
            showCheckBoxLayoutAndView = getInt(SHOW_CHECKBOX_LAYOUT_AND_VIEW)
            showAllSelectOrderLayout(showCheckBoxLayoutAndView)
            settlementApplicationAdapter = if (showCheckBoxLayoutAndView == View.GONE)
                // The adapter gets false when the selection bar is hidden; otherwise its default
                // constructor is used.
                SettlementApplicationAdapter(false)
            else
                SettlementApplicationAdapter()
        }

        // Zero is the waiting-for-confirmation status.
        if (queryType == 0) {
            //查询条件为等待结算时才出现过滤
            requireView().findViewById<TextView>(R.id.txtTimeSort).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.txtTimeSort).visibility = View.GONE
        }
        //时间排序监听点击
        requireView().findViewById<TextView>(R.id.txtTimeSort).setOnClickListener {
            // The flag keeps a second tap from reopening the dialog while it is showing. The arrow
            // turns up until dismiss turns it back down.
            if (txtTimeSortClicked) {
                txtTimeSortClicked = !txtTimeSortClicked
                requireView().findViewById<TextView>(R.id.txtTimeSort)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.order_ic_settlement_up,//这里是图片资源
                        0
                    )
                // The first access builds the lazy dialog, which needs the fragment to have a
                // context by then.
                selectTimeSortDialog?.show(requireView().findViewById(R.id.txtTimeSort))
            }
        }
        //结算平台监听事件
        requireView().findViewById<TextView>(R.id.txtPlatform).setOnClickListener {
            // Does nothing until querySettlementPlatformSuccess has created the dialog, so taps
            // before platforms load are ignored.
            if (selectSettlementPlatformDialog != null && txtPlatformClicked) {
                txtPlatformClicked = !txtPlatformClicked
                requireView().findViewById<TextView>(R.id.txtPlatform)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.order_ic_settlement_up,//这里是图片资源
                        0
                    )
                selectSettlementPlatformDialog?.show(requireView().findViewById(R.id.txtPlatform))
            }
        }
        // The layout owns paging: it calls onRefreshUI for page one and onLoadMoreUI for later
        // pages, and it receives the results through onRefreshCompale.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).apply {
            setAdapter(
                settlementApplicationAdapter, true
            )
            setEmptyView(CommEmptyView.creatorDef(this@SettlementApplicationListFragment.context))
            setOnLoadListener(object : OnLoadingListener {
                // A refresh drops every selection before querying, because the rows are about to
                // be replaced. The host activity, if it is SettlementApplicationListActivity, is
                // also asked to update its badge.
                override fun onRefreshUI(nowPage: Int) {
                    requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication)?.isChecked =
                        false
                    requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication)?.isChecked =
                        false
                    batchConfirmList.clear()
                    if (queryType == 0) {
                        // Only the waiting tab sends sortedOfApply; the other tabs leave it at the
                        // request class's default.
                        viewModel?.querySettlementApplicationByType(
                            QuerySettlementApplicationByTypeReq(
                                userId,
                                userName,
                                childId,
                                nowPage = nowPage,
                                applyType = queryType,
                                pageSize = PAGE_SIZE,
                                consignorSubSelect = consignorSubSelect,
                                sortedOfApply = sortedOfApply
                            )
                        )
                    } else {
                        viewModel?.querySettlementApplicationByType(
                            QuerySettlementApplicationByTypeReq(
                                userId,
                                userName,
                                childId,
                                nowPage = nowPage,
                                applyType = queryType,
                                pageSize = PAGE_SIZE,
                                consignorSubSelect = consignorSubSelect
                            )
                        )
                    }
                    (activity as? SettlementApplicationListActivity)?.queryBadge()
                }


                override fun onLoadMoreUI(nowPage: Int) {
                    // Stores the page being loaded so the row checkbox handler can compare the
                    // selection against nowPage * PAGE_SIZE.
                    this@SettlementApplicationListFragment.nowPage = nowPage
                    if (queryType == 0) {
                        //只有查询条件为等待结算时才显示二级过滤
                        viewModel?.querySettlementApplicationByType(
                            QuerySettlementApplicationByTypeReq(
                                userId,
                                userName,
                                childId,
                                nowPage = nowPage,
                                applyType = queryType,
                                pageSize = PAGE_SIZE,
                                sortedOfApply = sortedOfApply,
                                consignorSubSelect = consignorSubSelect
                            )
                        )
                    } else {
                        viewModel?.querySettlementApplicationByType(
                            QuerySettlementApplicationByTypeReq(
                                userId,
                                userName,
                                childId,
                                nowPage = nowPage,
                                applyType = queryType,
                                pageSize = PAGE_SIZE,
                                consignorSubSelect = consignorSubSelect
                            )
                        )
                    }
                }
            })
            // Adds a 7dp gap between rows.
            addItemDecorationSize(ResUtil.dp2px(7f))
        }

        //设置子条目的点击事件
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
            .addOnItemListener(itemClick)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
            .addOnItemChildClickListener(itemChildClick)
        //设置本页全选框选中状态的监听事件
        requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication)
            .setOnClickListener {
                // The two select-all boxes exclude each other, so ticking one clears the other.
                if (requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked) {
                    requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked =
                        false
                }
                if (requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication).isChecked) {
                    // Page-all copies every loaded row into the batch list, so the counter shows
                    // the number of loaded rows, not totalSize.
                    settlementApplicationAdapter.selectAll()
                    batchConfirmList.clear()
                    batchConfirmList.addAll(settlementApplicationAdapter.data)
                    setBottomText(batchConfirmList.size)
                } else {
                    settlementApplicationAdapter.unSelectAll()
                    batchConfirmList.clear()
                    setBottomText()
                }
            }
        //设置所有全选框选中状态的监听
        requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication)
            .setOnClickListener {
                if (requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication).isChecked) {
                    requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication).isChecked =
                        false
                }
                // All-records mode leaves the batch list empty on purpose. The rows are only
                // ticked on screen, the counter shows totalSize, and the confirm button sends an
                // "all" flag instead of rows.
                batchConfirmList.clear()
                if (requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked) {
                    settlementApplicationAdapter.selectAll()
                    setBottomText(totalSize)
                } else {
                    settlementApplicationAdapter.unSelectAll()
                    setBottomText()
                }
            }

        //设置点击跳转结算申请监听事件
        requireView().findViewById<TextView>(R.id.tvSettlementApplication).run {
            // Chooses the payload: picked rows plus platform id when the list has entries,
            // otherwise the "all" flag plus platform id when all-records is ticked. With neither,
            // the tap does nothing.
            setOnClickListener {
                val intent = Intent(this@SettlementApplicationListFragment.context, ConfirmSettlementActivity::class.java)
                if (batchConfirmList.isNotEmpty()) {
                    val batchConfirmBundle = Bundle()
                    batchConfirmBundle.run {
                        putParcelableArrayList(
                            "batch_settlement_application",
                            ArrayList(batchConfirmList)
                        )
                        putString("consignorSubSelect", consignorSubSelect)
                    }
                    intent.putExtras(batchConfirmBundle)
                    // The result comes back in onActivityResult, which reloads only on RESULT_OK.
                    startActivityForResult(intent, BATCH_CONFIRM_REQUEST)
                } else {
                    if (requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked) {
                        intent.run {
                            putExtra("all", true)
                            putExtra("consignorSubSelect", consignorSubSelect)
                        }
                        startActivityForResult(intent, BATCH_CONFIRM_REQUEST)
                    }
                }
            }
        }
    }

    override fun initData() {}

    /**
     * Runs each time the tab becomes visible and reloads platforms with the current childId. The
     * success handler then refreshes the list, so every visit reloads page one.
     */
    override fun onVisible() {
        val childId = CommServer.getUserServer().getLogin().childId
        viewModel?.querySettlementPlatform(childId)
    }

    /**
     * Opens the detail screen for the tapped row, passing the current platform id.
     */
    private val itemClick = object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            val item = adapter?.data?.get(position) as SettlementApplicationItemBean
            SettlementApplicationDetailActivity.start(activity, item.orderId, consignorSubSelect)
        }
    }

    private val itemChildClick = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
            // The cast assumes every adapter row is a SettlementApplicationItemBean.
            val item = adapter?.getItem(position) as SettlementApplicationItemBean
            when (view?.id) {
                R.id.cbSettlementApplication -> {
                    if (view !is CheckBox) {
                        return
                    }
                    // The list is updated to match the box's new checked state, and the row's
                    // selected flag is set so the adapter redraws it the same way.
                    val selected = view.isChecked
                    if (selected) {
                        //该单处于等待结算且选中状态时
                        batchConfirmList.add(item)
                    } else {
                        //该单处于等待结算且非选中状态时
                        batchConfirmList.remove(item)
                    }
                    item.selected = selected

                    setBottomText(batchConfirmList.size)
                    //已选条数达到本页或全部条数时 本页全选框也要为选中状态
                    if (batchConfirmList.size == nowPage * PAGE_SIZE || batchConfirmList.size == totalSize) {
                        requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication)
                            .isChecked = true
                    }
                    //本页时按钮管理
                    if (requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication).isChecked) {
                        // Page-all stays checked only while the count equals the loaded rows.
                        // Unticking one of 20 loaded rows makes 19, so it clears.
                        requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication)
                            .isChecked =
                            batchConfirmList.size == adapter.data.size
                        setBottomText(batchConfirmList.size)
                    }
                    //全部筛选框管理
                    if (requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked) {
                        // Any single-row change made in all-records mode drops the whole selection
                        // back to none, including the row just toggled.
                        requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication).isChecked =
                            false
                        batchConfirmList.clear()
                        settlementApplicationAdapter.unSelectAll()
                        setBottomText()
                    }

                }
            }
        }
    }
    /**
     * A successful confirm changes row statuses, so the list is refreshed from page one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BATCH_CONFIRM_REQUEST && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
        }
    }

    /**
     * Receives each page result. Page one (nowPage <= 1) resets every selection and the counter
     * before the layout gets the data; later pages keep the current selection.
     */
    @LiveDataMatch
    fun querySettlementApplicationByType(data: PageList<SettlementApplicationItemBean>) {
        // Stored before setBottomText runs, so the counter's total is already up to date.
        totalSize = data.totalSize
        if (data.nowPage <= 1) {
            settlementApplicationAdapter.unSelectAll()
            batchConfirmList.clear()

            requireView().findViewById<CheckBox>(R.id.cbPageAllSettlementApplication)?.isChecked =
                false
            requireView().findViewById<CheckBox>(R.id.cbAllSettlementApplication)?.isChecked = false
            setBottomText()
        }

        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
            .onRefreshCompale(data)
    }


    /**
     * Receives the platform list, picks the default platform, tells the host activity about it,
     * builds the platform dialog and reloads the list for that platform.
     */
    @LiveDataMatch
    fun querySettlementPlatformSuccess(data: SettlementPlatformRes) {
        // A null or empty list shows a toast and keeps the earlier platform, dialog and list
        // unchanged.
        if (data.dataList.isNullOrEmpty()) {
            showToast("结算申请相关请求失败，请稍后再试试")
            return
        }
        data.dataList?.let {
            platformList = it
            val tmpList: MutableList<String?> = ArrayList()
            // Rows are checked in order and each match overwrites the last. Row 0 is taken first
            // even when it is not the latest, and any later row with isLatestPlatform "1" replaces
            // it. For [A, B(latest)], B ends up selected.
            it.forEachIndexed { index, settlementPlatform ->
                if (settlementPlatform.isLatestPlatform == "1") {
                    //查询到的默认平台
                    requireView().findViewById<TextView>(R.id.txtPlatform).text =
                        settlementPlatform.upSettlePartName
                    consignorSubSelect = settlementPlatform.upSettlePartId
                    (activity as SettlementApplicationListActivity).setPlatform(consignorSubSelect)
                } else if (index == 0) {
                    //若查询不到最新的平台 默认加载第一条平台
                    requireView().findViewById<TextView>(R.id.txtPlatform).text =
                        settlementPlatform.upSettlePartName
                    consignorSubSelect = settlementPlatform.upSettlePartId
                    (activity as SettlementApplicationListActivity).setPlatform(consignorSubSelect)
                }
                // Dialog labels follow the list order, so a label's position matches its index in
                // the list.
                tmpList.add(settlementPlatform.upSettlePartName)
            }
            // The dialog is rebuilt on every successful load, replacing the previous one.
            selectSettlementPlatformDialog = SettlementFilterDialog(
                context,
                tmpList,
                SettlementApplicationListFragmentQuerySettlementPlatformSuccessInlinedLetLambda1(it, this)
            )
            // Reloads page one with the newly chosen platform id.
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout)
                .onAutoRefresh()
        }
    }

    /**
     * Shows or hides both selection bars together, using the visibility constant taken from the
     * arguments.
     */
    private fun showAllSelectOrderLayout(visibility: Int) {
        requireView().findViewById<RelativeLayout>(R.id.layoutAllSettlementApplication).visibility =
            visibility
        requireView().findViewById<RelativeLayout>(R.id.layoutSelectedNumAndAllNum).visibility =
            visibility
    }

    @SuppressLint("SetTextI18n")
    private fun setBottomText(selectedSize: Int = 0) {
        val spanStr = SpannableString("已选${selectedSize}条，全部${totalSize}条")
        val blueColorSpan = ForegroundColorSpan(Color.parseColor("#59ABFF"))
        // The first span covers the selected number, which starts after the two-character prefix.
        // CharacterStyle.wrap makes a separate span object, because setting the same span again
        // would just move it.
        spanStr.setSpan(
            CharacterStyle.wrap(blueColorSpan),
            2,
            2 + "$selectedSize".length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // The second span covers the total, ending before the final character. For N=3 and M=25
        // the text has 10 characters, so indices 2 to 3 and 7 to 9 are coloured.
        spanStr.setSpan(
            blueColorSpan,
            spanStr.length - 1 - "$totalSize".length,
            spanStr.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tvSelectedNumAndAllNum).text = spanStr

        // With nothing selected the button shows the plain label. Otherwise the count is appended,
        // for example "结算申请(3)"; in all-records mode this count is totalSize.
        if (selectedSize == 0) {
            requireView().findViewById<TextView>(R.id.tvSettlementApplication).text = "结算申请"
        } else {
            requireView().findViewById<TextView>(R.id.tvSettlementApplication).text =
                "结算申请($selectedSize)"
        }
    }
}
