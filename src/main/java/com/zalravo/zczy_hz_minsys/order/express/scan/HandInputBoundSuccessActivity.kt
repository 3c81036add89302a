/*
 * Shows the result of an express sign confirmation and lets the user scan the next code from the
 * same screen. The screen gets a RespEnsureExpressSign as JSON in the "jsonStr" extra. bindView,
 * or onNewIntent for a later intent, decodes it into `data`, fills the list, shows returnMsg when
 * present and picks the failure or success look from `type`. The next button opens HWScanActivity
 * for request 10000, and the scanned text goes to the view model's ensureExpressSign. The reply
 * comes back through onEnsureExpressSignSuccess, which starts this screen again with the new JSON.
 */
package com.zalravo.zczy_hz_minsys.order.express.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.scan.RxCodeResult
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.visible
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.express.adapter.BoundSuccessAdapter
import com.zalravo.zczy_hz_minsys.order.express.model.OrderExpressMainModel
import com.zalravo.zczy_hz_minsys.order.express.req.ListData
import com.zalravo.zczy_hz_minsys.order.express.req.RespEnsureExpressSign
import kotlinx.android.synthetic.main.activity_hand_input_success.*

import kotlin.jvm.JvmStatic

class HandInputBoundSuccessActivity : BaseActivity<OrderExpressMainModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context?, data: RespEnsureExpressSign) {
            // A null context makes this a no-op. The response travels as JSON text under
            // "jsonStr", the key that bindView and onNewIntent read.
            context ?: return
            val intent = Intent(context, HandInputBoundSuccessActivity::class.java)
            intent.putExtra("jsonStr", JsonUtil.toJson(data))
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context?, jsonStr: String) {
            context ?: return
            val intent = Intent(context, HandInputBoundSuccessActivity::class.java)
            intent.putExtra("jsonStr", jsonStr)
            context.startActivity(intent)
        }
    }

    var listData: List<ListData>? = null

   /**
    * Holds the most recently decoded response. The default instance is replaced as soon as
    * bindView decodes the extra.
    */
   var data: RespEnsureExpressSign? = RespEnsureExpressSign()

    override fun getLayout(): Int {
        return R.layout.activity_hand_input_success
    }

    override fun bindView(savedInstanceState: Bundle?) {
        val jsonStr = intent.getStringExtra("jsonStr")
        // Decodes the JSON written by start, so the extra must hold a serialized
        // RespEnsureExpressSign.
        data = Gson().fromJson(jsonStr, RespEnsureExpressSign::class.java)
        val adapter = BoundSuccessAdapter()
        swipeRefreshMoreLayout.setAdapter(adapter as BaseQuickAdapter<*, *>,false)
        swipeRefreshMoreLayout.addItemDecorationSize(30)
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this))
        // Pull-to-refresh is turned off because the list comes only from the intent and there is
        // nothing to reload.
        swipeRefreshMoreLayout.setRefreshEnabled(false)
        // Replaces the adapter's contents with the response list. The empty view set above appears
        // when that list has no entries.
        adapter.setNewData(data!!.list)
        // TextUtils.isEmpty is true for both null and "", so either one hides the message row.
        if (TextUtils.isEmpty(data?.returnMsg)) {
            tv_error_msg.visibility = View.GONE
        } else {
            tv_error_msg.visibility = View.VISIBLE
            tv_error_msg.text = data?.returnMsg
        }
        // The nullable String.equals returns false for a null type, so only the exact value "0"
        // takes the failure branch. For example, "1" or null both render as success.
        if (data?.type.equals("0")) {
            iv_scan_tag.setBackgroundResource(R.drawable.icon_failed)
            tv_scan_tag.text = ""
            tv_scan_tag.setTextColor(Color.parseColor("#FF602E"))
            tv_scan_next.text = "重新扫描"
        } else {
            iv_scan_tag.setBackgroundResource(R.drawable.icon_success)
            tv_scan_tag.text = "签收成功！"
            tv_scan_tag.setTextColor(Color.parseColor("#61B24D"))
            tv_scan_next.text = "扫描下一个"
        }
        // Request code 10000 is the value onActivityResult matches to read the scan.
        tv_scan_next.setOnClickListener(View.OnClickListener {
                var intent = Intent(
                    this@HandInputBoundSuccessActivity,
                    HWScanActivity::class.java
                )
                startActivityForResult(intent, 10000)

        })

    }

    override fun initData() {

    }

    /**
     * Repeats bindView's rendering for a newly delivered intent with a fresh adapter. It also
     * hides the tag text on failure and shows it on success, and leaves the next button's label as
     * it was.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val jsonStr = intent?.getStringExtra("jsonStr")
        data = Gson().fromJson(jsonStr, RespEnsureExpressSign::class.java)
        val adapter = BoundSuccessAdapter()
        swipeRefreshMoreLayout.setAdapter(adapter as BaseQuickAdapter<*, *>,false)
        swipeRefreshMoreLayout.addItemDecorationSize(30)
        swipeRefreshMoreLayout.setEmptyView(CommEmptyView.creatorDef(this))
        swipeRefreshMoreLayout.setRefreshEnabled(false)
        adapter.setNewData(data!!.list)
        if (TextUtils.isEmpty(data?.returnMsg)) {
            tv_error_msg.visibility = View.GONE
        } else {
            tv_error_msg.visibility = View.VISIBLE
            tv_error_msg.text = data?.returnMsg
        }
        if (data?.type.equals("0")) {//错误
            iv_scan_tag.setBackgroundResource(R.drawable.icon_failed)
            tv_scan_tag.text = "签收异常！"
            tv_scan_tag.visible(false)
            tv_scan_tag.setTextColor(Color.parseColor("#FF602E"))
        } else {//正确
            iv_scan_tag.setBackgroundResource(R.drawable.icon_success)
            tv_scan_tag.text = "签收成功！"
            tv_scan_tag.visible(true)
            tv_scan_tag.setTextColor(Color.parseColor("#61B24D"))
        }
        tv_scan_next.setOnClickListener(View.OnClickListener {
                var intent = Intent(
                    this@HandInputBoundSuccessActivity,
                    HWScanActivity::class.java
                )
                startActivityForResult(intent, 10000)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a missing result closes this screen whatever the request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            finish()
            return
        }
        when (requestCode) {
            10000 -> {
                // ScanUtil.RESULT carries the HmsScan, and its originalValue is the raw decoded
                // text.
                val obj: HmsScan = data.getParcelableExtra(ScanUtil.RESULT)
                if (obj != null) {
                    // Wraps the raw text in an RxCodeResult so handleDecode receives a single
                    // result object.
                    var item = RxCodeResult()
                    item.result = obj?.originalValue
                    handleDecode(item)
                    return
                }
            }
        }
    }

    /**
     * Checks run in order: a missing login shows a toast, an empty result shows a dialog, and only
     * then is a request sent.
     */
    private fun handleDecode(result: RxCodeResult?) {
        if (CommServer.getUserServer().login == null) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show()

            return
        }
        if (result == null || TextUtils.isEmpty(result.result)) {
            showDialogToast("扫描识别失败,重新扫描!")
            return
        }
        var code = TextUtils.split(result.result, ";")
        // The whole scanned string goes to ensureExpressSign unchanged.
        getViewModel(OrderExpressMainModel::class.java).ensureExpressSign(result.result)
    }


    /**
     * Takes the response delivered through the view model's LiveDataMatch binding. It relaunches
     * this screen with the response re-serialized, so the new outcome is rendered from the JSON
     * extra.
     */
    @LiveDataMatch
    fun onEnsureExpressSignSuccess(data: RespEnsureExpressSign) {
        start(this, JsonUtil.toJson(data))
    }
}
