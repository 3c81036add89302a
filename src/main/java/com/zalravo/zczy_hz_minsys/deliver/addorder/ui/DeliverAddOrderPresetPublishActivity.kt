/*
 * Shows the preset-publish layout without loading data or binding views; start is the way to open
 * it.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.deliver.R

//预设发布
class DeliverAddOrderPresetPublishActivity : BaseActivity<BaseViewModel>() {

    override fun getLayout() = R.layout.deliver_add_order_preset_publish_activity

    override fun initData() {
    }

    override fun bindView(savedInstanceState: Bundle?) {

    }


    companion object {
        /**
         * A null context makes this a no-op, and no extras are passed.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, DeliverAddOrderPresetPublishActivity::class.java))
        }
    }
}
