/*
 * Feedback list screen: a paged pull-to-refresh list whose page requests go to the view model and
 * whose results return through onGetNetInfoSuccess. The toolbar's right button opens the add form,
 * and a successful return from it reloads the list. Tapping an item opens its detail by feedback
 * id. Sub-user permissions decide whether the add button is visible.
 */
package com.zalravo.zczy_hz_minsys.tickling

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.AppToolber
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.tickling.adapter.UserTicklingAdapter
import com.zalravo.zczy_hz_minsys.tickling.model.UserTicklingModel
import com.zalravo.zczy_hz_minsys.tickling.req.RspProblemListData

/**
 * 用户反馈问题列表
 */
class UserTicklingActivity : BaseActivity<UserTicklingModel>() {

    override fun getLayout(): Int {
        return R.layout.user_tickling_activity
    }

    /**
     * Resolved on first access rather than at construction, when no layout exists yet.
     */
    private val appToolber: AppToolber by lazy { findViewById<AppToolber>(R.id.appToolber) }

    override fun bindView(savedInstanceState: Bundle?) {
        // Child accounts whose add flag is not true get the right button hidden; the click
        // listener is set in both branches, so only visibility differs.
        if (SubUserAuthUtils.isChild() && !StringUtil.isTrue(SubUserAuthUtils.get().pfAdd)) {
            ViewUtil.setVisible(appToolber.tvRight, false)
            appToolber.setRightOnClickListener(View.OnClickListener { UserTicklingAddActivity.start(this@UserTicklingActivity, REQUEST_ADD) })
        } else {
            ViewUtil.setVisible(appToolber.tvRight, true)
            appToolber.setRightOnClickListener(View.OnClickListener { UserTicklingAddActivity.start(this@UserTicklingActivity, REQUEST_ADD) })

        }
        // The list must be configured before any refresh reaches the load listener.
        initList()
    }

    override fun initData() {
        // Starts the first load through the layout's refresh, which ends in the load listener
        // below.
        swipeToLoadLayout.onAutoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns leave the list untouched; only a confirmed add reloads it.
        if (Activity.RESULT_OK != resultCode) return
        when (requestCode) {
            REQUEST_ADD -> initData()
        }
    }

    private val ticklingTouchListener: OnItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val rspProblemListData= adapter.getItem(position)
            // The type check skips a null or foreign item at that position, so such taps are
            // ignored.
            if (rspProblemListData is RspProblemListData)
                UserTicklingDetailActivity.start(this@UserTicklingActivity,rspProblemListData.feedbackId)
        }
    }

    private fun initList() {
        val ticklingAdapter = UserTicklingAdapter()
        swipeToLoadLayout.setAdapter(ticklingAdapter, true)
        swipeToLoadLayout.setEmptyView(CommEmptyView.creatorDef(this))
        // 7dp spacing between items, converted to pixels for the current screen.
        swipeToLoadLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        // nowPage comes from the layout's paging; the answer arrives in onGetNetInfoSuccess.
        swipeToLoadLayout.setOnLoadListener2 { nowPage ->
            viewModel?.getNetInfo(nowPage)
        }
        swipeToLoadLayout.addOnItemListener(ticklingTouchListener)
    }
    private val swipeToLoadLayout: SwipeRefreshMoreLayout by lazy { findViewById<SwipeRefreshMoreLayout>(R.id.swipe_refresh_more_layout) }

    @LiveDataMatch
    fun onGetNetInfoSuccess(pageList: PageList<RspProblemListData>?) {
        // A null page list is passed on unchanged; the layout decides how to end the refresh.
        swipeToLoadLayout.onRefreshCompale(pageList)
    }

    companion object {
        private const val REQUEST_ADD = 0x41

        @JvmStatic
        fun start(fragment: Fragment) {
            // The intent is built from the fragment's context, but the activity is started through
            // the fragment itself.
            val intent = Intent(fragment.context, UserTicklingActivity::class.java)
            fragment.startActivity(intent)
        }

        @JvmStatic
        fun start(fragment: Context) {
            val intent = Intent(fragment, UserTicklingActivity::class.java)
            fragment.startActivity(intent)
        }
    }


}
