/*
 * Hosts two PledgeMainFragment tabs and gives the toolbar's right text a route to
 * PledgeMainSearchActivity. bindView builds the tabs and registers that click. onSingleClick then
 * matches the clicked view by identity. Tab titles and fragments are added in the same order, so
 * each tab index maps to the fragment at that index.
 */
package com.zalravo.zczy_hz_minsys.order.pledge

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.pledge.ui.PledgeMainFragment
import kotlinx.android.synthetic.main.pledge_main_activity.*

import java.util.ArrayList

class PledgeMainActivity : BaseActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PledgeMainActivity::class.java))
        }
    }

    /**
     * Index-aligned with tabEntity, and filled once by initCommonTab.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val tabEntity = ArrayList<CustomTabEntity>()

    override fun getLayout() = R.layout.pledge_main_activity

    override fun bindView(bundle: Bundle?) {
        initCommonTab()
        bindClickEvent(appToolber.tvRight)
    }

    override fun onSingleClick(v: View) {
        super.onSingleClick(v)
        // Comparison is by view identity, so only the registered toolbar text opens search.
        when (v) {
            appToolber.tvRight -> {
                PledgeMainSearchActivity.start(this)
            }
            else -> {

            }
        }
    }

    /**
     * Everything is set up in bindView, so nothing is loaded here.
     */
    override fun initData() {
    }

    /**
     * 初始化待追回/已追回TabLayout
     */
    private fun initCommonTab() {

        tabEntity.add(CommonTabEntity().apply {
            title = "待追回"
        })

        tabEntity.add(CommonTabEntity().apply {
            title = "已追回"
        })

        // The string argument passes the tab index, "0" or "1", in the same order as the titles
        // above.
        fragments.add(PledgeMainFragment.newInstance(0.toString()))
        fragments.add(PledgeMainFragment.newInstance(1.toString()))

        // Fragments are placed in frame_layout, and the first tab is selected afterwards.
        common_tab_layout.setTabData(tabEntity, this, R.id.frame_layout, fragments)
        common_tab_layout.currentTab = 0
    }
}
