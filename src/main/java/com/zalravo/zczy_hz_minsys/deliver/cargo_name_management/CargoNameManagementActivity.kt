/*
 * Shows cargo names in four tabs and sends taps on the toolbar's right action, the search field
 * and the sort button to the add, search and sort screens. bindView sets up those click handlers
 * first. It then creates one CargoNameFragment per tab, each given a status code string, and
 * passes the titles and fragments to the tab layout, which pairs them by position.
 */
package com.zalravo.zczy_hz_minsys.deliver.cargo_name_management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.Button
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.cargo_name_management.model.CargoNameManagementModel

/**
 * 货物名称管理页面
 */
class CargoNameManagementActivity : BaseActivity<CargoNameManagementModel>() {
    override fun getLayout(): Int {
        return R.layout.deliver_cargo_name_management_activity
    }

    override fun initData() {
    }

    override fun bindView(savedInstanceState: Bundle?) {
        initClick()
        val tabTitle = arrayOf("全部", "审核中", "已通过", "已驳回")
        val fragments = ArrayList<Fragment>(4)
        // Fragments are matched to tabTitle by index, so the codes are not in tab order: the first
        // title gets "4", the second "3", the third "1" and the fourth "2".
        fragments.add(CargoNameFragment.newInstance("4"))
        fragments.add(CargoNameFragment.newInstance("3"))
        fragments.add(CargoNameFragment.newInstance("1"))
        fragments.add(CargoNameFragment.newInstance("2"))
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager),  tabTitle,this, fragments)
    }

    private fun initClick() {
        findViewById<AppToolber>(R.id.toolbar).setRightOnClickListener {
            AddCargoNameActivity.start(this)
        }
        findViewById<TextView>(R.id.txtSearchCargoName).setOnClickListener {
            SearchCargoNameActivity.start(this)
        }
        findViewById<Button>(R.id.btnSort).setOnClickListener {
            SortCargoNameActivity.start(this)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context makes start do nothing.
            if (context != null) {
                val intent = Intent(context, CargoNameManagementActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
