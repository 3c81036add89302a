/*
 * Keeps two child fragments under a toolbar and shows one of them at a time. The children are
 * created only when their tab is first chosen. bindView wires the toolbar once and shows index 0.
 * After that, the toolbar's onChoose callback calls switchTab, which hides every child created so
 * far and shows the chosen one in a single transaction. A bus event sets draftsShowingOrderType,
 * and the toolbar's search callback passes that value to the search screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.View

import com.sfh.lib.event.RxBusEvent
import com.sfh.lib.mvvm.service.BaseViewModel
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsNormalFragment
import com.zalravo.zczy_hz_minsys.deliver.drafts.ui.DeliverDraftsSearchActivity
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts
import kotlinx.android.synthetic.main.deliver_main_fragment.*

/**
 * 发货订单tab
 *
 */
class DeliverMainFragment : BaseFragment<BaseViewModel>() {

    // Child for toolbar index 0. It stays null until switchTab(0) first creates it, and after that
    // the same instance is reused.
    private var fastFragment: Fragment? = null

    private var myFragment: Fragment? = null

    /**
     * 草稿箱当前显示的Tab
     */
    private var draftsShowingOrderType = "0"

    override fun getLayout(): Int {
        return R.layout.deliver_main_fragment
    }

    // Guards the one-time setup, so a later bindView call on this instance does not re-register
    // the toolbar callbacks or reset the visible tab.
    private var isLoad = true

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        if (isLoad) {
            isLoad = false
            initToolbar()
            switchTab(0)
            //根据自己需要设置默认tab
            deliver_toolbar.setSelectLeft()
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
        // Without a context, no transaction is begun and the call does nothing.
        val context = getContext() ?: return
        val transaction = childFragmentManager.beginTransaction()
        hideFragments(transaction)
        when (tabIndex) {
            0 -> {
                // On first selection, the new child is added and hidden, then shown below in the
                // same transaction, so in the end it is visible and the other child stays hidden.
                val f = fastFragment ?: DeliverDraftsNormalFragment.instance(context, 1).also {
                    fastFragment = it
                    transaction.add(R.id.deliver_main_frame_layout, it)
                    transaction.hide(it)
                }
                transaction.show(f)
            }
            1 -> {
                val f = myFragment
                        ?: DeliverDraftsNormalFragment.instance(context).also {
                            myFragment = it
                            transaction.add(R.id.deliver_main_frame_layout, it)
                            transaction.hide(it)
                        }
                transaction.show(f)
            }
        }
        // The switch is committed even if the host state was already saved, but a change made then
        // can be lost on restore.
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
        // Events with any other comeType leave the order type for search unchanged.
        if (data.comeType != 1) return
        draftsShowingOrderType = data.orderType
    }

    companion object {
        @JvmStatic
        fun instance(context: Context): DeliverMainFragment {
            val data = Bundle()
            return Fragment.instantiate(context, DeliverMainFragment::class.java.name, data) as DeliverMainFragment
        }
    }

}
