/*
 * Shows a paged, pull-to-refresh list of invited users along with their total count. bindView
 * attaches the adapter, the empty view and this screen as the load listener, then starts a
 * refresh. onLoadUI turns each requested page number into a ReqInvitedUsers and sends it to the
 * view model. The result comes back through queryInvitedUsersSuccess, which updates the count
 * label and hands the page to the refresh layout.
 */
package com.zalravo.zczy_hz_minsys.user.invitation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.zalravo.comm.http.entity.PageList
import com.zalravo.comm.ui.BaseActivity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.pulltorefresh.CommEmptyView
import com.zalravo.comm.widget.pulltorefresh.OnLoadingListener2
import com.zalravo.comm.widget.pulltorefresh.SwipeRefreshMoreLayout
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.user.invitation.bean.MyInvitationBean
import com.zalravo.zczy_hz_minsys.user.invitation.req.ReqInvitedUsers

open class MyInvitationActivity : BaseActivity<InvitationModel>(), OnLoadingListener2 {

    companion object  {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyInvitationActivity::class.java)
            context.startActivity(intent)
        }
    }

//    ①用户人像 ②用户昵称   ③用户角色  ④加入时间

    val tvInvitationNumber : TextView by lazy {
        // Lazy, so the view is looked up on first use and must not be read before the content view
        // exists.
        findViewById(R.id.tv_user_invitation_number) }

    val swipeRefreshMoreLayout : SwipeRefreshMoreLayout by lazy {
        findViewById(R.id.swipe_refresh_more_layout)  }

    val invitationAdapter : MyInvitationAdapter = MyInvitationAdapter()

    override fun bindView(bundle: Bundle?) {
        swipeRefreshMoreLayout.setAdapter(invitationAdapter , true)
        swipeRefreshMoreLayout.addItemDecorationSize(ResUtil.dp2px(7f))
        swipeRefreshMoreLayout.setEmptyView(
            CommEmptyView.creator(this, R.drawable.evalutate_no_information,
            "没有找到相关信息")
        )
        swipeRefreshMoreLayout.setOnLoadListener2(this)
        // Runs after the listener is registered, so that the first load has somewhere to report.
        swipeRefreshMoreLayout.onAutoRefresh()
    }

    override fun initData() {
    }

    override fun getLayout(): Int = R.layout.user_myinvitation_activity

    override fun onLoadUI(nowPage: Int) {
        val req = ReqInvitedUsers().apply {
            this.nowPage = nowPage}
        // If the view model is null, the safe call sends no request.
        viewModel?.queryInvitedUsers(req)
    }

    @LiveDataMatch
    open fun queryInvitedUsersSuccess(result: PageList<MyInvitationBean>?) {
        // A null result and a null totalSize both show 0; for example, totalSize 12 shows
        // "会员总数：12".
        if (result?.totalSize == null){
            tvInvitationNumber.text = "会员总数：0"
        }else{
            tvInvitationNumber.text = "会员总数：${result?.totalSize}"
        }
        // The result is passed on in both branches, even when null, so that the layout can finish
        // its refresh state.
        swipeRefreshMoreLayout.onRefreshCompale(result)
    }
}
