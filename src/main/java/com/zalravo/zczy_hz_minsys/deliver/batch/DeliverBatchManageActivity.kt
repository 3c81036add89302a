/*
 * Shows batch goods orders in four tabs (in progress, offline, cancelled, completed), each a
 * DeliverBatchFragment, in a ViewPager driven by a SlidingTabLayout. The four fragments are
 * fields, so initData puts these same instances into the pager and the RxBus handler can refresh
 * them later. The handler reads a RxDeliverBatchRefresh, switches to a tab and reloads that tab's
 * fragment. The toolbar's right button opens SearchBatchActivity.
 */
package com.zalravo.zczy_hz_minsys.deliver.batch

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.ui.UtilStatus
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.deliver.R

class DeliverBatchManageActivity : BaseActivity<BaseViewModel>() {

    /**
     * The titles are matched to mFragmentList by position, so the two orders must stay the same.
     */
    private val mTitles = arrayOf("进行中", "已下线", "已取消", "已完成")
    private val process = DeliverBatchFragment.newInstance("2")
    private val offline = DeliverBatchFragment.newInstance("3")
    private val cancle = DeliverBatchFragment.newInstance("4")
    private val completed = DeliverBatchFragment.newInstance("5")

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context makes this a no-op instead of a crash.
            if (null == context) { return }
            val intent = Intent(context, DeliverBatchManageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.deliver_batch_manage_main_activity
    }

    override fun bindView(state: Bundle?) {
        UtilStatus.initStatus(this, Color.WHITE)
        findViewById<AppToolber>(R.id.toolbar)
                .setRightOnClickListener {
                    SearchBatchActivity.start(this@DeliverBatchManageActivity)
                }
    }

    override fun initData() {

        // The order of the adds sets the tab indices: 0 process, 1 offline, 2 cancle, 3 completed.
        // The event handler below hard-codes these indices.
        val mFragmentList = ArrayList<Fragment>()
        mFragmentList.add(process)
        mFragmentList.add(offline)
        mFragmentList.add(cancle)
        mFragmentList.add(completed)
        findViewById<SlidingTabLayout>(R.id.tab_layout)
                .setViewPager(findViewById(R.id.viwepager), mTitles, this, mFragmentList)
        findViewById<ViewPager>(R.id.viwepager).currentItem = 0

    }

    /**
     * The handler maps editType "1" to tab 0, "0" to tab 1 and "2" to tab 2, and refreshes that
     * tab's fragment. Any other value, including the default empty string, changes nothing. The
     * completed tab is never refreshed from here.
     */
    @RxBusEvent(from = "批量货列表操作")
    fun onRxDeliverBatchRefreshSuccess(data: RxDeliverBatchRefresh) {
        when (data.editType) {
            "1" -> {
                findViewById<ViewPager>(R.id.viwepager).currentItem = 0
                process.refreshData()
            }
            "0" -> {
                findViewById<ViewPager>(R.id.viwepager).currentItem = 1
                offline.refreshData()
            }
            "2" -> {
                findViewById<ViewPager>(R.id.viwepager).currentItem = 2
                cancle.refreshData()
            }
        }
    }

}
