package com.zalravo.plugin.wisdom.scancash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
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
