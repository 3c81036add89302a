/*
 * Hosts five tabs of returned-order lists and decides which actions each tab offers based on the
 * account type. initData queries the returned-order page, and the result arrives in
 * onReturnedOrderConfirmPageList. That method builds one ReturnedOrderConfirmListFragment per
 * title, binds them to the ViewPager through SlidingTabLayout, selects the tab passed to start and
 * sets the badges. Only the first three tabs vary: a null result, a child account
 * (SubUserAuthUtils.isChild) or any other account each give them different OperationConfig values,
 * and the last two cases also set a toolbar search entry. queryBadge re-runs the query later, and
 * queryBadgeSuccess refreshes only the badge counts.
 */
package com.zalravo.zczy_hz_minsys.order.confirm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.widget.AppToolber
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.order.R
import com.zalravo.zczy_hz_minsys.order.confirm.bean.OperationConfig
import com.zalravo.zczy_hz_minsys.order.confirm.bean.QueryReturnedOrderByTypeReq
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderItemBean
import com.zalravo.zczy_hz_minsys.order.confirm.bean.ReturnedOrderPageList

class ReturnedOrderConfirmListActivity : BaseActivity<ReturnedOrderConfirmModel>() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, index: Int = 0) {
            // A null context makes start a no-op; index picks the tab opened first, and defaults
            // to 0.
            context ?: return
            val i = Intent(context, ReturnedOrderConfirmListActivity::class.java)
            i.putExtra(EXTRA_INDEX, index)
            context.startActivity(i)
        }

        private const val EXTRA_INDEX = "extra_index"
    }

    override fun getLayout(): Int = R.layout.order_returned_confirm_list_activity

    override fun bindView(savedInstanceState: Bundle?) {
    }

    /**
     * Read lazily and only once, after the tabs exist, when the page result arrives.
     */
    private val eIndex by lazy {
        intent.getIntExtra(EXTRA_INDEX, 0)
    }

    override fun initData() {
        // queryBadge sends this same request, so the first page load and later badge refreshes
        // read the same counts.
        viewModel?.queryReturnedOrderByType(QueryReturnedOrderByTypeReq(0, "3"))
    }

    @LiveDataMatch
    fun onReturnedOrderConfirmPageList(data: ReturnedOrderPageList<ReturnedOrderItemBean>?) {
        // Titles and fragments are paired by position, so mFragmentList must end with exactly five
        // fragments in this order: status "3", "6", "2", "4", then "" under the last title.
        val mArrayTitle = arrayOf("未确认", "待处理", "已确认", "已打回", "全部")
        val mFragmentList = arrayListOf<Fragment>()
        // 未确认、待处理、已确认
        (
                if (data == null) {
                    // Without a page result, the first three tabs get only displayConfirmBtn = 8
                    // and displayDrawUpBack = 0, and no toolbar search listener is set.
                    mFragmentList.apply {
                        this.add(
                            ReturnedOrderConfirmListFragment.newInstance(
                                "3",
                                OperationConfig(displayConfirmBtn = 8, displayDrawUpBack = 0)
                            )
                        )
                        this.add(
                            ReturnedOrderConfirmListFragment.newInstance(
                                "6",
                                OperationConfig(displayConfirmBtn = 8, displayDrawUpBack = 0)
                            )
                        )
                        this.add(
                            ReturnedOrderConfirmListFragment.newInstance(
                                "2",
                                OperationConfig(displayConfirmBtn = 8, displayDrawUpBack = 0)
                            )
                        )
                    }
                } else {
                    when {
                        // 子账号
                        SubUserAuthUtils.isChild() -> {
                            // Both flags map "1" to 0 and anything else, including null, to 8. For
                            // example, ifChildBackReceipt "1" and ifDmInitiate "0" give canReject
                            // 0 and canBatchInitiate 8. These values apply to the first two tabs
                            // and to the search screen.
                            val canReject = if (data.ifChildBackReceipt == "1") 0 else 8
                            val canBatchInitiate =
                                if (data.ifDmInitiate == "1") 0 else 8

                            // For a child account only the first tab gets displayDraftSettle = 0.
                            // The third tab gets displayBatchReject = 8 and sets neither
                            // displayBatchInitiate nor displayUploadReturned, so OperationConfig's
                            // defaults apply there.
                            mFragmentList.apply {
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "3",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 0,
                                            displayDraftSettle = 0,
                                            displayBatchReject = canReject,
                                            displayBatchInitiate = canBatchInitiate,
                                            displayUploadReturned = true
                                        )
                                    )
                                )
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "6",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 0,
                                            displayDraftSettle = 8,
                                            displayBatchReject = canReject,
                                            displayBatchInitiate = canBatchInitiate,
                                            displayUploadReturned = true
                                        )
                                    )
                                )
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "2",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 0,
                                            displayDraftSettle = 8,
                                            displayBatchReject = 8
                                        )
                                    )
                                )
                            }

                            // The search screen receives the child account's canBatchInitiate and
                            // canReject values, together with an empty string and a default
                            // OperationConfig.
                            findViewById<AppToolber>(R.id.appToolber).setRightOnClickListener {
                                SearchReturnedOrderActivity.start(
                                    this@ReturnedOrderConfirmListActivity,
                                    canBatchInitiate,
                                    canReject,
                                    "",
                                    OperationConfig()
                                )
                            }
                        }
                        // 非子账号
                        else -> {
                            // Other accounts get 0 for batch reject and batch initiate on the
                            // first two tabs and 8 for displayDrawUpBack on all three; only the
                            // first tab gets displayDraftSettle = 0.
                            mFragmentList.apply {
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "3",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 8,
                                            displayDraftSettle = 0,
                                            displayBatchReject = 0,
                                            displayBatchInitiate = 0,
                                            displayUploadReturned = true
                                        )
                                    )
                                )
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "6",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 8,
                                            displayDraftSettle = 8,
                                            displayBatchReject = 0,
                                            displayBatchInitiate = 0,
                                            displayUploadReturned = true
                                        )
                                    )
                                )
                                this.add(
                                    ReturnedOrderConfirmListFragment.newInstance(
                                        "2",
                                        OperationConfig(
                                            displayConfirmBtn = 0,
                                            displayDrawUpBack = 8,
                                            displayDraftSettle = 8,
                                            displayBatchReject = 8,
                                            displayUploadReturned = true
                                        )
                                    )
                                )
                            }

                            // Here the search screen receives fixed 0 values instead of flags
                            // taken from the response.
                            findViewById<AppToolber>(R.id.appToolber).setRightOnClickListener {
                                SearchReturnedOrderActivity.start(
                                    this@ReturnedOrderConfirmListActivity,
                                    0,
                                    0,
                                    "",
                                    OperationConfig()
                                )
                            }
                        }
                    }
                }
                )
        // The last two tabs are the same in every case: status "4" with displayConfirmBtn = 8 and
        // displayDrawUpBack = 0, and an empty status with a default OperationConfig.
        mFragmentList.apply {
            this.add(
                ReturnedOrderConfirmListFragment.newInstance(
                    "4",
                    OperationConfig(displayConfirmBtn = 8, displayDrawUpBack = 0)
                )
            )
            this.add(ReturnedOrderConfirmListFragment.newInstance("", OperationConfig()))
        }
        // Each call binds the pager again with a newly built fragment list, passing this activity
        // along with the titles.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(
            findViewById<ViewPager>(R.id.viewPager),
            mArrayTitle,
            this,
            mFragmentList
        )

        // The tab is selected only after setViewPager, because the tabs exist only once the pager
        // is bound.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setCurrentTab(eIndex)
        setBadge(data)
    }

    /**
     * Only sends the request; the counts arrive in queryBadgeSuccess, which updates the badges
     * without rebuilding the tabs.
     */
    fun queryBadge() {
        viewModel?.queryBadge(QueryReturnedOrderByTypeReq(0, "3"))
    }


    @LiveDataMatch
    fun queryBadgeSuccess(data: ReturnedOrderPageList<ReturnedOrderItemBean>?) {
        setBadge(data)
    }

    /**
     * Counts arrive as strings and go through toIntOrNull with 0 as the fallback. For example,
     * totalUnReceiptSize "12" shows 12 on tab 0, while null, "" or "abc" all become 0 and hide
     * that badge. A null page therefore hides all three badges.
     */
    fun setBadge(data: ReturnedOrderPageList<ReturnedOrderItemBean>?) {
        //未确认数量
        val totalUnReceipt = data?.totalUnReceiptSize?.toIntOrNull() ?: 0
        showBadge(totalUnReceipt, 0)

        //待处理数量
        val totalTodo = data?.totalToDealSize?.toIntOrNull() ?: 0
        showBadge(totalTodo, 1)

        //第三个标签的数量
        val totalStatus5 = data?.totalStatus5Size?.toIntOrNull() ?: 0
        showBadge(totalStatus5, 2)
    }

    /**
     * Only positive counts show a badge; zero or a negative count hides the badge at pos, so a
     * stale number is cleared when a refresh returns 0.
     */
    private fun showBadge(count: Int, pos: Int) {
        if (count > 0) {
            findViewById<SlidingTabLayout>(R.id.tabLayout).showMsg(pos, count)
        } else {
            findViewById<SlidingTabLayout>(R.id.tabLayout).hideMsg(pos)
        }
    }
}
