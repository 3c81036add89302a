/*
 * Shows the detail of an express record, launched through start, which stores a
 * RspCarrierExpressData as JSON in the intent for obtainData to read back. initData fills the
 * order id and plate number from that data, then asks the view model for the remote detail using
 * detailId and orderId. The result comes back through getNetInfoSuccess, which fills the sign
 * state and shows a return reason if there is one. The copy and call buttons act on the displayed
 * order id and the driver's mobile number.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.permission.PermissionCallBack
import com.zalravo.comm.permission.PermissionUtil
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.CommUtils
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.setVisible
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressDetailModel
import com.zalravo.zczy_hz_minsys.order.express.req.RspCarrierExpressData
import com.zalravo.zczy_hz_minsys.order.express.req.RspConsignorExpressDetailForMobile
import com.zalravo.zczy_hz_minsys.order.express.req.getSignStates

/**
 * 未对接物流公司
 */
class OrderExpressUnLineDetailActivity : BaseActivity<OrderExpressDetailModel>() {
    private val tvFreightOrderValue: TextView by lazy { findViewById<TextView>(R.id.tv_freight_order_value) }
    private val tvPlateNumberValue: TextView by lazy { findViewById<TextView>(R.id.tv_plate_number_value) }
    private val tvExpressCompanyValue: TextView by lazy { findViewById<TextView>(R.id.tv_express_company_value) }
    private val tv_states_company_value: TextView by lazy { findViewById<TextView>(R.id.tv_states_company_value) }
    private val tv_return_reason_detail: TextView by lazy { findViewById<TextView>(R.id.tv_return_reason_detail) }
    private val tv_return_reason: TextView by lazy { findViewById<TextView>(R.id.tv_return_reason) }
    /**
     * Parsed on first use, which happens in initData. It is never null, because obtainData falls
     * back to a default instance.
     */
    private val expressData: RspCarrierExpressData by lazy { OrderExpressUnLineDetailActivity.obtainData(intent) }

    override fun getLayout() = R.layout.order_express_unline_detail_activity

    override fun bindView(savedInstanceState: Bundle?) {
        // Both buttons are routed to onSingleClick, where they are told apart by view id.
        bindClickEvent(findViewById<TextView>(R.id.btn_copy))
        bindClickEvent(findViewById<TextView>(R.id.btn_call))
    }

    override fun initData() {
        tvFreightOrderValue.text = expressData.orderId
        tvPlateNumberValue.text = expressData.plateNumber
        // The request is skipped if getViewModel returns null. The two fields above are still
        // filled.
        getViewModel()?.getNetInfo(expressData.detailId, expressData.orderId)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_copy -> {
                // Copies the trimmed text on screen, not expressData.orderId directly.
                var isCopy = CommUtils.copyText(this, "运单号", tvFreightOrderValue.text.toString().trim())
                if (isCopy) {
                    showToast("复制成功")
                } else {
                    showToast("复制失败")
                }
            }

            R.id.btn_call -> {
                // Dialing happens only inside onHasPermission. Nothing in this callback runs if
                // permission is not granted.
                PermissionUtil.call(this, object : PermissionCallBack() {
                    override fun onHasPermission() {
                        PhoneUtil.callPhone(this@OrderExpressUnLineDetailActivity, expressData.driverMobile)
                    }
                })
            }
        }
    }

    /**
     * Receives the view model's detail result through the LiveDataMatch annotation.
     */
    @LiveDataMatch
    fun getNetInfoSuccess(data: RspConsignorExpressDetailForMobile) {
        tv_states_company_value.text = data.getSignStates()
        // The return reason views are only ever made visible here. When the reason is null or
        // empty, they keep their layout visibility.
        if (!TextUtils.isEmpty(data.repulseReason)) {
            tv_return_reason.setVisible(true)
            tv_return_reason_detail.setVisible(true)
            tv_return_reason_detail.text = data.repulseReason
        }
    }

    companion object {

        /**
         * 跳转未对接物流公司
         */
        @JvmStatic
        fun start(activity: Activity, data: RspCarrierExpressData) {
            val intent = Intent(activity, OrderExpressUnLineDetailActivity::class.java)
            // Must use the same key and JSON form that obtainData expects.
            intent.putExtra(EXTRA_EXPRESS_DATA, JsonUtil.toJson(data))
            activity.startActivity(intent)
        }

        private const val EXTRA_EXPRESS_DATA = "extra_express_data"

        /**
         * A null intent, a missing extra, or a null parse result all give a default
         * RspCarrierExpressData.
         */
        fun obtainData(intent: Intent?): RspCarrierExpressData = intent?.let {
            it.getStringExtra(OrderExpressUnLineDetailActivity.EXTRA_EXPRESS_DATA)?.let { json ->
                JsonUtil.toJsonObject(json, RspCarrierExpressData::class.java)
            }
        } ?: RspCarrierExpressData()
    }
}
