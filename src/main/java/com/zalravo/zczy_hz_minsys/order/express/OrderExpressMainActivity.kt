/*
 * Hosts the express-receipt screen: three tabs, each backed by its own fragment built from the
 * same order ids read from the launch intent. The toolbar's right button starts a scan activity
 * for a result, and it stays hidden until a bus event whose ltConsignor equals 1 reveals it. A
 * returned scan value is checked and sent to the view model's ensureExpressSign, and the success
 * callback opens a follow-up screen with the response serialized to JSON.
 */
package com.zalravo.zczy_hz_minsys.order.express

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.huawei.hms.ml.scan.HmsScan
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.bean.EExpressScan
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity
import com.zalravo.zczy_hz_minsys.order.express.scan.HandInputBoundSuccessActivity

class OrderExpressMainActivity : BaseActivity<OrderExpressMainModel>() {

    /**
     * Read lazily from the ORDER_IDS extra that start() puts in, so it is first resolved in
     * bindView when the fragments are built.
     */
    private val orderIds: String by lazy { intent.getStringExtra(ORDER_IDS) }

    override fun getLayout(): Int {
        return R.layout.order_express_main_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        val fragments = arrayListOf<Fragment>()
        val tabEntities = arrayListOf<CustomTabEntity>()
        // The three titles pair with the three fragments below by position, so adding or
        // reordering one list needs the same change in the other.
        tabEntities.add(CommonTabEntity("未签收"))
        tabEntities.add(CommonTabEntity("已签收"))
        tabEntities.add(CommonTabEntity("已打回"))

        fragments.add(OrderExpressMainFragmentV1.instanceFragment(orderIds = orderIds))
        fragments.add(OrderExpressMainFragmentV2.instanceFragment(orderIds = orderIds))
        fragments.add(OrderExpressMainFragmentV3.instanceFragment(orderIds = orderIds))

        val tabLayout: CommonTabLayout = findViewById<CommonTabLayout>(R.id.common_tab_layout)
        tabLayout.setTabData(tabEntities, this, R.id.container, fragments)
    }

    override fun initData() {
        findViewById<AppToolber>(R.id.appToolbar).setRightOnClickListener {
            val intent = Intent(this, HWScanActivity::class.java)
            // This request code must match the one checked in onActivityResult, or the scan result
            // is ignored.
            startActivityForResult(intent, 0X2710)
        }
        // Hidden by default; only showScan makes it visible.
        findViewById<AppToolber>(R.id.appToolbar).tvRight.visibility = View.GONE
    }

    @RxBusEvent(from = "数据")
    fun showScan(data: EExpressScan) {
        if (data.ltConsignor == 1) {
            findViewById<AppToolber>(R.id.appToolbar).tvRight.visibility = View.VISIBLE
        } else {
            findViewById<AppToolber>(R.id.appToolbar).tvRight.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a result without data leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == 0X2710) {
            var hmsScan: HmsScan? = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
            if (hmsScan != null) {
                //展示解码结果
                val obj = RxCodeResult()
                obj.result = hmsScan.originalValue
                handleDecode(obj)
            }

        }
    }

    private fun handleDecode(obj: RxCodeResult?) {
        // A null wrapper or an empty decoded value shows a retry message instead of calling the
        // view model.
        if (obj != null && !TextUtils.isEmpty(obj.result)) {
            getViewModel(OrderExpressMainModel::class.java).ensureExpressSign(obj.result!!)
        } else {
            showDialogToast("扫描识别失败,重新扫描!")
        }
    }

    @LiveDataMatch
    fun onEnsureExpressSignSuccess(data: RespEnsureExpressSign) {
        // Runs when ensureExpressSign succeeds; the response is passed on as a JSON string.
        HandInputBoundSuccessActivity.start(this, JsonUtil.toJson(data))
    }

    companion object {
        const val ORDER_IDS: String = "order_ids"

        @JvmStatic
        fun start(context: Context?,index:Int,orderIds:String) {
            if(context == null) {
                return
            }
            val intent = Intent(context,OrderExpressMainActivity::class.java)
            intent.putExtra(ORDER_IDS,orderIds)
            context.startActivity(intent)
        }
    }
}
