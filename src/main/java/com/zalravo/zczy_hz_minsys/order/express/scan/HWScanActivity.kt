/*
 * Takes a code typed or filled into the box and returns it to the caller with RESULT_OK, as an
 * HmsScan under ScanUtil.RESULT; it can also hand off to the manual input screen. With the plain
 * extra set, the labels switch to generic QR-code wording and the manual input entry is hidden.
 */
package com.zalravo.zczy_hz_minsys.order.express.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.order.R

/**
 * 扫描磅单码（华为扫码）；识别结果以 ScanUtil.RESULT 返回，也可转手动输入
 * 带 plain 启动时（智运宝扫码、网页版登录）只取扫码结果：普通扫码标题，不转手动输入
 */
class HWScanActivity : BaseActivity<BaseViewModel>() {

    override fun getLayout(): Int = R.layout.order_hw_scan_activity

    override fun bindView(bundle: Bundle?) {
        if (intent.getBooleanExtra("plain", false)) {
            findViewById<AppToolber>(R.id.appToolbar).setTitle("扫一扫")
            findViewById<TextView>(R.id.tv_code_name).text = "二维码"
            findViewById<EditText>(R.id.et_code).hint = "扫描或输入二维码"
            findViewById<View>(R.id.tv_hand_input).visibility = View.GONE
        }
        findViewById<View>(R.id.tv_sure).setOnClickListener {
            val code = findViewById<EditText>(R.id.et_code).text.toString().trim()
            // An empty code shows a toast and returns no result.
            if (code.isEmpty()) {
                showToast("扫描识别失败,重新扫描!")
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra(ScanUtil.RESULT, HmsScan(code)))
            finish()
        }
        findViewById<View>(R.id.tv_hand_input).setOnClickListener {
            // This screen finishes without calling setResult, so its caller sees the default
            // RESULT_CANCELED from it.
            HandInputBoundctivity.start(this)
            finish()
        }
    }

    override fun initData() {
    }
}
