/*
 * Shows a screen for changing an order's delivery details. start() puts an order id and a query
 * type into the Intent, and initData() reads them back to pick one fragment for the frame layout.
 * The toolbar's right button does not save anything here; it only posts a save event on the Rx bus
 * for subscribers to handle.
 */
package com.zalravo.zczy_hz_minsys.order.change.deliverinfo.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.deliverinfo.event.RxEventDoSave

/**
 * 修改送货信息
 *
 */

class OrderChangeDeliverInfoActivity : BaseActivity<BaseViewModel>() {

    /**
     * Both extras are read on first use, and a missing extra becomes an empty string rather than
     * null.
     */
    private val eOrderId: String by lazy {
        intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
    }
    private val eQueryType: String by lazy {
        intent.getStringExtra(EXTRA_QUERY_TYPE) ?: ""
    }

    override fun getLayout(): Int {
        return R.layout.order_change_info_activity
    }

    override fun bindView(bundle: Bundle?) {
        findViewById<AppToolber>(R.id.appToolber).setRightOnClickListener {
            // Each tap posts a new RxEventDoSave.
            RxBusEventManager.postEvent(RxEventDoSave())
        }
    }

    override fun initData() {
        // "3" and "4" both open the Type3 fragment, which also gets the query type. "5", any other
        // value and the empty default all open the Type5 fragment.
        val fragment1: Fragment = when (eQueryType) {
            "2" -> {
                OrderChangeDeliverInfoType2Fragment.instance(this, eOrderId)
            }
            "3" -> {
                OrderChangeDeliverInfoType3Fragment.instance(this, eOrderId, eQueryType)
            }
            "4" -> {
                OrderChangeDeliverInfoType3Fragment.instance(this, eOrderId, eQueryType)
            }
            "5" -> {
                OrderChangeDeliverInfoType5Fragment.instance(this, eOrderId)
            }
            else -> {
                OrderChangeDeliverInfoType5Fragment.instance(this, eOrderId)
            }
        }
        val fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, fragment1);
        fragmentTransaction.hide(fragment1);
        fragmentTransaction.show(fragment1);
        fragmentTransaction.commit();
    }

    companion object {

        private const val EXTRA_ORDER_ID = "extra_order_id"
        private const val EXTRA_QUERY_TYPE = "extra_query_type"

        @JvmStatic
        fun start(context: Context?, orderId: String, queryType: String) {
            // With a null context the call returns and nothing is started.
            if (context == null) return
            val intent = Intent(context, OrderChangeDeliverInfoActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_QUERY_TYPE, queryType)
            context.startActivity(intent)
        }
    }

}
