/*
 * Hosts the consignor advance-payment confirmation screen. It has three tabs (未确认, 已确认, 全部), and
 * each tab is backed by a list fragment swapped into the frame layout. A toolbar action opens the
 * search screen. Each time the screen resumes, it asks the view model for the delivered-order
 * count, and the LiveDataMatch handler turns that count into a badge on the first tab. Selecting
 * or reselecting a tab asks that tab's fragment to refresh itself.
 */
package com.zalravo.zczy_hz_minsys.order.consignor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.consignor.model.OrderConsignorConfirmMainModel
import com.zalravo.zczy_hz_minsys.order.consignor.req.Rsp4QueryDeliverOrderCountForMobile
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmFragment1UnConfirm
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmFragment2Confirmed
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmFragment3All
import com.zalravo.zczy_hz_minsys.order.consignor.ui.OrderConsignorConfirmSearchActivity

/**
 * 委托单预付款确认（主页面）
 */
class OrderConsignorConfirmMainActivity : BaseActivity<OrderConsignorConfirmMainModel>() {

    override fun getLayout(): Int {
        return R.layout.order_consignor_confirm_main_activity
    }

    override fun bindView(bundle: Bundle?) {
        // The toolbar's right-hand action only launches the search screen; nothing comes back from
        // it here.
        findViewById<AppToolber>(R.id.appToolber).setRightOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                OrderConsignorConfirmSearchActivity.start(this@OrderConsignorConfirmMainActivity)
            }
        })
        initCommonTabLayout()
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The query runs on every resume, not only at creation, so the first-tab badge is re-read
        // each time the user returns to this screen. If the view model is null, nothing is
        // queried.
        viewModel?.queryDeliverOrderCountForMobile()
    }

    private fun initCommonTabLayout() {
        // common tab layout
        val tabEntities = ArrayList<CustomTabEntity>()
        tabEntities.add(CommonTabEntity().apply { title = "未确认" })
        tabEntities.add(CommonTabEntity().apply { title = "已确认" })
        tabEntities.add(CommonTabEntity().apply { title = "全部" })
        val fragments = arrayListOf<Fragment>()
        fragments.add(OrderConsignorConfirmFragment1UnConfirm.newInstance(this))
        fragments.add(OrderConsignorConfirmFragment2Confirmed.newInstance(this))
        fragments.add(OrderConsignorConfirmFragment3All.newInstance(this))
        findViewById<CommonTabLayout>(R.id.common_tab_layout).apply {
            // setTabData hands switching over to the tab layout, which places the fragments into
            // frame_layout through this activity's fragment manager.
            setTabData(tabEntities, this@OrderConsignorConfirmMainActivity, R.id.frame_layout, fragments)
            setOnTabSelectListener(object : OnTabSelectListener {

                // Reselecting the tab that is already open also refreshes it, so tapping the
                // active tab reloads its list.
                override fun onTabReselect(position: Int) {
                    refresh(position)
                }

                override fun onTabSelect(position: Int) {
                    refresh(position)
                }

                private fun refresh(position: Int) {
                    val fragment = fragments[position]
                    // A fragment that is not a BaseFragment is simply not refreshed.
                    if (fragment is BaseFragment<*>) {
                        fragment.refresh()
                    }
                }
            })

            // The screen opens on the first (unconfirmed) tab.
            currentTab = 0
        }
    }

    @LiveDataMatch
    fun onQueryDeliverOrderCountForMobile(data: Rsp4QueryDeliverOrderCountForMobile?) {
        // totalSize arrives as a string, so a null response, a null field or non-numeric text all
        // fall back to 0. For example, "12" puts a badge of 12 on tab 0, while "abc" or "" hides
        // the badge.
        val count = data?.totalSize?.toIntOrNull() ?: 0
        if (count > 0) {
            findViewById<CommonTabLayout>(R.id.common_tab_layout).showMsg(0, count)
        } else {
            findViewById<CommonTabLayout>(R.id.common_tab_layout).hideMsg(0)
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context?) {
            // A null context makes start do nothing instead of throwing.
            if (null == context) {
                return
            }

            val intent = Intent(context, OrderConsignorConfirmMainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
