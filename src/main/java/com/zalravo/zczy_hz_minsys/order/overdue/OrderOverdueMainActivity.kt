/*
 * Shows overdue orders in two tabs, one per fragment: OrderOverdueUndoFragment first and
 * OrderOverdueDoneFragment second, placed into frame_layout by CommonTabLayout. start opens the
 * screen from any non-null Context. bindView builds the tab entries and the fragment list in
 * matching order, so a tab index also picks its fragment. Selecting or reselecting a tab asks that
 * fragment to refresh, and initData does nothing.
 */
package com.zalravo.zczy_hz_minsys.order.overdue

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.overdue.fragment.OrderOverdueDoneFragment
import com.zalravo.zczy_hz_minsys.order.overdue.fragment.OrderOverdueUndoFragment

class OrderOverdueMainActivity : BaseActivity<BaseViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context is ignored, and no activity is started.
            if (context != null) {
                val intent = Intent(context, OrderOverdueMainActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayout(): Int = R.layout.order_overdue_main_activity

    override fun initData() {
    }

    override fun bindView(bundle: Bundle?) {
        initCommonTabLayout()
    }

    private fun initCommonTabLayout() {
        // Tab entries and fragments must keep the same order and size, because refresh looks up
        // fragments by tab position. For example, position 1 gives OrderOverdueDoneFragment.
        val mTabEntities = ArrayList<CustomTabEntity>()
        val undoItem = CommonTabEntity()
        undoItem.title = "待处理"
        mTabEntities.add(undoItem)
        val doneItem = CommonTabEntity()
        doneItem.title = "处理完成"
        mTabEntities.add(doneItem)

        val fragments = ArrayList<Fragment>()
        fragments.add(OrderOverdueUndoFragment.newInstance(this))
        fragments.add(OrderOverdueDoneFragment.newInstance(this))

        // The activity is passed in so the tab layout can mount the fragments into frame_layout.
        findViewById<CommonTabLayout>(R.id.common_tab_layout).setTabData(mTabEntities, this, R.id.frame_layout, fragments)
        // Select and reselect both call refresh, so tapping the tab already shown also reloads its
        // list.
        findViewById<CommonTabLayout>(R.id.common_tab_layout).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
                refresh(position)
            }

            override fun onTabSelect(position: Int) {
                refresh(position)
            }

            private fun refresh(position: Int) {
                val fragment = fragments[position]
                // refresh is only on BaseFragment, so any other fragment type is skipped; both
                // fragments here are BaseFragment subclasses.
                if (fragment is BaseFragment<*>) {
                    fragment.refresh()
                }
            }
        })
        // Index 0 makes the undo list the tab shown when the screen opens.
        findViewById<CommonTabLayout>(R.id.common_tab_layout).currentTab = 0
    }
}
