/*
 * Shows a two-tab screen for an order change: the first tab lists waybill changes and the second
 * shows change history. initCommonTab builds the tab titles and their fragments in matching order,
 * then hands both lists to CommonTabLayout, which swaps the selected fragment into frame_layout.
 */
package com.zalravo.zczy_hz_minsys.order.change

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.change.manage.ui.OrderChangeFragmentChanged
import com.zalravo.zczy_hz_minsys.order.change.manage.ui.OrderChangeFragmentHistory

class OrderChangeMainActivity : BaseActivity<BaseViewModel>() {

    companion object {
        @JvmStatic
        fun start(fragment: Fragment) {
            fragment.apply {
                startActivity(Intent(context, OrderChangeMainActivity::class.java))
            }
        }
    }

    /**
     * Index i of fragments belongs to tab i of tabEntitys, so both lists must be filled in the
     * same order.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val tabEntitys: ArrayList<CustomTabEntity> = ArrayList()

    override fun getLayout(): Int = R.layout.order_change_main_activity

    /**
     * Both lists are fields that only grow, so initCommonTab must run once per activity or the
     * tabs and fragments would be duplicated.
     */
    override fun bindView(p0: Bundle?) {
        initCommonTab()
    }

    override fun initData() {
    }

    private fun initCommonTab() {
        val commonTabLayout = findViewById<CommonTabLayout>(R.id.common_tab_layout)

        val tabEntity1 = CommonTabEntity().also { it.title = "运单变更" }
        val tabEntity2 = CommonTabEntity().also { it.title = "变更历史" }
        tabEntitys.add(tabEntity1)
        tabEntitys.add(tabEntity2)

        fragments.add(OrderChangeFragmentChanged.instance(this))
        fragments.add(OrderChangeFragmentHistory.instance(this))

        commonTabLayout.setTabData(tabEntitys, this, R.id.frame_layout, fragments)

        // Opens on the waybill change tab.
        commonTabLayout.currentTab = 0
    }
}
