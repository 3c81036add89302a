/*
 * Not an Activity but a singleton whose start opens the 保障服务 H5 page inside the shared X5 web
 * screen under that title.
 */
package com.zalravo.zczy_hz_minsys.user.assure

import android.app.Activity
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig

/**
 * 保障服务：H5 页面（货物保障服务列表）
 */
object AssureListActivity {
    @JvmStatic
    fun start(activity: Activity?) {
        X5WebActivity.startContentUI(activity, "保障服务", HttpConfig.getWebUrl("/form_h5/h5_mobile/index.html#/assureList"))
    }
}
