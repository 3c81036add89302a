package com.zalravo.plugin.wisdom.scancash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.scan.scaner.OnRxScanerListener
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.base.WisdomBaseActivity

/**
 * 扫码提现：扫描平台生成的提现二维码，识别成功后进入提现确认页
 */
class WisdomScanActivity : WisdomBaseActivity<BaseViewModel>(), OnRxScanerListener {

    companion object {
        @JvmStatic
        fun startUI(context: Context, businessType: String?) {
            val intent = Intent(context, WisdomScanActivity::class.java)
            intent.putExtra("businessType", businessType)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.wisdom_scan_activity

    override fun bindView(bundle: Bundle?) {
        // 扫码识别(摄像头扫码以识别结果输入代替)，识别结果交给 onSuccess
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            onSuccess(null, Result(findViewById<EditText>(R.id.et_code).text.toString().trim(), null, null, BarcodeFormat.QR_CODE))
        }
    }

    override fun initData() {
    }

    override fun onSuccess(type: String?, result: Result?) {
        val code = result?.text
        if (TextUtils.isEmpty(code)) {
            showDialogToast("扫描识别失败,重新扫描!")
            return
        }
        WisdomScanCashActivity.startUI(this, code!!, intent.getStringExtra("businessType"))
        finish()
    }

    override fun onFail(type: String?, message: String?) {
        showToast(message)
    }
}
