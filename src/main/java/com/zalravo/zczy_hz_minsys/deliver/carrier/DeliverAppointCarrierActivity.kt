/*
 * Lets the user build two lists of carrier entries, one decoded from EXTRA_DATA_LIST and one from
 * EXTRA_DATA_SOCIAL_LIST, and hands both back as JSON in the result intent. A third list,
 * mSelectData, is the combined list shown by the adapter, and every add or delete is applied to it
 * as well as to the matching source list so the two stay in step. Entries come from a
 * mobile-number search or a picked phone contact, which both go through the view model query and
 * the carrier list, or from the results of two other picker screens. Each incoming batch is
 * checked against a per-list maximum from the AppointCarrierCommInfo extra before anything is
 * merged, and entries already present are skipped. In edit mode rows are marked in mDeleteData,
 * and the delete button strips those from all three lists.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCommInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCarrierInfoByMobile
import com.zalravo.zczy_hz_minsys.deliver.carrier.adapter.DeliverCarrierAdapter
import com.zalravo.zczy_hz_minsys.deliver.carrier.model.DeliverAppointCarrierModel
import com.zalravo.zczy_hz_minsys.libcomm.utils.getPhoneContacts

/***
 * 选择运力
 */
class DeliverAppointCarrierActivity : BaseActivity<DeliverAppointCarrierModel>() {
    private val mAdapter = DeliverCarrierAdapter()

    /** 选定的运力数据*/
    private val mSelectData: MutableList<AppointCarrierInfo> by lazy { obtainData(intent).toMutableList() }

    /** 选定的运力数据*/
    private val mSelectDataCarrier: MutableList<AppointCarrierInfo> by lazy { obtainData(intent).toMutableList() }

    /** 选定的社会运力数据*/
    private val mSelectDataSocial: MutableList<AppointCarrierInfo> by lazy { obtainSocialData(intent).toMutableList() }

    /** 删除的运力数据*/
    private val mDeleteData: MutableList<AppointCarrierInfo> = mutableListOf()

    /** 订单类型，不填默认1*/
    private val eOrderType by lazy { intent.getStringExtra(EXTRA_DATA_ORDER_TYPE) ?: "1" }

    /** 运力选择配置（最大可选数量等）*/
    private var showSocial: AppointCarrierCommInfo = AppointCarrierCommInfo()
    override fun getLayout() = R.layout.deliver_appoint_carrier_activity
    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener(ToolbarRightClickListener(this))
        val mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        mRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false
            addOnItemTouchListener(onItemTouchListener)
        }
        mAdapter.bindToRecyclerView(mRecyclerView)
        mAdapter.setEmptyView(R.layout.deliver_appoint_carrier_empty_view)
        // The adapter gets the marked-rows list here, so row taps, select-all and delete only need
        // to change this list and then notify the adapter.
        mAdapter.setSelectData(mDeleteData)
        // 搜索，手机号文本监听回调
        val disposable = RxTextView.textChanges(findViewById<EditText>(R.id.edit_search))
            .map { it.toString() }.subscribe {
                val view = findViewById<ImageView>(R.id.btn_clear)
                view.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }
        putDisposable(disposable)
        bindClickEvent(findViewById<TextView>(R.id.tv_search))
        bindClickEvent(findViewById<TextView>(R.id.btn_edit))
        bindClickEvent(findViewById<LinearLayout>(R.id.view_edit))
        bindClickEvent(findViewById<ImageView>(R.id.img_all))
        bindClickEvent(findViewById<TextView>(R.id.tv_all))
        bindClickEvent(findViewById<TextView>(R.id.btn_delete))
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
        bindClickEvent(findViewById<LinearLayout>(R.id.layout_search))
        bindClickEvent(findViewById<ImageView>(R.id.btn_clear))
        bindClickEvent(findViewById<TextView>(R.id.btn_search))
        bindClickEvent(findViewById<TextView>(R.id.tv_search_mail))
        bindClickEvent(findViewById<ImageView>(R.id.img_search_mail))
        bindClickEvent(findViewById<TextView>(R.id.btn_showMobile))
    }

    override fun initData() {
        // If the extra is missing, the default AppointCarrierCommInfo stays and its maximums are
        // used.
        intent.getSerializableExtra(EXTRA_DATA_SHOW_SOCIAL)?.let {
            showSocial = it as AppointCarrierCommInfo
        }
        // Done once here, so the combined list starts as the carrier entries followed by the
        // social entries.
        mSelectData.addAll(mSelectDataSocial)
        showData(mSelectData)
    }

    private val onItemTouchListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val itemData = adapter.getItem(position)
            if (itemData is AppointCarrierInfo) {
                val mViewEdit = findViewById<LinearLayout>(R.id.view_edit)
                // Row taps do nothing unless the edit bar is visible, which means edit mode is on.
                if (!ViewUtil.isVisible(mViewEdit)) {
                    return
                }
                // Tapping a row toggles it in or out of the marked set. Only that row is redrawn.
                if (mDeleteData.contains(itemData)) {
                    mDeleteData.remove(itemData)
                } else {
                    mDeleteData.add(itemData)
                }
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.tv_search -> showSearchView(true)
            R.id.btn_edit -> {
                val mViewEdit = findViewById<LinearLayout>(R.id.view_edit)
                // The current visibility of the edit bar decides the toggle: if it is visible,
                // edit mode is turned off, and if it is hidden, edit mode is turned on.
                showDeleteView(!ViewUtil.isVisible(mViewEdit))
            }
            R.id.btn_sure -> {
                // Both lists are written back into the launching intent under the same keys, so
                // the caller reads them with obtainData and obtainSocialData. The other launch
                // extras stay on the returned intent too.
                intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(mSelectDataCarrier))
                intent.putExtra(EXTRA_DATA_SOCIAL_LIST, JsonUtil.toJson(mSelectDataSocial))
                setResult(RESULT_OK, intent)
                finish()
            }
            R.id.btn_delete -> { // 删除
                // The marked rows are removed from both source lists and the combined list before
                // the marks are cleared, so all three agree. showDeleteView(false) would clear the
                // marks anyway.
                mSelectDataSocial.removeAll(mDeleteData)
                mSelectDataCarrier.removeAll(mDeleteData)
                mSelectData.removeAll(mDeleteData)
                mDeleteData.clear()
                showDeleteView(false)
                showData(mSelectData)
            }
            R.id.img_all, R.id.tv_all -> { // 全选
                // This flips the select-all state and rebuilds the marks from it. For example,
                // with 5 rows, the first tap marks all 5 and the next tap leaves 0 marked.
                findViewById<ImageView>(R.id.img_all).isSelected =
                    !findViewById<ImageView>(R.id.img_all).isSelected
                mDeleteData.clear()
                if (findViewById<ImageView>(R.id.img_all).isSelected) {
                    mDeleteData.addAll(mAdapter.data)
                }
                mAdapter.notifyDataSetChanged()
            }
            R.id.layout_search -> showSearchView(false)
            R.id.btn_clear -> { // 搜索，清空
                findViewById<EditText>(R.id.edit_search).setText("")
            }
            R.id.btn_search -> { // 搜索
                // The trimmed text is sent together with the order type. The response is merged in
                // onQueryCarrierInfoByMobile, and if viewModel is null nothing is queried.
                viewModel?.queryCarrierInfoByMobile(
                    eOrderType,
                    findViewById<EditText>(R.id.edit_search).text.toString().trim()
                )
                // The field is cleared and the bar hidden right after the query is sent, without
                // waiting for the result.
                findViewById<EditText>(R.id.edit_search).setText("")
                showSearchView(false)
            }
            R.id.btn_showMobile -> { // 显示手机号
                mAdapter.hideMobilePart()
                // The button label is read back from the adapter after the toggle call, so the
                // label follows the adapter's state.
                findViewById<TextView>(R.id.btn_showMobile).text = mAdapter.getShowMobile()
            }
            R.id.tv_search_mail, R.id.img_search_mail -> {
                // The contact picker opens only from the granted-permission callback. The picked
                // contact returns through onActivityResult with REQUEST_PHONE.
                PermissionUtil.contacts(this, object : PermissionCallBack() {
                    override fun onHasPermission() {
                        showSearchView(false)
                        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        startActivityForResult(intent, REQUEST_PHONE)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SHIPPER) { //承运方运力
                val mShipper = DeliverShipperCarrierActivity.obtainData(data)
                // The limit is checked before any merge, so an oversized batch is rejected whole
                // and no entry from it is added.
                if (isOutMaxData(mShipper, mSelectDataCarrier, showSocial.appointCarrierMaxMumber.toInt())) return
                // The carrier list treats an entry as already present when userId and mobile
                // match. The combined list on the next line matches on userId and userName, as the
                // limit check does.
                mSelectDataCarrier.addAll(mShipper.filter { ob -> mSelectDataCarrier.none { ob.userId == it.userId && ob.mobile == it.mobile } })
                mSelectData.addAll(mShipper.filter { ob -> mSelectData.none { ob.userId == it.userId && ob.userName == it.userName } })
                showData(mSelectData)
            } else if (requestCode == REQUEST_PHONE) { //手机联系人
                data?.let {
                    val i = it.data
                    val contact = i.getPhoneContacts(this)
                    if (contact != null) {
                        // The element at index 1 of the contact result is formatted as a phone
                        // number and sent through the same query as a typed search.
                        val contactPhone = StringUtil.formatPhoneNum(contact[1])
                        viewModel?.queryCarrierInfoByMobile(eOrderType, contactPhone)

                    } else {
                        showDialogToast("获取联系人信息失败！")
                    }
                }
            } else if (requestCode == REQUEST_JOIN_CAPACITY_GROUP) {
                val mShipper = DeliverShipperJoinCapacityGroupActivity.obtainData(data)
                // Capacity-group results are limited by appointStaffMaxMumber and merged into the
                // social list and the combined list, both matched by userId and userName.
                if (isOutMaxData(mShipper, mSelectDataSocial, showSocial.appointStaffMaxMumber.toInt())) return

                mSelectDataSocial.addAll(mShipper.filter { ob -> mSelectDataSocial.none { ob.userId == it.userId && ob.userName == it.userName } })
                mSelectData.addAll(mShipper.filter { ob -> mSelectData.none { ob.userId == it.userId && ob.userName == it.userName } })
                showData(mSelectData)
            }
        }
    }


    /***
     * 追加的数量是否超出最大可选数量
     */
    private fun isOutMaxData(
        obt: List<AppointCarrierInfo>,
        tempData: MutableList<AppointCarrierInfo>,
        maxData: Int,
    ): Boolean {
        // Only entries not already in tempData, matched by userId and userName, count toward the
        // limit. For example, with a maximum of 10, 8 entries held and 4 incoming of which 1 is
        // already present, 8 + 3 = 11 > 10, so the toast shows and true is returned.
        val newData = obt.filter { ob -> tempData.none { ob.userId == it.userId && ob.userName == it.userName } }
        if (tempData.size + newData.size > maxData) {
            showToast("已超出当前最大可选数量${maxData}")
            return true
        }
        return false
    }

    /***
     * 显示或隐藏顶部手机号搜索栏
     */
    private fun showSearchView(show: Boolean) {
        // Opening or closing the search bar always leaves edit mode first, which also clears any
        // marked rows.
        showDeleteView(false)
        if (show) {
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.layout_search), true)
            KeyboardUtil.showKeyboard(findViewById<EditText>(R.id.edit_search), false)
        } else {
            KeyboardUtil.hideKeyboard(this)
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.layout_search), false)
        }
    }

    /***
     * 切换编辑（删除）状态
     */
    private fun showDeleteView(show: Boolean) {
        KeyboardUtil.hideKeyboard(this)
        mAdapter.setSelectEnable(show)
        if (show) {
            findViewById<TextView>(R.id.btn_edit).text = "取消"
            // The select-all label shows the size of the combined list at the moment edit mode is
            // entered.
            findViewById<TextView>(R.id.tv_all).text = "全选(${mSelectData.size})"
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), true)
            // The edit bar and the confirm bar replace each other, so only one of them is visible
            // at a time.
            ViewUtil.setVisible(findViewById<FrameLayout>(R.id.view_sure), false)
        } else {
            findViewById<TextView>(R.id.btn_edit).text = "编辑"
            ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), false)
            ViewUtil.setVisible(findViewById<FrameLayout>(R.id.view_sure), true)
            // Leaving edit mode drops every mark, so marks never carry over into the next edit
            // session.
            mDeleteData.clear()
        }
    }

    /***
     * 页面数据展示（全部）
     */
    private fun showData(data: MutableList<AppointCarrierInfo>) {
        // The parameter only decides whether the edit and show-mobile controls are shown. The
        // adapter is always given mSelectData itself, and every caller passes that list.
        ViewUtil.setVisible(findViewById<FrameLayout>(R.id.view_sure), true)
        if (data.isEmpty()) {
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_edit), false)
            ViewUtil.setVisible(findViewById<View>(R.id.view_line_mobile), false)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_showMobile), false)
        } else {
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_edit), true)
            ViewUtil.setVisible(findViewById<View>(R.id.view_line_mobile), true)
            ViewUtil.setVisible(findViewById<TextView>(R.id.btn_showMobile), true)
        }
        mAdapter.setNewData(mSelectData)
    }

    @LiveDataMatch
    fun onQueryCarrierInfoByMobile(data: RspQueryCarrierInfoByMobile) {
        // If the batch goes over the limit, the toast has already been shown and the list is left
        // as it is. Otherwise the combined list is redrawn.
        if (setQueryCarrierInfoByMobile(data)) return
        showData(mSelectData)
    }
    @RxBusEvent(from = "选择运力页搜索手机号")
    fun rxOnQueryCarrierInfoByMobile(data: RspQueryCarrierInfoByMobile) {
        if (setQueryCarrierInfoByMobile(data)) return
        showData(mSelectData)
    }

    /**
     * Returns true when the response would go over the carrier maximum, and in that case nothing
     * is merged. Both lists match on userId and mobile, and the social list is never touched.
     */
    private fun setQueryCarrierInfoByMobile(data: RspQueryCarrierInfoByMobile): Boolean {
        if (isOutMaxData(
                data.carrierJsonList,
                mSelectDataCarrier,
                showSocial.appointCarrierMaxMumber.toInt()
            )
        ) return true
        mSelectDataCarrier.addAll(data.carrierJsonList.filter { ob ->
            mSelectDataCarrier.none { ob.userId == it.userId && ob.mobile == it.mobile }
        })
        mSelectData.addAll(data.carrierJsonList.filter { ob ->
            mSelectData.none {
                ob.userId == it.userId && ob.mobile == it.mobile
            }
        })
        return false
    }

    companion object {
        /** 运力 列表*/
        private const val EXTRA_DATA_LIST = "extra_data_list"

        /** 社会运力 列表*/
        private const val EXTRA_DATA_SOCIAL_LIST = "extra_data_social_list"

        /** 订单类型*/
        private const val EXTRA_DATA_ORDER_TYPE = "extra_data_order_type"

        /** 运力选择配置*/
        private const val EXTRA_DATA_SHOW_SOCIAL = "extra_data_show_social"

        /** 订单号*/
        private const val EXTRA_DATA_HUGE_ORDER_ID = "extra_data_huge_order_id"

        /** 承运方运力*/
        private const val REQUEST_SHIPPER = 0x51

        /** 手机联系人*/
        private const val REQUEST_PHONE = 0x52

        /** 加入运力群*/
        private const val REQUEST_JOIN_CAPACITY_GROUP = 0x54

        /**
         * This overload also stores hugeOrderId, default empty, which obtainDataOrderId reads
         * back. showSocial travels as a Serializable extra and is cast back in initData.
         */
        fun start(
            fragment: Fragment,
            data: List<AppointCarrierInfo>,
            data1: List<AppointCarrierInfo>,
            orderType: String,
            requestCode: Int,
            hugeOrderId: String = "",
            showSocial: AppointCarrierCommInfo
        ) {
            val intent = Intent(fragment.context, DeliverAppointCarrierActivity::class.java)
            intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(data))
            intent.putExtra(EXTRA_DATA_SOCIAL_LIST, JsonUtil.toJson(data1))
            intent.putExtra(EXTRA_DATA_ORDER_TYPE, orderType)
            intent.putExtra(EXTRA_DATA_SHOW_SOCIAL, showSocial)
            intent.putExtra(EXTRA_DATA_HUGE_ORDER_ID, hugeOrderId)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * This overload is the same as the one above except that it adds no order-id extra, so
         * obtainDataOrderId returns an empty string for it.
         */
        fun start(
            fragment: Fragment,
            data1: MutableList<AppointCarrierInfo>,
            data3: MutableList<AppointCarrierInfo>,
            orderType: String,
            requestCode: Int,
            showSocial: AppointCarrierCommInfo
        ) {
            val intent = Intent(fragment.context, DeliverAppointCarrierActivity::class.java)
            intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(data1))
            intent.putExtra(EXTRA_DATA_SOCIAL_LIST, JsonUtil.toJson(data3))
            intent.putExtra(EXTRA_DATA_ORDER_TYPE, orderType)
            intent.putExtra(EXTRA_DATA_SHOW_SOCIAL, showSocial)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Decodes the JSON array under EXTRA_DATA_LIST. It works on both the launch intent and the
         * result intent, and a null intent or a missing extra gives an empty list.
         */
        fun obtainData(intent: Intent?): List<AppointCarrierInfo> {
            return intent?.getStringExtra(EXTRA_DATA_LIST)?.let { JsonUtil.toJsonArray(it, AppointCarrierInfo::class.java) }
                ?: emptyList()
        }
        fun obtainSocialData(intent: Intent?): List<AppointCarrierInfo> {
            return intent?.getStringExtra(EXTRA_DATA_SOCIAL_LIST)?.let { JsonUtil.toJsonArray(it, AppointCarrierInfo::class.java) }
                ?: emptyList()
        }
        /**
         * Returns an empty string when the intent is null or was started without the order-id
         * extra.
         */
        fun obtainDataOrderId(intent: Intent?): String {
            return intent?.getStringExtra(EXTRA_DATA_HUGE_ORDER_ID) ?: ""
        }
    }
}
