/*
 * Shows the settlement application screen as four tabs of SettlementApplicationListFragment, with
 * counts on two of the tab titles. initData starts two model requests, and the model posts each
 * result under a key that matches the name of a @LiveDataMatch method here. The tabs are built
 * only when querySettlementPlatformSuccess runs, so the start index is applied at that point.
 * setPlatform stores a platform selection, and the toolbar search button passes that value on.
 */
package com.zalravo.zczy_hz_minsys.order.settlement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.CommServer
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.settlement.bean.GetNotConfirmCountReq
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementCountBean
import com.zalravo.zczy_hz_minsys.order.settlement.bean.SettlementPlatformRes
import kotlinx.android.synthetic.main.order_settlement_application_list_activity.*

class SettlementApplicationListActivity :
    BaseActivity<SettlementApplicationModel>() {

    // start() returns without doing anything when the context is null; index picks the tab
    // selected first and defaults to 0, the first tab.
    companion object {
        private const val EXTRA_INDEX = "extra_index"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, index: Int = 0) {
            if (context == null)
                return
            val intent = Intent(context, SettlementApplicationListActivity::class.java)
            intent.putExtra(EXTRA_INDEX, index)
            context.startActivity(intent)
        }
    }

    // Read lazily from the launching intent, defaulting to 0; it is only used after the tabs
    // exist.
    private val eIndex by lazy { intent.getIntExtra(EXTRA_INDEX, 0) }

    override fun getLayout(): Int {
        return R.layout.order_settlement_application_list_activity
    }

    override fun bindView(savedInstanceState: Bundle?) {
        // Passes the latest value given to setPlatform, which stays empty until something calls
        // it.
        appToolbar.setRightOnClickListener {
            SearchSettlementApplicationActivity.start(
                this,
                consignorSubSelect
            )
        }
    }

    override fun initData() {
        queryBadge()

        // Falls back to an empty childId when nobody is logged in, so the request is still sent.
        val childId =
            CommServer.getUserServer()?.getLogin()?.childId ?: ""
        viewModel?.querySettlementPlatform(childId)
    }

    // Sends the current userId, which may be null without a login; the counts come back to
    // getNotConfirmAndRejectedNumSuccess.
    fun queryBadge() {
        viewModel?.getNotConfirmAndRejectedNum(
            GetNotConfirmCountReq(
                CommServer.getUserServer()?.getLogin()?.userId
            )
        )
    }

    @LiveDataMatch
    fun querySettlementPlatformSuccess(data: SettlementPlatformRes) {
        // An empty or null platform list only shows a toast; the tabs below are still built.
        if (data.dataList.isNullOrEmpty()) {
            showToast("结算申请相关请求失败，请稍后再试试")
        }
        val titles = arrayOf("未结算", "已结算", "已驳回", "全部")
        // Fragments are added in the same order as titles; the later tabs pass types 1, 2 and -1
        // and keep the default second argument.
        val list = java.util.ArrayList<Fragment>(4)
        //是否显示结算按钮。 委托方才能结算，子账号要去后台取这个参数，为1就能结算
        if (SubUserAuthUtils.isChild()) {
            if (data.isChildSettleApplyFlag == "1") {
                list.add(SettlementApplicationListFragment.newInstance(0, true))
            } else {
                list.add(SettlementApplicationListFragment.newInstance(0, false))
            }
        } else {
            list.add(SettlementApplicationListFragment.newInstance(0, true))
        }
        list.add(SettlementApplicationListFragment.newInstance(1))
        list.add(SettlementApplicationListFragment.newInstance(2))
        list.add(SettlementApplicationListFragment.newInstance(-1))

        tabLayout.setViewPager(viewPager, titles, this, list)
        // Set after setViewPager, because the tabs must exist before one can be selected.
        tabLayout.currentTab = eIndex
    }

    @LiveDataMatch
    fun getNotConfirmAndRejectedNumSuccess(res: SettlementCountBean) {
        // Badges go on the first tab and the third tab (index 2); a null count becomes 0, which
        // hides that badge.
        showBadge(res.settleApplyCount ?: 0, 0)
        showBadge(res.settleApplyRejectCount ?: 0, 2)


    }

    // For example, count 3 at pos 2 shows 3 on the third tab with margins 14f and 8f, while 0 or a
    // negative count hides that badge.
    private fun showBadge(count: Int, pos: Int) {
        if (count > 0) {
            tabLayout.showMsg(pos, count)
            tabLayout.setMsgMargin(pos, 14f, 8f)
        } else {
            tabLayout.hideMsg(pos)
        }
    }

    // 货主子账号选择
    private var consignorSubSelect: String = ""
    fun setPlatform(consignorSubSelect: String) {
        this.consignorSubSelect = consignorSubSelect
    }


}
