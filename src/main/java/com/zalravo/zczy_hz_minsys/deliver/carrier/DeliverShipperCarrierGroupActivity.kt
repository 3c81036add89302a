/*
 * Shows a list of carrier groups that the user can select one by one or all at once, then returns
 * the chosen carriers to the caller as JSON. View-model results reach the @LiveDataMatch methods,
 * which fill the adapter. Taps and the select-all control change mSelectData, and selectAllState
 * keeps the header count and check mark in step with it. On confirm, the selected ids are joined
 * into a string, and whether an "old carrier" entry is selected decides which query runs. The last
 * callback puts the list on the intent and finishes. A search box posts a mobile-number lookup on
 * the event bus instead.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierCapacityGroupSocialInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.addorder.req.comm.RspQueryCarrierInfoByMobile
import com.zalravo.zczy_hz_minsys.deliver.carrier.adapter.DeliverCarrierGroupAdapter
import com.zalravo.zczy_hz_minsys.deliver.carrier.model.DeliverShipperCarrierGroupModel

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 选择车队列表
 */
class DeliverShipperCarrierGroupActivity : BaseActivity<DeliverShipperCarrierGroupModel>() {

    private val mAdapter = DeliverCarrierGroupAdapter()
    /**
     * Selected entries, decoded lazily from the EXTRA_DATA_LIST extra by obtainData1 into a
     * mutable list; setData empties it whenever a new list arrives.
     */
    private val mSelectData by lazy {
        obtainData1(intent).toMutableList()
    }

    @SuppressLint("SetTextI18n")
    private val onItemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View, position: Int
        ) {
            (adapter.getItem(position) as? AppointCarrierCapacityGroupSocialInfo)?.run {
                // Tapping the first row flags it as oldCarrier, which later sends btn_sure down
                // the queryShipperCarrierListNoPage1 path.
                if (position == 0) {
                    oldCarrier = true
                }
                // Toggle: remove returns false when the item was not selected, so it is added
                // instead; membership depends on the item type's equality.
                if (!mSelectData.remove(this)) {
                    mSelectData.add(this)
                }
                mAdapter.notifyItemChanged(position)
                selectAllState()
            }

        }
    }

    override fun getLayout(): Int = R.layout.deliver_shipper_carrier_group_activity

    override fun bindView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            isFocusable = false

            addOnItemTouchListener(onItemTouchListener)
            mAdapter.setSelectData(mSelectData)
            mAdapter.setSelectEnable(true)
            mAdapter.bindToRecyclerView(this)
            mAdapter.emptyView = CommEmptyView.creatorDef(context)
        }
        // Search text is debounced for 500 ms, and only an 11-character value starts a lookup:
        // typing 11 digits and pausing sends one query, while fewer characters send nothing.
        RxTextView.textChanges(findViewById<EditText>(R.id.edit_search))
            .map {
                it.toString()
            }
            .debounce(500, TimeUnit.MILLISECONDS)//防抖操作
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //搜索
                if (it.length == 11) {
                    // The field is read again and trimmed here, so the length check above applies
                    // to the untrimmed text.
                    viewModel?.queryCarrierInfoByMobile(
                        findViewById<EditText>(R.id.edit_search).text.toString().trim()
                    )
                }
            }
            .apply {
                // Registered with the base activity so the subscription is held with its other
                // disposables.
                putDisposable(this)
            }
        bindClickEvent(findViewById<ImageView>(R.id.img_all))
        bindClickEvent(findViewById<TextView>(R.id.tv_all))
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
    }

    override fun initData() {
        viewModel?.run {
            queryShipperCarrierListNoPage()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.img_all,
            R.id.tv_all -> {
                // Flips the check mark, then rebuilds the selection from it: checked means every
                // adapter row, unchecked means none.
                findViewById<ImageView>(R.id.img_all).setSelected(
                    !findViewById<ImageView>(R.id.img_all).isSelected
                )
                mSelectData.clear()
                if (findViewById<ImageView>(R.id.img_all).isSelected) {
                    mSelectData.addAll(mAdapter.data)
                }
                mAdapter.notifyDataSetChanged()
                selectAllState()
            }
            R.id.btn_sure -> {
                if (mSelectData.size < 0) {
                    finish()
                    return
                }
                // Ids of selected entries that are not old are joined with commas; selected ids 5
                // and 7 with no old entry give "5,7". An old entry adds no id and only sets isOld.
                var groupIdString = ""
                var isOld = false
                for (valueIndex in mSelectData.indices) {
                    mSelectData[valueIndex].also {
                        if (it.oldCarrier) {
                            isOld = it.oldCarrier
                        } else {
                            groupIdString += (if (valueIndex == mSelectData.size - 1) "${it.id}" else "${it.id},")
                        }
                    }
                }
                if (isOld) {
                    viewModel?.run {
                        queryShipperCarrierListNoPage1(groupIdString)
                    }
                } else {
                    viewModel?.run {
                        // With no old entry, the group-id query starts from an empty carrier list.
                        queryShipperCarrierGroupIdListNoPage(java.util.ArrayList(), groupIdString)
                    }
                }

            }
        }
    }

    private fun setData(data: List<AppointCarrierCapacityGroupSocialInfo>?) {
        mSelectData.clear()
        mAdapter.setNewData(data)
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(0)"
    }

    @SuppressLint("SetTextI18n")
    private fun selectAllState() {
        // Checked only when the counts match; with an empty list and no selection both counts are
        // zero, so it shows as checked.
        findViewById<ImageView>(R.id.img_all).isSelected = mSelectData.size == mAdapter.data.size
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(${mSelectData.size})"
    }

    @LiveDataMatch
    fun onQueryShipperCarrierGroupListNoPage(data: List<AppointCarrierCapacityGroupSocialInfo>?) {
        // Marks the first row as the old-carrier entry before display, in addition to the flag set
        // on tap.
        data?.firstOrNull()?.oldCarrier = true
        setData(data)
    }


    @LiveDataMatch
    fun onQueryShipperCarrierGroupGroupIdListNoPage(data: List<AppointCarrierInfo>?) {
        // The result reuses the EXTRA_DATA_LIST key; the caller decodes it with obtainData.
        intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(data))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @LiveDataMatch
    fun onQueryShipperCarrierListNoPage(data: List<AppointCarrierInfo>?, groupId: String) {
        // An empty groupId means no other groups were chosen, so the carrier list is returned as
        // it is; otherwise it becomes the starting list for the group-id query.
        if (TextUtils.isEmpty(groupId)) {
            intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(data))
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            viewModel?.run {
                queryShipperCarrierGroupIdListNoPage(data?.toMutableList(), groupId)
            }
        }
    }


    @LiveDataMatch(tag = "通过手机号搜索承运方")
    fun onQueryCarrierInfoByMobile(data: RspQueryCarrierInfoByMobile) {
        // Delivers the lookup through the event bus and finishes without setResult, so the caller
        // receives the default canceled result.
        RxBusEventManager.postEvent(data)
        finish()
    }

    companion object {
        private const val EXTRA_DATA_LIST = "extra_data_list"
        private const val EXTRA_DATA_ORDER_TYPE = "extra_data_order_type"

        /**
         * Only the order type is passed in; the caller reads the result under requestCode in
         * onActivityResult.
         */
        fun start(activity: Activity, orderType: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, DeliverShipperCarrierGroupActivity::class.java)
                    .putExtra(EXTRA_DATA_ORDER_TYPE, orderType),
                requestCode
            )
        }

        /**
         * Returns an empty list when the intent or the extra is missing.
         */
        fun obtainData(intent: Intent?): List<AppointCarrierInfo> {
            return intent?.run {
                getStringExtra(EXTRA_DATA_LIST)?.let {
                    JsonUtil.toJsonArray(it, AppointCarrierInfo::class.java)
                }
            } ?: emptyList()
        }

        /**
         * Same decoding as obtainData, but into group entries; used to seed mSelectData.
         */
        fun obtainData1(intent: Intent?): List<AppointCarrierCapacityGroupSocialInfo> {
            return intent?.run {
                getStringExtra(EXTRA_DATA_LIST)?.let {
                    JsonUtil.toJsonArray(it, AppointCarrierCapacityGroupSocialInfo::class.java)
                }
            } ?: emptyList()
        }
    }
}
