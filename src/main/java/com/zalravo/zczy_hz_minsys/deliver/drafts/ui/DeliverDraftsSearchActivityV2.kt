/*
 * Hosts a drafts search screen built on DeliverDraftsNormalFragment. The search bar posts each
 * query as an EventDraftsSearch over RxBusEventManager, carrying the order type taken from the
 * intent. Although the fragment gets no order type when it is created, every search event still
 * carries one. The fragment's container is hidden at start and whenever the bar is cleared. It is
 * shown once a query is submitted.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.drafts.event.EventDraftsSearch
import com.zalravo.zczy_hz_minsys.deliver.widget.DeliverSearchBar

class DeliverDraftsSearchActivityV2 : BaseActivity<BaseViewModel>() {
    override fun getLayout(): Int {
        return R.layout.deliver_drafts_search_activity
    }

    /**
     * This value is resolved on first access and becomes "0" when start was not used or the extra
     * is missing.
     */
    private val eOrderType by lazy { intent.getStringExtra(EXTRA_ORDER_TYPE) ?: "0" }

    override fun bindView(bundle: Bundle?) {

        findViewById<DeliverSearchBar>(R.id.search_bar).setHint("货物名称/启运地/目的地/运单号")
        // Each submitted query reaches the fragment only through the bus event, and the container
        // is then made visible.
        findViewById<DeliverSearchBar>(R.id.search_bar).onSearchBlock = {
            RxBusEventManager.postEvent(EventDraftsSearch(eOrderType, it))

            ViewUtil.setVisible(findViewById(R.id.fragment), true)
        }
        // A clear event carries an empty query and a true flag, and the container is hidden again.
        findViewById<DeliverSearchBar>(R.id.search_bar).onClearBlock = {
            RxBusEventManager.postEvent(EventDraftsSearch(eOrderType, "", true))
            ViewUtil.setVisible(findViewById(R.id.fragment), false)
        }
    }

    override fun initData() {
        val instance = DeliverDraftsNormalFragment.instance(this, 4)
        val supportFragmentManager = supportFragmentManager
        val supportFragmentManagertransaction = supportFragmentManager.beginTransaction()
        supportFragmentManagertransaction.replace(R.id.fragment, instance)
        supportFragmentManagertransaction.hide(instance)
        // After this show the fragment itself is visible, so on-screen visibility depends only on
        // the container view set below.
        supportFragmentManagertransaction.show(instance)
        supportFragmentManagertransaction.commit()
        ViewUtil.setVisible(findViewById(R.id.fragment), false)
    }

    companion object {
        private const val EXTRA_ORDER_TYPE = "extra_order_type"

        @JvmStatic
        fun start(context: Context?, type: String) {
            // Nothing is started when the context is null.
            context?.let {
                val intent = Intent(it, DeliverDraftsSearchActivityV2::class.java)
                intent.putExtra(EXTRA_ORDER_TYPE, type)
                it.startActivity(intent)
            }
        }

    }
}
