/*
 * Shows one tab of the returned-order list for a single query type, pages it through a
 * SwipeRefreshMoreLayout, and lets the user select rows and act on them one at a time or in bulk.
 * newInstance stores the type and an OperationConfig in the arguments. bindView copies the
 * config's visibility flags, builds the adapter, and wires refresh and load-more to
 * viewModel.queryReturnedOrderByType. Pages come back through onReturnedOrderConfirmPageList,
 * which resets the selection. batchConfirmList is the shared selection state: item clicks and the
 * select-all box fill it, and the confirm and waiting-processing actions read it. Actions either
 * start activities for a result, which refresh the list on RESULT_OK, or call the view model,
 * whose @LiveDataMatch success callbacks refresh the list.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.adapter.ReturnedOrderAdapter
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
import com.zalravo.zczy_hz_minsys.order.confirm.dialog.AgreeAdjustDetailDialog
import com.zalravo.zczy_hz_minsys.order.confirm.v2.SingleReturnedOrderConfirmActivityV2
import com.zalravo.zczy_hz_minsys.order.violate.OrderViolateListActivity

import me.jessyan.autosize.utils.LogUtils

/**
 * Implements AgreeAdjustDetailDialog.AgreeAdjustCallback so the agree-adjust dialog, created with
 * this fragment as its callback, can hand the chosen consignor and detail back to agreeAdjust.
 */
class ReturnedOrderConfirmListFragment : BaseFragment<ReturnedOrderConfirmModel>(), AgreeAdjustDetailDialog.AgreeAdjustCallback {

    companion object {
        /**
         * Argument key for the query type; startSingleReturnedOrderConfirmActivityV2 also uses it
         * as an intent extra key.
         */
        const val RETURNED_ORDER_QUERY_TYPE = "RETURNED_ORDER_QUERY_TYPE"
        /**
         * Argument key for the OperationConfig parcelable; it is also reused as the intent extra
         * key when opening the single confirm page.
         */
        const val OPERATION_CONFIG = "OPERATION_CONFIG"

        /**
         * 查询类型
         */
        const val TYPE_ALL = "" //全部
        /**
         * These type strings go into QueryReturnedOrderByTypeReq unchanged and select the branches
         * in every when over queryType below.
         */
        const val TYPE_CONFIRMED = "2" //已确认
        const val TYPE_NOT_CONFIRM = "3" //未确认
        const val TYPE_REJECTED = "4" //已打回
        const val TYPE_NEGOTIATING = "5" //协商中
        const val TYPE_WAITING_PROCESSING = "6" //待处理

        /**
         * bindView reads back both values stored here; the adapter is only created when these
         * arguments are present.
         */
        fun newInstance(type: String, config: OperationConfig): ReturnedOrderConfirmListFragment {
            val args = Bundle()
            args.putString(RETURNED_ORDER_QUERY_TYPE, type)
            args.putParcelable(OPERATION_CONFIG, config)
            val fragment = ReturnedOrderConfirmListFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * 单个回单确认
         */
        private const val SINGLE_CONFIRM_REQUEST_CODE = 39

        /**
         * 批量回单确认
         */
        private const val BATCH_CONFIRM_REQUEST_CODE = 40

        /**
         * 同意调整弹窗 targetFragment 请求码
         */
        const val DIALOG_FRAGMENT = 1

        /**
         * 回单拍照
         */
        private const val UPLOAD_PHOTO = 5688

        /**
         * 待处理
         */
        const val WAITING_PROCESSING = "待处理"

        /**
         * 打回
         */
        const val REJECTED = "打回"

        /**
         *上传回单照片
         */
        const val UPLOAD_RETURNED_ORDER_PHOTO = "上传回单照片"

        /**
         * 申请违约
         */
        const val APPLY_FOR_BREACH_OF_CONTRACT = "违约申请"

        /**
         * 重新议价
         */
        const val RESTART_NEGOTIATE = "重新议价"

        /**
         * 同意调整
         */
        const val AGREE_ADJUST = "同意调整"

        /**
         * 是否显示 违约申请按钮
         */
        const val SHOW_APPLY_FOR_BREACH_OF_CONTRACT_BUTTON = "SHOW_APPLY_FOR_BREACH_OF_CONTRACT_BUTTON"

        /**
         * 是否显示 打回按钮
         */
        const val SHOW_REJECTED_BUTTON = "SHOW_REJECTED_BUTTON"

        /**
         * 最后更新时间
         */
        const val LAST_UPT_TIME = "LAST_UPT_TIME"
    }

    /**
     * Assigned only in bindView, inside the arguments-present branch, and read by every later
     * selection and refresh path.
     */
    private lateinit var returnedOrderAdapter: ReturnedOrderAdapter

    /**
     * Holds a View visibility constant (VISIBLE/GONE) copied from the config. It stays GONE when
     * no config is supplied, and it is passed back into the method of the same name whenever the
     * selection drops to none or grows to two or more.
     */
    private var showAllSelectOrderLayout: Int = View.GONE

    /**
     * Visibility for the bulk "待处理" text button; also applied to btnWaitingProcessing in the
     * unconfirmed tab's single-item bar.
     */
    private var showWaitingForProcessingButton: Int = View.GONE

    /**
     * Decides, together with showAllSelectOrderLayout, which of the four adapter constructor
     * variants bindView uses.
     */
    private var showItemBottomButton: Int = View.GONE

    /**
     * When false, the single-item bar stays hidden even with exactly one row selected.
     */
    private var hoverItemBottomButton = false //是否悬浮item 底部 按钮布局

    /**
     * 子操作项配置
     */
    var operationConfig: OperationConfig? = null
        /**
         * Kept so the same config can be forwarded to the single confirm page.
         */
        private set

    /**
     * 查询类型
     */
    var queryType = ""
        /**
         * Empty until bindView reads the argument, so it equals TYPE_ALL if the key is missing.
         */
        private set

    /**
     * Applied both to the adapter's rows and to btnReject in the single-item bar.
     */
    private var showRejectedButton: Int = View.GONE

    /**
     * Copied from the config's showApplyBreachOfContractBtn field, not from a field of the same
     * name.
     */
    private var showApplyBreachOfContractButton: Int = View.GONE

    /**
     * 筛选排序 0(最新)   1（最早）
     */
    private var sort = "0"

    /**
     * 已选中的回单
     */
    private val batchConfirmList: MutableList<BatchChosenReturnedOrderBean> = ArrayList()

    /**
     * Layout that must contain every view id looked up below, including both bottom bars and the
     * select-all checkbox.
     */
    override fun getLayout(): Int {
        return R.layout.order_returned_confirm_list_fragment
    }

    /**
     * The config must be parsed before the adapter is built, because the adapter constructor takes
     * the copied flags.
     */
    override fun bindView(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            // A missing type string falls back to an empty string, which matches TYPE_ALL.
            queryType = bundle.getString(RETURNED_ORDER_QUERY_TYPE) ?: ""
            /**
             * 解析操作配置
             */
            parsingOperationConfig(bundle)
            // Applies the configured bulk-bar visibility. The setAllSelectBtnText call inside it
            // then calls ViewUtil.setVisible(false) on the same layout for the unconfirmed and
            // waiting tabs while nothing is selected.
            showAllSelectOrderLayout(queryType, showAllSelectOrderLayout,showWaitingForProcessingButton)

            //根据配置，显示item底部状态item布局
            returnedOrderAdapter = if (showAllSelectOrderLayout == View.GONE) {
                if (showItemBottomButton == View.GONE) {
                    ReturnedOrderAdapter(queryType, false, false, showRejectedButton,showApplyBreachOfContractButton)
                } else {
                    ReturnedOrderAdapter(queryType, false, true, showRejectedButton,showApplyBreachOfContractButton)
                }
            } else {
                if (showItemBottomButton == View.GONE) {
                    ReturnedOrderAdapter(queryType, true, false, showRejectedButton,showApplyBreachOfContractButton)
                } else {
                    ReturnedOrderAdapter(queryType, true, true, showRejectedButton,showApplyBreachOfContractButton)
                }
            }


        }
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setAdapter(returnedOrderAdapter, true)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setEmptyView(CommEmptyView.creatorDef(context))
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).setOnLoadListener(object : OnLoadingListener {
            // A refresh drops any selection before requesting the page. It also asks the host to
            // requery its badge, but only when the host is a ReturnedOrderConfirmListActivity.
            override fun onRefreshUI(nowPage: Int) {
                requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder)?.isChecked = false
                batchConfirmList.clear()
                // Only the unconfirmed and negotiating tabs send the sort value, because only they
                // get the sort header that changes it.
                if (queryType == TYPE_NOT_CONFIRM || queryType == TYPE_NEGOTIATING) {
                    viewModel?.queryReturnedOrderByType(QueryReturnedOrderByTypeReq(nowPage, queryType, sort = sort))
                } else {
                    viewModel?.queryReturnedOrderByType(QueryReturnedOrderByTypeReq(nowPage, queryType))
                }
                (activity as? ReturnedOrderConfirmListActivity)?.queryBadge()
            }

            // Load-more does not clear batchConfirmList here, but onReturnedOrderConfirmPageList
            // clears it whenever a non-null page arrives.
            override fun onLoadMoreUI(nowPage: Int) {
                if (queryType == TYPE_NOT_CONFIRM || queryType == TYPE_NEGOTIATING) {
                    viewModel?.queryReturnedOrderByType(QueryReturnedOrderByTypeReq(nowPage, queryType, sort = sort))
                } else {
                    viewModel?.queryReturnedOrderByType(QueryReturnedOrderByTypeReq(nowPage, queryType))
                }
            }
        })
        // Adds 7dp spacing between rows.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).addItemDecorationSize(ResUtil.dp2px(7f))
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).addOnItemListener(itemClickListener)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).addOnItemChildClickListener(itemChildClickListener)
        requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reads the checkbox after the click has already toggled it, so true means the
                // user just checked it.
                val isCheck = requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder).isChecked()
                if (isCheck) {
                    returnedOrderAdapter.selectAll()
                    batchConfirmList.clear()

                    // Rebuilds the selection from every row in adapter.data, casting each one to
                    // ReturnedOrderItemBean. A header view is not part of data, so it is never
                    // added.
                    returnedOrderAdapter.data.forEach {
                        batchConfirmList.add(BatchChosenReturnedOrderBean((it as ReturnedOrderItemBean).detailId, it.orgBackMoney, it.orderId,it.lastUptTime,it.backOrderReconsiderState))
                    }
                    // Passing the count matches the label, which is built from
                    // batchConfirmList.size anyway.
                    setAllSelectBtnText(queryType, batchConfirmList.size)
                    setWaitingProcessingBtn()
                } else {
                    returnedOrderAdapter.unSelectAll()
                    batchConfirmList.clear()
                    setAllSelectBtnText(queryType)
                    setWaitingProcessingBtn()
                }
            }
        })
        // Starts the single or batch confirm flow from the current selection; it does nothing when
        // the selection is empty.
        requireView().findViewById<TextView>(R.id.tvConfirmReturnedOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                confirmReturnedOrder()
            }
        })
        // Submits all selected rows as waiting-processing; it does nothing when the selection is
        // empty.
        requireView().findViewById<TextView>(R.id.tvWaitingForProcessingOrder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                waitingProcessing()
            }
        })
    }

    /**
     * 解析操作配置
     *
     */
    private fun parsingOperationConfig(bundle: Bundle) {
        // If the parcelable is absent, every flag keeps its GONE/false default.
        operationConfig = bundle.getParcelable(OPERATION_CONFIG)
        operationConfig?.run {
            this@ReturnedOrderConfirmListFragment.showAllSelectOrderLayout = this.showAllSelectOrderLayout
            this@ReturnedOrderConfirmListFragment.showItemBottomButton = this.showItemBottomButton
            this@ReturnedOrderConfirmListFragment.showWaitingForProcessingButton = this.showWaitingForProcessingButton
            this@ReturnedOrderConfirmListFragment.showRejectedButton = this.showRejectedButton
            this@ReturnedOrderConfirmListFragment.showApplyBreachOfContractButton = showApplyBreachOfContractBtn
            this@ReturnedOrderConfirmListFragment.hoverItemBottomButton = this.hoverItemBottomButton
        }
    }

    /**
     * The single confirm, batch confirm and photo upload pages all trigger a reload on RESULT_OK.
     * Any other result code, or a cancelled result, leaves the list as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == SINGLE_CONFIRM_REQUEST_CODE || requestCode == BATCH_CONFIRM_REQUEST_CODE){
                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
            }
            if(requestCode == UPLOAD_PHOTO){
                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
            }
        }
    }

    /**
     * item 点击：选中 / 取消选中，并切换底部操作布局
     */
    private val itemClickListener: BaseQuickAdapter.OnItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
        // Row clicks only toggle selection; opening details goes through the tvReturnedOrderDetail
        // child click.
        override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            onItemSelectUnSelect(adapter, position, view)

        }
    }

    private fun onItemSelectUnSelect(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int, view: View) {

        // getItem takes the data position, which excludes headers.
        val itemData = adapter.getItem(position) as ReturnedOrderItemBean
        val cbChosenReturnedOrder = view.findViewById<ImageView>(R.id.cbChosenReturnedOrder) //选中状态标识

        // The selection must be updated first, because the bar layout below branches on the new
        // batchConfirmList size.
        selectItem(cbChosenReturnedOrder, itemData, adapter) //选中操作

        // The unconfirmed tab carries one header view, added in onReturnedOrderConfirmPageList,
        // and notifyItemChanged counts it. The data position is therefore shifted by one; the
        // waiting and confirmed tabs use the position unchanged.
        if (queryType == TYPE_NOT_CONFIRM) {
            adapter?.notifyItemChanged(position + 1) //如果是未确认，需要  刷新状态item 底部操作 按钮布局
        } else if (queryType == TYPE_WAITING_PROCESSING || queryType == TYPE_CONFIRMED) {
            adapter?.notifyItemChanged(position) //待处理、已确认 刷新当前 item
        }

        //设置当前操作item底部操作布局 ，按钮数量
        if (batchConfirmList.size == 1) {
            //只选中一项时，按配置显示单项操作，隐藏全选布局
            showSingleItemOperationLayout(queryType, if (hoverItemBottomButton) View.VISIBLE else View.GONE, itemData)
            // Hides the bulk bar so that only one bottom bar is shown at a time.
            showAllSelectOrderLayout(queryType, View.GONE, View.GONE)
        } else if (batchConfirmList.size >= 2) {
            //隐藏单项操作
            showSingleItemOperationLayout(queryType, View.GONE, itemData)
            // Passes the count so the bulk label reflects the number selected.
            showAllSelectOrderLayout(queryType, showAllSelectOrderLayout, showWaitingForProcessingButton, batchConfirmList.size)
        } else {
            //隐藏单项操作
            showSingleItemOperationLayout(queryType, View.GONE, itemData)
            //显示全选、待处理操作
            showAllSelectOrderLayout(queryType, showAllSelectOrderLayout, showWaitingForProcessingButton)
        }
    }

    /**
     * item 点击事件
     */
    private fun selectItem(imageView: ImageView, itemData: ReturnedOrderItemBean, adapter: BaseQuickAdapter<Any, BaseViewHolder>) {
        // The ImageView's selected flag is toggled first and then drives whether the row is added
        // or removed.
        imageView.isSelected = !imageView.isSelected
        val isSelect = imageView.isSelected
        if (isSelect) {
            batchConfirmList.add(BatchChosenReturnedOrderBean(itemData.detailId, itemData.orgBackMoney, itemData.orderId,itemData.lastUptTime,itemData.backOrderReconsiderState))
        } else {
            // The remove call matches a newly built bean, so it depends on
            // BatchChosenReturnedOrderBean's equals covering these five fields.
            batchConfirmList.remove(BatchChosenReturnedOrderBean(itemData.detailId, itemData.orgBackMoney, itemData.orderId,itemData.lastUptTime,itemData.backOrderReconsiderState))
        }
        // Stored on the row bean so the adapter can redraw the selection state when it rebinds.
        itemData.selected = isSelect
        /**
         * 订单全选 状态
         */
        requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder).isChecked = batchConfirmList.size == adapter.data.size
        setAllSelectBtnText(queryType, batchConfirmList.size)
        // Resets the bulk button label to "待处理".
        setWaitingProcessingBtn()
    }

    /**
     * item 子 点击事件
     */
    private val itemChildClickListener: BaseQuickAdapter.OnItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
            // Child clicks report the data position, the same as row clicks.
            val itemData = adapter.getItem(position) as ReturnedOrderItemBean

            when (view.id) {
                R.id.tvReturnedOrderCopy -> {
                    //系统自带复制
                    val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the order id as plain text with no label.
                    val clipData = ClipData.newPlainText(null, itemData.orderId)
                    clipboard.setPrimaryClip(clipData)
                    showToast("复制成功")
                }
                // The three buttons are shared by all states, so the action is chosen by each
                // button's displayed text. The text must equal one of the companion constants
                // exactly; any other text does nothing.
                R.id.btnLeft, R.id.btnMiddle, R.id.btnRight -> {
                    //不同的状态在这里
                    if (view is Button) {
                        val btnText = view.text
                        when (btnText) {
                            WAITING_PROCESSING -> waitingProcessing(itemData.detailId) //待处理
                            APPLY_FOR_BREACH_OF_CONTRACT -> applyForBreachOfContract(itemData.orderId) //违约申请
                            RESTART_NEGOTIATE ->restartNegotiate(itemData.detailId, itemData.orderId) //重新议价
                            // Requests the detail data first, and agreeAdjustDetailSuccess then
                            // opens the dialog with it. "2" is passed as the userType unchanged.
                            AGREE_ADJUST -> agreeAdjustDetail(itemData.detailId, "2") //同意调整
                            REJECTED -> rejected(itemData.orderId, itemData.detailId) //打回
                            UPLOAD_RETURNED_ORDER_PHOTO -> uploadReturnedOrderPhoto(itemData.detailId) //上传回单照片
                        }
                    }
                }
                R.id.tvReturnedOrderDetail -> {
                    // Opens the single confirm page for this row without changing the selection.
                    startSingleReturnedOrderConfirmActivityV2(BatchChosenReturnedOrderBean(itemData.detailId, itemData.orgBackMoney, itemData.orderId,itemData.lastUptTime,itemData.backOrderReconsiderState))
                }
            }
        }
    }

    /**
     * 待处理
     */
    private fun waitingProcessing(detailId: String) {
        // detailId is either one id or a comma-joined list built by the batch waitingProcessing().
        viewModel?.submitWaitingProcessing(WaitingProcessingReq(detailId))
    }

    /**
     * The first load goes through auto-refresh, so it runs the same onRefreshUI path as a
     * pull-down.
     */
    override fun initData() {
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
    }

    /**
     * 回单确认列表数据返回
     */
    @LiveDataMatch(tag = "刷新回单确认列表")
    fun onReturnedOrderConfirmPageList(data: ReturnedOrderPageList<ReturnedOrderItemBean>?) {

        // A null page skips the reset, but it is still handed to onRefreshCompale below.
        data?.run {
            // Each new page clears the adapter flags, the selection list and the select-all box
            // together, so they cannot drift apart.
            returnedOrderAdapter.unSelectAll()
            batchConfirmList.clear()
            requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder)?.isChecked = false

            // Called without itemData, so it only hides the single bar and leaves the earlier
            // button listeners in place.
            showSingleItemOperationLayout(queryType, View.GONE)
            showAllSelectOrderLayout(queryType, showAllSelectOrderLayout, showWaitingForProcessingButton)
            setWaitingProcessingBtn()
            setAllSelectBtnText(queryType)
            if (queryType == TYPE_NOT_CONFIRM || queryType == TYPE_NEGOTIATING) {
                // The header is added once; later pages find headerLayoutCount above 0 and skip
                // this, so headers do not stack.
                if (returnedOrderAdapter.headerLayoutCount == 0) {
                    val headerView = LayoutInflater
                            .from(getContext())
                            .inflate(
                                    R.layout.order_returnedorder_confrim_header, requireView().findViewById(R.id.swipeRefreshMoreLayout),
                                    false
                            );
                    returnedOrderAdapter.addHeaderView(headerView);
                    val rb_latest = headerView.findViewById<RadioButton>(R.id.rb_latest)
                    val rb_earliest = headerView.findViewById<RadioButton>(R.id.rb_earliest)

                    // Checking "latest" sets sort "0" and reloads. The reload reaches onRefreshUI,
                    // which sends the sort for this tab.
                    rb_latest.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

                            if (isChecked) {
                                sort = "0"

                                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
                            }
                        }

                    })
                    // Checking "earliest" sets sort "1" and reloads the same way.
                    rb_earliest.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            if (isChecked) {
                                sort = "1"
                                requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
                            }
                        }

                    })
                }
            }
        }

        // Lets the layout finish the refresh or load-more state for whichever page request
        // produced this data.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onRefreshCompale(data)

    }


    /**
     * 违约申请
     */
    private fun applyForBreachOfContract(orderId: String) {
        // Opens the breach list page for the order; no result is awaited.
        OrderViolateListActivity.startContentUI(activity, orderId)
    }

    /**
     * 打回
     */
    private fun rejected(orderId: String, detailId: String) {
        // Opens the denial-reason page with both ids; no result is awaited here, but the RxBus
        // handler returnRxAdjust can refresh later.
        ReturnedOrderDeniedReasonActivity.start(activity, orderId, detailId)
    }

    /**
     * 重新议价
     */
    private fun restartNegotiate(detailId: String, orderId: String) {
        // Opens the single confirm page with only the two ids and without the query type or config
        // extras that startSingleReturnedOrderConfirmActivityV2 adds.
        val intent = Intent(activity, SingleReturnedOrderConfirmActivityV2::class.java)

        intent.putExtra("orderId", orderId)
        intent.putExtra("detailId", detailId)
        startActivityForResult(intent, SINGLE_CONFIRM_REQUEST_CODE)
    }

    /**
     * 同意调整数据
     */
    private fun agreeAdjustDetail(detailId: String, userType: String) {
        // The result arrives in agreeAdjustDetailSuccess.
        viewModel?.agreeAdjustDetail(AgreeAdjustDetailReq(detailId, userType))
    }

    /**
     * 上传回单照片
     */
    private fun uploadReturnedOrderPhoto(detailId: String) {
        // A RESULT_OK from this page, under UPLOAD_PHOTO, reloads the list in onActivityResult.
        val intent = Intent(context, UploadReturnedOrderPhotoActivity::class.java)
        intent.putExtra("detailId", detailId)
        startActivityForResult(intent, UPLOAD_PHOTO)
    }

    /**
     * 待处理批量操作
     */
    private fun waitingProcessing() {
        // The bottom bar's button and the single bar's btnWaitingProcessing both route here, so
        // the action always applies to the whole current selection.
        if (batchConfirmList.isNotEmpty()) {
            if (batchConfirmList.size == 1) {
                //只有一单时，直接提交该单
                batchConfirmList[0].detailId?.let {
                    waitingProcessing(it)
                }
            } else {
                //拼接detailId参数
                val detailIds = StringBuilder()
                // Joins ids with commas and no trailing comma; for example, ids a, b and c become
                // "a,b,c".
                for ((index, data) in batchConfirmList.withIndex()) {
                    if (index == 0) {
                        detailIds.append(data.detailId)
                    } else {
                        detailIds.append(",").append(data.detailId)
                    }
                }
                waitingProcessing(detailIds.toString())
            }
        }
    }

    /**
     * 回单确认
     */
    private fun confirmReturnedOrder() {
        // An empty selection does nothing. One row opens the single page, and two or more rows
        // open the batch page.
        if (batchConfirmList.isNotEmpty()) {
            if (batchConfirmList.size == 1) {
                //只有一单时，跳转至单个回单确认页
                startSingleReturnedOrderConfirmActivityV2(batchConfirmList[0])
            } else {
                //拼接detailId参数
                val detailIds = StringBuilder()
                // Carries each selected row's last update time to the batch page.
                var lastUptTimeList =  android.util.SparseArray<String?>()
                for ((index, data) in batchConfirmList.withIndex()) {
                    if (index == 0) {
                        detailIds.append(data.detailId)
                    } else {
                        detailIds.append(",").append(data.detailId)
                    }
                    // The key is detailId.hashCode(), not the id string itself.
                    lastUptTimeList.put(data.detailId.hashCode(), data.lastUptTime)
                }
                val intent = Intent(context, BatchConfirmReturnedOrderActivity::class.java)
                intent.putExtra("detailIds", detailIds.toString())
                intent.putExtra("lastUptTimeList", JsonUtil.toJson(lastUptTimeList))
                // A RESULT_OK under BATCH_CONFIRM_REQUEST_CODE reloads the list.
                startActivityForResult(intent, BATCH_CONFIRM_REQUEST_CODE)
            }
        }
    }

    /**
     * 进入单个回单确认界面
     */
    private fun startSingleReturnedOrderConfirmActivityV2(batchChosenReturnedOrderBean: BatchChosenReturnedOrderBean) {
        val intent = Intent(activity, SingleReturnedOrderConfirmActivityV2::class.java)
        intent.putExtra("orderId", batchChosenReturnedOrderBean.orderId)
        intent.putExtra("detailId", batchChosenReturnedOrderBean.detailId)
        // Forwards this tab's type and config so the detail page works with the same settings.
        intent.putExtra(RETURNED_ORDER_QUERY_TYPE, queryType)
        intent.putExtra(OPERATION_CONFIG, operationConfig)
        intent.putExtra(LAST_UPT_TIME,batchChosenReturnedOrderBean.lastUptTime)
        intent.putExtra("backorderreconsiderstate",batchChosenReturnedOrderBean.backOrderReconsiderState)
        // Shares SINGLE_CONFIRM_REQUEST_CODE with restartNegotiate, so both reload the list on
        // RESULT_OK.
        startActivityForResult(intent, SINGLE_CONFIRM_REQUEST_CODE)
    }

    /**
     * 同意调整数据
     */
    @LiveDataMatch
    fun agreeAdjustDetailSuccess(data: AgreeAdjustDetailBean) {
        val ft = activity?.supportFragmentManager?.beginTransaction()
        // Looks for any dialog already shown under the tag "dialog", the same tag used for the new
        // one below.
        val prev = activity?.supportFragmentManager?.findFragmentByTag("dialog")
        if (prev != null) {
            ft?.remove(prev)
        }
        ft?.addToBackStack(null)
        // This fragment is passed as the callback, so confirming in the dialog calls agreeAdjust.
        val dialog = AgreeAdjustDetailDialog.instance(data, this)
        // The target fragment is registered under DIALOG_FRAGMENT; onActivityResult here does not
        // act on that code.
        dialog.setTargetFragment(this, DIALOG_FRAGMENT)
        dialog.show(activity?.supportFragmentManager?.beginTransaction(), "dialog")

    }

    /**
     * Note the order of arguments: AgreeAdjustReq takes detailId first and consignorUserId second,
     * the reverse of this callback's parameters.
     */
    override fun agreeAdjust(consignorUserId: String?, detailId: String?) {
        viewModel?.agreeAdjust(AgreeAdjustReq(detailId, consignorUserId))
    }

    @LiveDataMatch
    fun agreeAdjustSuccess(rsp: String) {
        // Shows the server's message text and then reloads.
        showToast(rsp)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
    }

    @LiveDataMatch
    fun restartNegotiateSuccess(rsp: String) {
        // Same handling as agreeAdjustSuccess: show the message, then reload.
        showToast(rsp)
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
    }

    /**
     * Receives the RxBus event posted after a returned order is denied or confirmed elsewhere.
     */
    @RxBusEvent(from = "回单打回通知，确认回单成功")
    fun returnRxAdjust(data: RxAdjust) {
        LogUtils.d(JsonUtil.toJson(data))
        // The empty string here is the same value as TYPE_ALL, so only the unconfirmed and all
        // tabs reload.
        if (queryType == TYPE_NOT_CONFIRM || queryType == "") {
            //只在未确认 或 全部  tab 才需要刷新
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
        }

    }

    @RxBusEvent(from = "同意调整")
    fun returnRxAgreeAdjust(data: RxAgreeAdjust) {
        // Reloads only when the event reports success.
        if (data.success) {
            requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
        }
    }

    /**
     * 待处理提交结果
     */
    @LiveDataMatch
    fun submitWaitingProcessingSuccess() {
        // The reload also clears the selection, because the new page resets it.
        requireView().findViewById<SwipeRefreshMoreLayout>(R.id.swipeRefreshMoreLayout).onAutoRefresh()
    }

    /**
     * 展示 全选布局
     */
    private fun showAllSelectOrderLayout(queryType: String, visible: Int,showWaitingForProcessingButton: Int, count: Int = 0) {
        // Sets the bulk bar's visibility and then lets setAllSelectBtnText adjust it again. For
        // the unconfirmed and waiting tabs, that call hides the bar while the selection is empty.
        requireView().findViewById<RelativeLayout>(R.id.layoutAllSelectOrder).visibility = visible
        requireView().findViewById<TextView>(R.id.tvWaitingForProcessingOrder).visibility = showWaitingForProcessingButton
        // The label is reset on every call, so any text set on this view elsewhere is overwritten.
        requireView().findViewById<TextView>(R.id.tvWaitingForProcessingOrder).text = "待处理"
        setAllSelectBtnText(queryType, count)

    }

    /**
     * 展示单个回单操作 布局
     */
    private fun showSingleItemOperationLayout(queryType: String, visible: Int, itemData: ReturnedOrderItemBean? = null) {
        // Only the unconfirmed, waiting and confirmed tabs set the individual buttons. Other tabs
        // show the bar with whatever button visibility it already had.
        requireView().findViewById<RelativeLayout>(R.id.layoutSingleItemOperation).visibility = visible

        when (queryType) {
            TYPE_NOT_CONFIRM -> {
                requireView().findViewById<Button>(R.id.btnConfirm).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnReject).visibility = showRejectedButton
                requireView().findViewById<Button>(R.id.btnApply).visibility = showApplyBreachOfContractButton
                // Only the unconfirmed tab can offer waiting-processing from the single bar, and
                // only when the config allows it.
                requireView().findViewById<Button>(R.id.btnWaitingProcessing).visibility = showWaitingForProcessingButton
            }
            TYPE_WAITING_PROCESSING -> {
                requireView().findViewById<Button>(R.id.btnConfirm).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnReject).visibility = showRejectedButton
                requireView().findViewById<Button>(R.id.btnApply).visibility = showApplyBreachOfContractButton
                requireView().findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
            }
            TYPE_CONFIRMED -> {
                requireView().findViewById<Button>(R.id.btnConfirm).visibility = View.VISIBLE
                // Renames the confirm button for the confirmed tab. No other branch sets its text
                // back, which is fine while each fragment keeps one fixed queryType.
                requireView().findViewById<Button>(R.id.btnConfirm).text = "重新确认"
                requireView().findViewById<Button>(R.id.btnReject).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnApply).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btnWaitingProcessing).visibility = View.GONE
            }
        }

        // Listeners are rebound only when an item is given, so each tap that shows the bar binds
        // the row that was just clicked.
        if (itemData != null) {
            requireView().findViewById<Button>(R.id.btnConfirm).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Confirm uses the selection list rather than the captured item, and with one
                    // row selected it opens that row's single page.
                    confirmReturnedOrder()
                }
            })

            requireView().findViewById<Button>(R.id.btnReject).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Reject and breach use the captured itemData, the row that was last clicked.
                    rejected(itemData.orderId, itemData.detailId)
                }
            })

            requireView().findViewById<Button>(R.id.btnApply).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    applyForBreachOfContract(itemData.orderId)
                }
            })

            requireView().findViewById<Button>(R.id.btnWaitingProcessing).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    waitingProcessing()
                }
            })
        }

    }

    private fun setWaitingProcessingBtn() {
        // Restores the fixed "待处理" label on the bulk button.
        requireView().findViewById<TextView>(R.id.tvWaitingForProcessingOrder).text = "待处理"
    }

    /**
     * 设置 全选 按钮 状态
     * @param queryType 不同状态的全选按钮展示
     */
    @SuppressLint("SetTextI18n")
    private fun setAllSelectBtnText(queryType: String, count: Int = 0) {
        // Besides the labels, this also controls the bulk bar's visibility for the three handled
        // tabs and leaves it untouched for the others.
        when (queryType) {
            TYPE_NOT_CONFIRM -> {
                requireView().findViewById<TextView>(R.id.tvConfirmReturnedOrder).text = "回单确认"
                val batchChosenOrder = requireView().findViewById<RelativeLayout>(R.id.layoutAllSelectOrder)
                if (batchConfirmList.isEmpty()) {
                    // This only hides the bar and never shows it, so showing depends on the
                    // caller's earlier visibility call.
                    ViewUtil.setVisible(batchChosenOrder, false)
                }
            }
            TYPE_WAITING_PROCESSING -> {
                requireView().findViewById<TextView>(R.id.tvConfirmReturnedOrder).text = "回单确认"
                val batchChosenOrder = requireView().findViewById<RelativeLayout>(R.id.layoutAllSelectOrder)
                if (batchConfirmList.isEmpty()) {
                    ViewUtil.setVisible(batchChosenOrder, false)
                }
            }
            TYPE_CONFIRMED -> {
                requireView().findViewById<TextView>(R.id.tvConfirmReturnedOrder).text = "重新确认"
                val batchChosenOrder = requireView().findViewById<RelativeLayout>(R.id.layoutAllSelectOrder)
                // The confirmed tab shows the bulk bar exactly when something is selected and
                // hides it otherwise.
                ViewUtil.setVisible(batchChosenOrder, batchConfirmList.isNotEmpty())
            }
        }
        // The count comes from batchConfirmList itself; for example, two selected rows give
        // "全选(2)".
        requireView().findViewById<CheckBox>(R.id.cbAllSelectOrder).text = "全选(${batchConfirmList.size})"
    }


}
