/*
 * Shows the tracking detail of one express shipment. The launching screen puts the shipment record
 * into the intent as JSON, and this screen restores it lazily. It fills the freight order and
 * plate number fields, then asks the view model for the express detail. When the view model posts
 * a result to getNetInfoSuccess, the express number, company, tracking list and sign state are
 * filled in and the copy and call buttons are shown. Copy puts the freight order text on the
 * clipboard, and call dials the driver's mobile from the permission callback.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.adapter.OrderExpressDetailAdapter
import com.zalravo.zczy_hz_minsys.order.express.bean.UserExpressItemDataWrapper
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressDetailModel
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.RspConsignorExpressDetailForMobile
import com.zalravo.zczy_hz_minsys.order.express.req.signStateStr

class OrderExpressDetailActivity : BaseActivity<OrderExpressDetailModel>() {
    companion object {
        private const val EXTRA_EXPRESS_DATA = "extra_express_data"

        @JvmStatic
        fun start(activity: Activity, data: RspCarrierExpressData) {
            val intent = Intent(activity, OrderExpressDetailActivity::class.java)
            intent.putExtra(EXTRA_EXPRESS_DATA, JsonUtil.toJson(data))
            activity.startActivity(intent)
        }

        /**
         * Never returns null. A missing intent, a missing extra or JSON that fails to parse each
         * yield an empty RspCarrierExpressData, so callers get its default field values instead of
         * a crash.
         */
        fun obtainData(intent: Intent?): RspCarrierExpressData {
            intent ?: return RspCarrierExpressData()
            val json = intent.getStringExtra(EXTRA_EXPRESS_DATA) ?: return RspCarrierExpressData()
            return JsonUtil.toJsonObject(json, RspCarrierExpressData::class.java) ?: RspCarrierExpressData()
        }
    }

    /**
     * Lazy so the intent is read on first access. initData, the call button and the success
     * handler all share this one parsed copy.
     */
    private val expressData by lazy { obtainData(this.intent) }

    /**
     * The view lookups are lazy so each runs on first use rather than at construction, when no
     * content view exists yet.
     */
    private val tvExpressOrderValue by lazy { findViewById<TextView>(R.id.tv_express_order_value) }
    private val tvFreightOrderValue by lazy { findViewById<TextView>(R.id.tv_freight_order_value) }
    private val tvPlateNumberValue by lazy { findViewById<TextView>(R.id.tv_plate_number_value) }
    private val tvExpressCompanyValue by lazy { findViewById<TextView>(R.id.tv_express_company_value) }
    private val swipeRefreshMoreLayout by lazy { findViewById<RecyclerView>(R.id.swipe_refresh_more_layout) }
    private val tv_express_sign_state by lazy { findViewById<TextView>(R.id.tv_express_sign_state) }
    private val tv_express_sign_state_value by lazy { findViewById<TextView>(R.id.tv_express_sign_state_value) }

    private val mAdapter = OrderExpressDetailAdapter()

    override fun getLayout() = R.layout.order_express_detail_activity

    override fun bindView(bundle: Bundle?) {
        initExpressView()
        // Both buttons send taps through bindClickEvent to onSingleClick, which dispatches on the
        // view id.
        val layoutIds = listOf<TextView>(findViewById(R.id.btn_copy), findViewById(R.id.btn_call))
        layoutIds.forEach {
            bindClickEvent(it)
        }
    }

    override fun initData() {
        tvFreightOrderValue.text = expressData.orderId
        tvPlateNumberValue.text = expressData.plateNumber
        // The fields are filled from the intent data before the request so they show even if it
        // fails; the success handler writes them again.
        viewModel?.getNetInfo(expressData.detailId, expressData.orderId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_copy -> {
                // Trims the displayed freight order id before copying, and the boolean from
                // copyText picks which toast is shown.
                val reslut = CommUtils.copyText(this, "运单号", tvFreightOrderValue.text.toString().trim())
                if (reslut) showToast("复制成功") else showToast("复制失败")
            }
            R.id.btn_call -> PermissionUtil.call(this, object :
                PermissionCallBack() {
                override fun onHasPermission() {
                    // Uses the driver mobile from the intent data, not from the network response.
                    PhoneUtil.callPhone(this@OrderExpressDetailActivity, expressData.driverMobile)
                }
            })
        }
    }

    private fun initExpressView() {
        swipeRefreshMoreLayout.visibility = View.VISIBLE
        initList()
    }

    private fun initList() {
        swipeRefreshMoreLayout.layoutManager = LinearLayoutManager(this)
        swipeRefreshMoreLayout.adapter = mAdapter
    }

    @LiveDataMatch
    fun getNetInfoSuccess(data: RspConsignorExpressDetailForMobile) {
        tvExpressOrderValue.text = data.expressNum
        tvFreightOrderValue.text = expressData.orderId
        tvPlateNumberValue.text = expressData.plateNumber
        tvExpressCompanyValue.text = data.expressCompanyName
        val btnCopy = findViewById<TextView>(R.id.btn_copy)
        ViewUtil.setVisible(btnCopy, true)

        val btnCall = findViewById<TextView>(R.id.btn_call)
        ViewUtil.setVisible(btnCall, true)

        // first item is type 0, items 1..3 type 1, the rest type 2
        var index = 0
        val listData = data.expressInfo.map {
            // For five items the types come out as 0, 1, 1, 1, 2. The index is a local counter, so
            // it restarts at 0 each time this handler runs.
            val type = if (index == 0) 0 else if (1 <= index && 3 >= index) 1 else 2
            index++
            UserExpressItemDataWrapper(type, it)
        }
        mAdapter.setNewData(listData)
        // The sign state is taken from the intent data, not from the response, and its labels are
        // made visible only after a successful load.
        tv_express_sign_state_value.text = expressData.signStateStr()
        ViewUtil.setVisible(tv_express_sign_state, true)
        ViewUtil.setVisible(tv_express_sign_state_value, true)
    }
}
