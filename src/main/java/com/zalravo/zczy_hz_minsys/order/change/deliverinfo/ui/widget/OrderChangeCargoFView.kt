/*
 * Shows an editable list of cargo rows and lets the user pick each row's cargo name from a
 * separate screen. The adapter is bound to the same mutable list mData, so setData and name
 * updates edit that list in place and then call notifyDataSetChanged. A row tap stores its
 * position in mIndex and launches the picker; onActivityResult writes the picked name into that
 * row and resets mIndex. check and data expose the list to the host for validation and saving.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration
import com.zalravo.zczy_hz_minsys.libcomm.DeliverProvider
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.OrderChangeCargoAdapter
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.OrderCargo
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.req.RspQueryNeedChangeWaybillInfo

class OrderChangeCargoFView : BaseFragment<BaseViewModel>() {
    companion object {
        private const val REQUEST_CARGO = 0x210
    }

    private val mAdapter = OrderChangeCargoAdapter()

    /**
     * Starts with one blank row, so the list has an item to tap before setData runs.
     */
    private val mData = mutableListOf<OrderCargo>(OrderCargo())

    /**
     * -1 means no picker result is pending; otherwise it holds the row that opened the picker.
     */
    private var mIndex: Int = -1

    val data: List<OrderCargo>
        get() = mData

    override fun getLayout(): Int {
        return R.layout.order_change_info_cargo_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val recycler =
            this.view!!.findViewById<RecyclerView>(R.id.recycler_cargo)
        // Passes mData itself, so later changes to mData show after notifyDataSetChanged without
        // calling setNewData again.
        mAdapter.setNewData(mData)
        recycler.adapter = mAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = false
        recycler.isFocusable = false
        recycler.addOnItemTouchListener(onItemClickListener)
        recycler.addItemDecoration(SpaceItemDecoration(ResUtil.dp2px(0.5f)))
    }

    override fun initData() {
    }

    fun setData(data: RspQueryNeedChangeWaybillInfo?) {
        mData.clear()
        // If data or its cargoList is null, the list stays empty; the blank placeholder row is
        // added only when a non-null cargo list has no items.
        data?.cargoList?.let {
            mData.addAll(it)
            if (mData.isEmpty()) {
                mData.add(OrderCargo())
            }
        }
        mAdapter.notifyDataSetChanged()
    }

    fun check(): String {
        // Returns an empty string when every row has a name, including when the list is empty, and
        // the error text as soon as any row's cargoName is empty.
        return if (mData.firstOrNull { it.cargoName.isEmpty() } == null) "" else "货物名称不能为空"
    }

    private val onItemClickListener: OnItemClickListener =
        object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                super.onItemChildClick(adapter, view, position)
                val item = adapter.getItem(position)
                if (item is OrderCargo) {
                    mIndex = position
                    DeliverProvider.deliver?.openDeliverGoodsNameActivity(
                        this@OrderChangeCargoFView,
                        true,
                        REQUEST_CARGO
                    )
                }
            }
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, and mIndex keeps its value in
        // those cases.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CARGO) {
            if (mIndex == -1) {
                return
            }
            val obtainDataDeliverGoodsNameActivity =
                DeliverProvider.deliver?.obtainDataDeliverGoodsNameActivity(data) ?: ""
            // Skips the update if the list has shrunk since the tap; for example, mIndex 2 with
            // only 2 rows leaves the list untouched. Only cargoName is copied from the parsed
            // OrderCargo, and a null parse clears the name to empty.
            if (mData.size > mIndex) {
                val cargo = mData[mIndex]
                val goods =
                    JsonUtil.toJsonObject(obtainDataDeliverGoodsNameActivity, OrderCargo::class.java)
                cargo.cargoName = goods?.cargoName ?: ""
                mAdapter.notifyDataSetChanged()
            }
            mIndex = -1
        }
    }
}
