/*
 * Confirmation screen shown after a carrier is chosen. It sets RESULT_OK as soon as initData runs,
 * so the result is already set when the screen closes, and the confirm button's only job is to
 * close it.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.deliver.R

/**
 * 一般货源 - 选择承运人成功页面
 */
class DeliverNormalChooseSuccessActivity: BaseActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, DeliverNormalChooseSuccessActivity::class.java)
            // The caller receives the result in its onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_normal_choose_success_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        bindClickEvent(findViewById<TextView>(R.id.btn_sure))
    }

    override fun initData() {
        setResult(Activity.RESULT_OK)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        when (v.id) {
            R.id.btn_sure -> {
                finish()
            }
            else -> {
            }
        }
    }
}
