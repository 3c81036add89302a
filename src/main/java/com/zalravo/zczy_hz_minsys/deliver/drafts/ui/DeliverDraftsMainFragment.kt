/*
 * Hosts two draft-list tabs, normal goods and batch goods, and a publish button for the drafts
 * screen. Arguments from instance() are read lazily into eComeType and eOrderType; initTabView
 * builds the tabs, initData picks the starting tab from eOrderType and shows the publish button
 * only for the home entry. Tab switches are posted on the RxBus as EventChangeDrafts so the child
 * lists can react. The publish button is debounced and then goes through the model's freeze check
 * before opening the add-order screen.
 */
package com.zalravo.zczy_hz_minsys.deliver.drafts.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sfh.lib.event.RxBusEventManager
import com.sfh.lib.ui.dialog.DialogBuilder
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.DeliverAddOrderMainActivity
import com.zalravo.zczy_hz_minsys.deliver.drafts.CommonTabLayoutV2
import com.zalravo.zczy_hz_minsys.deliver.drafts.model.DeliverDraftsMainModel
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils
import com.zalravo.zczy_hz_minsys.libcomm.event.deliver.EventChangeDrafts
import kotlinx.android.synthetic.main.deliver_drafts_main_fragment.*

/**
 * desc   :草稿
 */
class DeliverDraftsMainFragment : BaseFragment<DeliverDraftsMainModel>() {

    override fun getLayout(): Int {
        return R.layout.deliver_drafts_main_fragment
    }

    /** 0.默认 1.首页订单tab 2.添加订单 3.购销管理 4.搜索 */
    private val eComeType: Int by lazy { arguments?.getInt(EXTRA_COME_TYPE, COME_TYPE_DEFAULT) ?: COME_TYPE_DEFAULT }

    /** 默认为普通货("0")，其他为批量货 */
    private val eOrderType: String by lazy { arguments?.getString(EXTRA_ORDER_TYPE) ?: "0" }

    // Kept in step with tabEntities by index: 0 is the normal list and 1 is the batch list, and
    // initData's currentTab values rely on this order.
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val tabEntities = ArrayList<CustomTabEntity>()

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        initTabView()
        view_btn_deliver.setOnClickListener {
            // 500ms 内的重复点击忽略
            val nowTime = System.currentTimeMillis()
            // lastTime is updated even on an ignored click, so steady tapping stays blocked:
            // clicks at 0, 300 and 600 ms only let the first one through, because each gap is
            // under 500.
            if(nowTime - lastTime < 500){
                lastTime = nowTime
                return@setOnClickListener
            }
            lastTime = nowTime
            // The first callback opens the add-order screen; the second shows the frozen-account
            // dialog, whose OK button dismisses it and places a support call.
            viewModel?.checkUserIsFreeze({
                DeliverAddOrderMainActivity.start(this@DeliverDraftsMainFragment)
            }) {
                val dialogBuilder = DialogBuilder()
                    .setMessage("您的帐号已被冻结，暂时无法发布")
                    .setOKText("联系客服")
                    .setCancelText("我知道了")
                    .setOkListener { dialog: DialogBuilder.DialogInterface, which: Int ->
                        dialog.dismiss()
                        PhoneUtil.callPhone(activity, "400-000-0000")
                    }
                showDialog(dialogBuilder)
            }
        }
    }

    override fun initData() {
        // Only the exact string "0" selects the normal tab; any other orderType selects the batch
        // tab.
        if (eOrderType == "0") {
            common_tab_layout.currentTab = 0
        } else {
            common_tab_layout.currentTab = 1
        }
        // Visible only for COME_TYPE_HOME; there a child account also needs its moCommonOrder flag
        // to be true per StringUtil.isTrue, while other accounts always see it.
        if (eComeType == COME_TYPE_HOME) {
            if (SubUserAuthUtils.isChild()) {
                if (StringUtil.isTrue(SubUserAuthUtils.get().moCommonOrder)) {
                    ViewUtil.setVisible(view_btn_deliver, true)
                } else ViewUtil.setVisible(view_btn_deliver, false)
            } else {
                ViewUtil.setVisible(view_btn_deliver, true)
            }
        } else {
            ViewUtil.setVisible(view_btn_deliver, false)
        }
    }

    private fun initTabView() {
        tabEntities.add(CommonTabEntity("普通货"))
        tabEntities.add(CommonTabEntity("批量货"))
        fragments.add(DeliverDraftsNormalFragment.instance(context, eComeType))
        fragments.add(DeliverDraftsBatchFragment.instance(context, eComeType))
        common_tab_layout.setTabData(tabEntities, requireActivity(), R.id.drafts_main_frame_layout_v3, fragments)
        common_tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The position is sent as a string, "0" or "1", together with eComeType so
                // receivers can filter by the page that opened the drafts.
                RxBusEventManager.postEvent(EventChangeDrafts(position.toString(), eComeType))
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }

    // Time of the last publish-button click in milliseconds, used by the 500 ms debounce in
    // bindView.
    var lastTime = 0L

    companion object {

        private const val EXTRA_COME_TYPE = "extra_come_type"

        /** 默认为普通货("0")，其他为批量货 */
        private const val EXTRA_ORDER_TYPE = "extra_order_type"

        /** 默认 */
        const val COME_TYPE_DEFAULT = 0

        /** 订单页面 */
        const val COME_TYPE_HOME = 1

        /** 添加订单页面(隐藏发布按钮) */
        const val COME_TYPE_ADD = 2

        /** 购销管理 */
        const val COME_TYPE_MANAGEMENT = 3

        /** 搜索页面(隐藏发布按钮) */
        const val COME_TYPE_SEARCH = 4

        /** @param comeType 0.默认 1.首页订单tab 2.添加订单 3.购销管理 4.搜索 */
        fun instance(context: Context, comeType: Int = 0, orderType: String = "0"): DeliverDraftsMainFragment {
            val data = Bundle()
            data.putInt(EXTRA_COME_TYPE, comeType)
            data.putString(EXTRA_ORDER_TYPE, orderType)
            // The bundle becomes the fragment's arguments, which the lazy eComeType and eOrderType
            // read on first use, falling back to 0 and "0".
            return instantiate(context, DeliverDraftsMainFragment::class.java.name, data) as DeliverDraftsMainFragment
        }
    }

}
