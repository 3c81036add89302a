/*
 * Shows the shipper's carriers for one order type and lets the user pick several of them, then
 * hands the picks back to the caller as JSON. start launches the screen for a result, initData
 * asks the view model for the list, and the reply lands in onQueryShipperCarrierStaffListNoPage,
 * which feeds the adapter through setData. The selection is one mutable list shared by reference
 * with DeliverJoinCapacityAdapter: row taps and select-all change it in place, and the adapter
 * reads it each time it redraws a row. The confirm button stores the list under EXTRA_DATA_LIST,
 * and the caller reads it back with obtainData.
 */
package com.zalravo.zczy_hz_minsys.deliver.carrier

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.bean.AppointCarrierInfo
import com.zalravo.zczy_hz_minsys.deliver.carrier.adapter.DeliverJoinCapacityAdapter
import com.zalravo.zczy_hz_minsys.deliver.carrier.model.DeliverShipperJoinCapacityModel

class DeliverShipperJoinCapacityGroupActivity : BaseActivity<DeliverShipperJoinCapacityModel>() {

    companion object {

        private const val EXTRA_DATA_ORDER_TYPE = "extra_data_order_type"
        private const val EXTRA_DATA_LIST = "extra_data_list"

        /**
         * Only the order type is passed in; the chosen carriers come back in the result intent and
         * are read with obtainData.
         */
        fun start(activity: Activity, orderType: String, requestCode: Int) {
            val intent = Intent(activity, DeliverShipperJoinCapacityGroupActivity::class.java)
            intent.putExtra(EXTRA_DATA_ORDER_TYPE, orderType)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * A null intent, a missing extra, or a parse that returns null all produce an empty list
         * rather than null.
         */
        fun obtainData(intent: Intent?): List<AppointCarrierInfo> {
            val json = intent?.getStringExtra(EXTRA_DATA_LIST)
            return if (json != null) (JsonUtil.toJsonArray(json, AppointCarrierInfo::class.java)
                ?: emptyList()) else emptyList()
        }
    }

    override fun getLayout(): Int = R.layout.deliver_shipper_join_capacity_group_activity

    private val mAdapter = DeliverJoinCapacityAdapter()
    private val mAllData = mutableListOf<AppointCarrierInfo>()
    /**
     * bindView hands this same list object to the adapter, so it must be changed in place and
     * never reassigned, or the adapter would keep reading a stale list.
     */
    private val mSelectData: MutableList<AppointCarrierInfo> by lazy { obtainData(intent).toMutableList() }

    /**
     * Falls back to "1" when the launcher supplied no order type.
     */
    private val eOrderType by lazy { intent.getStringExtra(EXTRA_DATA_ORDER_TYPE) ?: "1" }

    override fun bindView(savedInstanceState: Bundle?) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusable = false
        recyclerView.addOnItemTouchListener(onItemTouchListener)

        mAdapter.setSelectData(mSelectData)
        mAdapter.setSelectEnable(true)
        mAdapter.bindToRecyclerView(recyclerView)
        mAdapter.setEmptyView(CommEmptyView.creatorDef(recyclerView.context))

        bindClickEvent(findViewById<ImageView>(R.id.img_all))
        bindClickEvent(findViewById<TextView>(R.id.tv_all))
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
    }

    override fun initData() {
        // The answer arrives asynchronously in onQueryShipperCarrierStaffListNoPage.
        viewModel?.queryShipperCarrierListNoPage(eOrderType)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        // The icon state decides the new selection: once toggled on, every loaded row is copied
        // in, and once toggled off, the selection stays empty.
        if (v.id == R.id.img_all || v.id == R.id.tv_all) {
            // 全选/取消全选
            findViewById<ImageView>(R.id.img_all).isSelected = !findViewById<ImageView>(R.id.img_all).isSelected
            mSelectData.clear()
            if (findViewById<ImageView>(R.id.img_all).isSelected) mSelectData.addAll(mAdapter.data)
            mAdapter.notifyDataSetChanged()
            selectAllState()
        } else if (v.id == R.id.btn_sure) {
            // 确认选择
            intent.putExtra(EXTRA_DATA_LIST, JsonUtil.toJson(mSelectData))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private val onItemTouchListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            (adapter.getItem(position) as? AppointCarrierInfo)?.run {
                // remove returns false when the item is absent under AppointCarrierInfo's equals,
                // so this one line toggles the row: present means removed, absent means added.
                if (!mSelectData.remove(this)) mSelectData.add(this)
                mAdapter.notifyItemChanged(position)

                selectAllState()
            }
        }
    }

    private fun setData(list: List<AppointCarrierInfo>) {
        // Any earlier selection, including one parsed from the launching intent, is dropped
        // whenever a new list arrives, so the counter restarts at 0.
        mSelectData.clear()
        mAdapter.setNewData(list)

        // 设置全选按钮是否可用
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(0)"
    }

    @SuppressLint("SetTextI18n")
    private fun selectAllState() {
        // 同步全选按钮选择状态
        findViewById<ImageView>(R.id.img_all).isSelected = mSelectData.size == mAdapter.data.size

        // 计算已经选择的数量并显示
        ViewUtil.setVisible(findViewById<LinearLayout>(R.id.view_edit), true)
        findViewById<TextView>(R.id.tv_all).text = "全选(${mSelectData.size})"
    }

    /**
     * Called when the view model's matching result is posted; a null list is treated as empty, and
     * mAllData keeps its own copy that is passed on to the adapter.
     */
    @LiveDataMatch
    fun onQueryShipperCarrierStaffListNoPage(data: List<AppointCarrierInfo>?) {
        mAllData.clear()
        mAllData.addAll(data ?: emptyList())
        setData(mAllData)
    }
}
