/*
 * Hosts the draft-box list fragment and a toolbar search button. The activity follows which tab is
 * showing by listening for EventChangeDrafts on RxBus. It then hands that tab's order type to
 * DeliverDraftsSearchActivity when the user opens search. Until an event arrives, the search uses
 * type "0".
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.AnyUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts

/**
 * 货主草稿箱
 * */
open class DeliverDraftsMainActivity : BaseActivity<BaseViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context ends the call without starting anything.
            if (AnyUtil.isNull(context)) return
            val intent = Intent(context, DeliverDraftsMainActivity::class.java)
            context?.startActivity(intent)
        }

    }

    /** 搜索逻辑 - 记录当前展示的tab对应的类型 */
    private var draftsShowingOrderType: String = "0"

    override fun getLayout(): Int {
        return R.layout.deliver_drafts_main_activity
    }

    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            // 搜索页
            DeliverDraftsSearchActivity.start(this, draftsShowingOrderType)
        }
    }

    override fun initData() {
        // The 3 passed here is the same comeType that onEventChangeDrafts filters on.
        val fragment = DeliverDraftsMainFragment.instance(this, 3)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment, fragment)
        ft.hide(fragment)
        ft.show(fragment)
        ft.commit()
    }

    /** 草稿箱 当前显示的tab - 用于搜索 */
    @RxBusEvent(from = "草稿箱 当前显示的tab")
    fun onEventChangeDrafts(data: EventChangeDrafts) {
        // Events with any other comeType come from other hosts and must not change this screen's
        // search type.
        if (data.comeType != 3) return
        draftsShowingOrderType = data.orderType
    }

}
