/*
 * Lets the user pick vehicle type and length requirements and returns the choice to the caller as
 * JSON. The caller opens the page through start, passing the current DeliverVehicleTypeData as
 * JSON. initData restores that data and preselects it, and the view model's vehicle list query
 * fills both pickers through queryVehicleListSuccess. The selection listeners write straight into
 * mData, which the confirm button serializes into the result. The caller decodes the result with
 * obtainData under the same EXTRA_DATA key.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.model.DeliverVehicleTypeModel
import com.zalravo.zczy_hz_minsys.deliver.addorder.widget.AddOrderSelectVehicleChildView
import com.zalravo.zczy_hz_minsys.deliver.bean.DeliverVehicleTypeData
import com.zalravo.zczy_hz_minsys.deliver.bean.RspDeliverBeanInfo

/**
 * Description:车型要求页面
 */
class DeliverVehicleTypeActivity :
    BaseActivity<DeliverVehicleTypeModel>() {
    private val viewType by lazy<AddOrderSelectVehicleChildView<RspDeliverBeanInfo>> {
        this@DeliverVehicleTypeActivity.findViewById(
            R.id.view_child_type
        )
    }
    private val viewLength by lazy<AddOrderSelectVehicleChildView<RspDeliverBeanInfo>> {
        this@DeliverVehicleTypeActivity.findViewById(
            R.id.view_child_length
        )
    }
    /**
     * Shared state: initData replaces it, both selection listeners change it, and the confirm
     * button reads it.
     */
    private var mData: DeliverVehicleTypeData =
        DeliverVehicleTypeData()
    /**
     * Each selection change replaces the whole vehicleType list instead of merging into it.
     */
    private val typeListener =
        object : AddOrderSelectVehicleChildView.Listener<RspDeliverBeanInfo> {
            override fun onSelectItem(item: MutableList<RspDeliverBeanInfo>) {
                mData.vehicleType = item
            }
        }

    private val lengthListener =
        object : AddOrderSelectVehicleChildView.Listener<RspDeliverBeanInfo> {

            override fun onSelectItem(item: MutableList<RspDeliverBeanInfo>) {
                mData.vehicleLength = item
            }
        }


    override fun getLayout(): Int {
        return R.layout.deliver_vehicle_type_activity
    }

    override fun bindView(bundle: Bundle?) {
        viewType.setTitle("车型要求")
        viewType.listener = typeListener
        // Shows each item's value, and an empty string for a null item.
        viewType.formatBlock = { it?.value ?: "" }
        viewLength.setTitle("车长要求（米）")
        viewLength.listener = lengthListener
        viewLength.formatBlock = { it?.value ?: "" }
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
    }

    override fun initData() {
        mData =
            intent.getStringExtra(EXTRA_DATA)?.run { JsonUtil.toJsonObject(this, DeliverVehicleTypeData::class.java) }
                ?: DeliverVehicleTypeData()
        // Saved "不限" entries are dropped before preselecting, because that entry is added locally
        // in queryVehicleListSuccess and does not come from the query.
        viewType.setSelectItem(mData.vehicleType.filter { it.value != "不限" })
        viewLength.setSelectItem(mData.vehicleLength.filter { it.value != "不限" })
        viewModel?.queryVehicleList()
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        if (v.id == R.id.btn_sure) {
            // Reuses the launching intent and overwrites its input extra with the edited mData, so
            // obtainData reads it under the same key.
            intent.putExtra(EXTRA_DATA, JsonUtil.toJson(mData))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    @LiveDataMatch
    fun queryVehicleListSuccess(data: DeliverVehicleTypeModel.VehicleLengthTypeList) {
        // Copies each list before putting the "不限" entry at index 0, so the model's lists stay
        // unchanged; for example, two returned types become three items with "不限" first.
        viewType.setNewData(data.vehicleTypes.toMutableList().apply {
            add(0, RspDeliverBeanInfo(value = "不限"))
        })
        viewLength.setNewData(data.vehicleLengths.toMutableList().apply {
            add(0, RspDeliverBeanInfo(value = "不限"))
        })
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
        fun start(fragment: Fragment, data: DeliverVehicleTypeData, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.context, DeliverVehicleTypeActivity::class.java).apply {
                    putExtra(EXTRA_DATA, JsonUtil.toJson(data))
                }, requestCode
            )
        }

        /**
         * Returns an empty DeliverVehicleTypeData when the intent is null or lacks the extra, for
         * example when the page closes without setting a result.
         */
        fun obtainData(intent: Intent?): DeliverVehicleTypeData {
            return intent?.run {
                this.getStringExtra(EXTRA_DATA)?.let {
                    JsonUtil.toJsonObject(
                        it,
                        DeliverVehicleTypeData::class.java
                    )
                }
            } ?: DeliverVehicleTypeData()
        }
    }
}
