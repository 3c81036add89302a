/*
 * Shows one of two lazily created child fragments under a toolbar, in the same way as
 * DeliverMainFragment. It also adds a deliver button that opens the add-order screen. On each tap,
 * the button drops quick repeat taps and then asks the view model whether the user is frozen. The
 * view model runs one of two callbacks: one opens the add-order screen, and the other shows a
 * dialog that offers a phone call. switchTab, hideFragments and the bus event handler share
 * fastFragment, myFragment and draftsShowingOrderType, as in the first version.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivityV2
import com.zalravo.zczy_hz_minsys.deliver.drafts.model.DeliverDraftsMainModel
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsNormalFragment
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsSearchActivity
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts
import kotlinx.android.synthetic.main.deliver_main_fragment.*

/**
 * 发货订单tab
 *
 */
class DeliverMainFragmentV2 : BaseFragment<DeliverDraftsMainModel>() {

    private var fastFragment: Fragment? = null

    private var myFragment: Fragment? = null

    /**
     * 草稿箱当前显示的Tab
     */
    private var draftsShowingOrderType = "0"

    override fun getLayout(): Int {
        return R.layout.deliver_main_fragment
    }

    private var isLoad = true

    // Time in milliseconds of the last tap on view_btn_deliver, counting ignored taps too.
    var lastTime: Long = 0

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        if (isLoad) {
            isLoad = false
            initToolbar()
            switchTab(0)
            //根据自己需要设置默认tab
            deliver_toolbar.setSelectLeft()
        }
        // The listener is set on every bindView call, outside the isLoad guard.
        view_btn_deliver.setOnClickListener {
            val nowTime = System.currentTimeMillis()
            // A tap within 500 ms of the previous one is dropped but still moves lastTime. So taps
            // at t, t+400 and t+800 open only the first, because each later tap is under 500 ms
            // after the one before it.
            if (nowTime - lastTime < 500) {
                lastTime = nowTime
                return@setOnClickListener
            }
            lastTime = nowTime
            // If viewModel is null, the tap does nothing. Otherwise the first lambda opens the
            // add-order screen, and the trailing lambda builds the frozen-account dialog.
            viewModel?.checkUserIsFreeze({
                DeliverAddOrderMainActivityV2.start(this)
            }) {
                showDialog(
                    DialogBuilder().setMessage("您的帐号已被冻结，暂时无法发布").setOKText("联系客服").setCancelText("我知道了")
                        .setOkListener { dialog, _ ->
                            dialog.dismiss()
                            // The OK button closes the dialog before starting the call through the
                            // activity.
                            PhoneUtil.callPhone(activity, "400-000-0000")
                        })
            }

        }
    }

    override fun initData() {

    }

    private fun initToolbar() {
        deliver_toolbar.onChoose = { switchTab(it) }
        deliver_toolbar.onClickSearch = {
            DeliverDraftsSearchActivity.start(context, draftsShowingOrderType)
        }
    }

    /**
     * 切换显示的tab
     */
    private fun switchTab(tabIndex: Int) {
        val context = getContext() ?: return
        val transaction = childFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (tabIndex) {
            0 -> {
                val f = fastFragment ?: DeliverDraftsNormalFragment.instance(context, 1).also {
                    fastFragment = it
                    transaction.add(R.id.deliver_main_frame_layout, it)
                    transaction.hide(it)
                }
                transaction.show(f)
            }
            1 -> {
                val f = myFragment
                    ?: DeliverFastNormalFragment.instance(context).also {
                        myFragment = it
                        transaction.add(R.id.deliver_main_frame_layout, it)
                        transaction.hide(it)
                    }
                transaction.show(f)
            }
        }
        // The transaction is committed even after the state was saved, and in that case the tab
        // change can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragments(transaction: FragmentTransaction) {
        fastFragment?.let { transaction.hide(it) }
        myFragment?.let { transaction.hide(it) }
    }

    /**
     * 处理设置草稿箱当前显示的tab的事件
     */
    @RxBusEvent(from = "草稿箱 当前显示的tab")
    fun onEventChangeDrafts(data: EventChangeDrafts) {
        // Only comeType 1 changes the value that search passes on.
        if (data.comeType != 1) return
        draftsShowingOrderType = data.orderType
    }


    companion object {
        @JvmStatic
        fun instance(context: Context): DeliverMainFragmentV2 {
            val data = Bundle()
            return Fragment.instantiate(context, DeliverMainFragmentV2::class.java.name, data) as DeliverMainFragmentV2
        }
    }

}
