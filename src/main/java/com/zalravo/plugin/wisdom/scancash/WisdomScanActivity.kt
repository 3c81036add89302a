/*
 * Opens the scan screen for a result as soon as initData runs, then turns its HmsScan result into
 * a zxing Result so that the single onSuccess path handles it. A non-empty code opens
 * WisdomScanCashActivity with the code and with the businessType extra passed on from startUI, and
 * this screen then closes. A cancelled scan, or one with no result, closes this screen at once.
 * Empty decoded text instead keeps the screen open with a dialog toast, and onFail only shows a
 * toast.
 */
package com.zalravo.plugin.wisdom.scancash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.scan.scaner.OnRxScanerListener
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity
import com.zalravo.zczy_hz_minsys.order.express.scan.HWScanActivity

/**
 * 扫码提现：扫描平台生成的提现二维码，识别成功后进入提现确认页
 */
class WisdomScanActivity : WisdomBaseActivity<BaseViewModel>(), OnRxScanerListener {

    companion object {
        private const val REQUEST_SCAN = 0x2710

        @JvmStatic
        fun startUI(context: Context, businessType: String?) {
            val intent = Intent(context, WisdomScanActivity::class.java)
            intent.putExtra("businessType", businessType)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.wisdom_scan_activity

    override fun bindView(bundle: Bundle?) {
    }

    override fun initData() {
        // 扫码（与回单签收同一扫码页，只取扫码结果），识别结果交给 onSuccess
        startActivityForResult(Intent(this, HWScanActivity::class.java).putExtra("plain", true), REQUEST_SCAN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_SCAN) return
        val scan = data?.getParcelableExtra<HmsScan>(ScanUtil.RESULT)
        // Both a cancelled scan and a missing result parcel end here, returning the user to the
        // previous screen.
        if (resultCode != Activity.RESULT_OK || scan == null) {
            finish()
            return
        }
        // The format is always tagged QR_CODE and the type is null; onSuccess reads only the text.
        onSuccess(null, Result(scan.originalValue, null, null, BarcodeFormat.QR_CODE))
    }

    override fun onSuccess(type: String?, result: Result?) {
        val code = result?.text
        if (TextUtils.isEmpty(code)) {
            showDialogToast("扫描识别失败,重新扫描!")
            return
        }
        // code cannot be null here, because TextUtils.isEmpty already returned for null.
        WisdomScanCashActivity.startUI(this, code!!, intent.getStringExtra("businessType"))
        finish()
    }

    override fun onFail(type: String?, message: String?) {
        // Unlike the empty-code case, a failure does not finish the screen.
        showToast(message)
    }
}
