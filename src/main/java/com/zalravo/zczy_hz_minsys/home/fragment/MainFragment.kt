/*
 * Builds the home tab: banner, toolbar actions, to-do messages, order counters, a notice marquee,
 * account balance and a publish button, all under one pull-to-refresh layout. doRefreshNetRequest
 * reloads the page on each onVisible, on pull-down and after returning from the message centre.
 * Each response arrives at a LiveDataMatch callback that updates one widget, and refreshEnd stops
 * the spinner. initData only requests the training state, which may prompt the user to train.
 * Publishing passes through a freeze check that either opens the add-order screen or offers to
 * call customer service.
 */
package com.zalravo.zczy_hz_minsys.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.mvvm.annotation.LiveDataMatch
import com.sfh.lib.ui.dialog.DialogBuilder
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoaderInterface
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.pluginserver.AMainServer
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.imgloader.ImgUtil
import com.zalravo.comm.x5.X5WebActivity
import com.zalravo.zczy_hz_minsys.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.home.HomeActivity
import com.zalravo.zczy_hz_minsys.home.event.EventHomeBottomBarCount
import com.zalravo.zczy_hz_minsys.home.mode.MainFragmentModel
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryCount
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryNoticeList
import com.zalravo.zczy_hz_minsys.home.mode.request.RspQueryUserOrderInfoForMobile
import com.zalravo.zczy_hz_minsys.home.mode.rsp.EBanner
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspBannerData
import com.zalravo.zczy_hz_minsys.home.mode.rsp.RspCornerMarker
import com.zalravo.zczy_hz_minsys.home.mode.rsp.TrainingState
import com.zalravo.zczy_hz_minsys.home.view.HomeMainOrderStatusView
import com.zalravo.zczy_hz_minsys.home.view.HomeMainToolbar
import com.zalravo.zczy_hz_minsys.home.view.HomeMarqueeInformView
import com.zalravo.zczy_hz_minsys.home.view.HomeMessageView
import com.zalravo.zczy_hz_minsys.libcomm.config.ConstConfig
import com.zalravo.zczy_hz_minsys.libcomm.config.HttpConfig
import com.zalravo.zczy_hz_minsys.order.settlement.SettlementApplicationListActivity
import com.zalravo.zczy_hz_minsys.order.transport.TransportsListActivity

/**
 * 主页-首页：banner、运单数量、待办、角标、冻结校验
 */
class MainFragment : BaseFragment<MainFragmentModel>() {

    /**
     * The lateinit views are assigned in bindView. onVisible and the response callbacks rely on
     * bindView having run first.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var banner: Banner
    private lateinit var toolbar: HomeMainToolbar
    private lateinit var messageView: HomeMessageView
    private lateinit var orderStatusView: HomeMainOrderStatusView
    /**
     * Kept beside the banner so a tap index maps back to the same list that was handed to
     * banner.update. It is empty until the first banner response.
     */
    private var banners: List<EBanner> = emptyList()

    override fun getLayout(): Int = R.layout.home_main_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        swipeRefresh = view.findViewById(R.id.swipe_refresh)
        // A pull-down reloads the same set of requests as onVisible; refreshEnd turns the spinner
        // off afterwards.
        swipeRefresh.setOnRefreshListener { viewModel?.doRefreshNetRequest() }
        toolbar = view.findViewById(R.id.home_toolbar)
        toolbar.toolBarClickListener = object : HomeMainToolbar.ToolBarClickListener {
            override fun onClickSearch() = HomeActivity.startTab(context, "1")

            override fun onClickMessage() {
                // With no plugin server the tap does nothing. The request code lets
                // onActivityResult refresh the badges on return.
                AMainServer.getPluginServer()?.jumpMessageMain(this@MainFragment, REQUEST_MESSAGE)
            }

            override fun onClickCustomService() {
                AMainServer.getPluginServer()?.showLineServerPhone(activity)
            }
        }
        banner = view.findViewById(R.id.banner)
        banner.setImageLoader(object : ImageLoaderInterface<ImageView> {
            override fun createImageView(context: Context) = ImageView(context)

            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                // Banner items are EBanner objects, so the path is cast back and its picUrl
                // expanded into a full URL. Anything else passed to update would fail this cast.
                ImgUtil.loadUrl(imageView, HttpConfig.getUrlImage((path as EBanner).picUrl))
            }
        }).setOnBannerListener {
            // getOrNull gives null for an index outside the list, so a stale index or an empty
            // link opens nothing. Example: with two banners, index 2 yields null.
            val link = banners.getOrNull(it)?.picJumpLink
            if (!link.isNullOrEmpty()) X5WebActivity.startContentUI(context, link)
        }
        messageView = view.findViewById(R.id.home_message_view)
        // Tapping the to-do view opens the message centre with the same request code as the
        // toolbar, so returning from either refreshes.
        messageView.onClickListener = { AMainServer.getPluginServer()?.jumpMessageMain(this, REQUEST_MESSAGE) }
        orderStatusView = view.findViewById(R.id.home_order_status_view)
        // The order list opens with two empty strings, and settlements open with 1.
        orderStatusView.orderNumberList = { TransportsListActivity.startUI(context, "", "") }
        orderStatusView.settledNumberList = { SettlementApplicationListActivity.start(context, 1) }
        // 发布货源：账号冻结时不能发布
        view.findViewById<View>(R.id.tv_deliver).setOnClickListener {
            // The view model decides which runnable runs. The first opens the add-order screen;
            // the second shows the frozen-account dialog, whose OK button dials customer service.
            viewModel?.checkUserIsFreeze(Runnable { DeliverAddOrderMainActivityV2.start(this) }, Runnable {
                showDialog(DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布").setOKText("联系客服").setCancelText("我知道了")
                    .setOkListener { dialog, _ ->
                        dialog.dismiss()
                        PhoneUtil.callPhone(activity, ConstConfig.PHONE_SERVER_400)
                    })
            })
        }
    }

    override fun initData() {
        // The training state is requested only here, unlike the rest of the page, which reloads on
        // every onVisible.
        viewModel?.queryTrainingState()
    }

    // 每次显示（切回首页时视图已重建）都重新加载数据
    override fun onVisible() {
        // The spinner is switched on by hand because this refresh is not started by a pull;
        // refreshEnd clears it.
        swipeRefresh.isRefreshing = true
        viewModel?.doRefreshNetRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从消息中心返回，刷新角标
        if (requestCode == REQUEST_MESSAGE) viewModel?.doRefreshNetRequest()
    }

    @LiveDataMatch
    fun onSuccessBanner(data: RspBannerData) {
        // A null list becomes empty, so the banner shows nothing and taps find no link.
        banners = data.rootArray ?: emptyList()
        banner.update(banners)
    }

    @LiveDataMatch
    fun onQueryIndexCornerMarkerSuccess(data: RspCornerMarker) {
        // A non-numeric or empty count becomes 0. Example: "" gives 0 and "12" gives 12.
        toolbar.setMessageNum(data.messageCount.toIntOrNull() ?: 0)
        // A null to-do list is passed on as an empty list, so the view is cleared rather than left
        // stale.
        messageView.setData(data.pendingTaskList ?: emptyList())
        // 底部菜单角标
        RxBusEventManager.postEvent(EventHomeBottomBarCount(data))
    }

    @LiveDataMatch
    fun onQueryUserOrderInfoForMobile(data: RspQueryUserOrderInfoForMobile) {
        // Four counters from one response are pushed to the status view in a single call.
        orderStatusView.setData(data.transportCount, data.settleCount, data.pubOrderCount, data.deliverOrderCount)
    }

    @LiveDataMatch
    fun onQueryNoticeList(data: RspQueryNoticeList) {
        // The safe calls make this a no-op if the response arrives after the view is gone.
        view?.findViewById<HomeMarqueeInformView>(R.id.home_marquee_inform)?.setData(data)
    }

    @LiveDataMatch
    fun onRspQueryCount(data: RspQueryCount) {
        // Also a no-op without a view. The balance string is shown exactly as returned.
        view?.findViewById<TextView>(R.id.tv_account_money)?.text = data.accountMoney
    }

    @LiveDataMatch
    fun onTrainingState(data: BaseRsp<TrainingState>) {
        // 有未完成的培训时提示去培训
        if (StringUtil.isTrue(data.data?.trainingFlag)) {
            showDialog(DialogBuilder().setMessage("您有未完成的培训，请先完成培训").setOKText("去培训")
                .setOkListener { dialog, _ ->
                    dialog.dismiss()
                    AMainServer.getPluginServer()?.jumpTrainActivity(context)
                })
        }
    }

    @LiveDataMatch
    fun refreshEnd() {
        // This is the only place the spinner is turned off, so the view model must post refreshEnd
        // after its requests.
        swipeRefresh.isRefreshing = false
    }

    companion object {
        /**
         * Checked in onActivityResult; only this code triggers the refresh.
         */
        private const val REQUEST_MESSAGE = 0x31
    }
}
