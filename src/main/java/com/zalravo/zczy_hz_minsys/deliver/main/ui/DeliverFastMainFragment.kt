/*
 * Hosts two tabs, one for normal goods and one for batch goods, each backed by its own child
 * fragment. CommonTabLayoutV2 swaps those fragments inside fast_main_frame_layout. initTabView
 * fills the tab titles and fragments in matching order, and initData selects the first tab.
 */
package com.zalravo.zczy_hz_minsys.deliver.main.ui

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.listener.CustomTabEntity
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.drafts.CommonTabLayoutV2
import com.zalravo.zczy_hz_minsys.deliver.drafts.model.DeliverDraftsMainModel

import java.util.ArrayList

class DeliverFastMainFragment : BaseFragment<DeliverDraftsMainModel>() {

    companion object {
        fun instance(context: Context): DeliverFastMainFragment {
            return instantiate(context, DeliverFastMainFragment::class.java.name, Bundle()) as DeliverFastMainFragment
        }
    }

    /**
     * fragments and tabEntities are parallel lists, so tab i shows fragment i, and both must be
     * added to in the same order.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabEntities = ArrayList<CustomTabEntity>()


    override fun getLayout() = R.layout.deliver_fast_main_fragment

    override fun bindView(view: View, bundle: Bundle?) {
        initTabView()
    }

    override fun initData() {
        // Tab 0 is the normal-goods fragment, the first one added in initTabView.
        requireView().findViewById<CommonTabLayoutV2>(R.id.tab_layout_fast).currentTab = 0
    }

    private fun initTabView() {
        // Builds no tabs when the fragment has no context.
        val c = context ?: return
        tabEntities.add(CommonTabEntity("普通货"))
        tabEntities.add(CommonTabEntity("批量货"))
        fragments.add(DeliverFastNormalFragment.instance(c))
        fragments.add(DeliverFastBatchFragment.instance(c))
        requireView().findViewById<CommonTabLayoutV2>(R.id.tab_layout_fast)
                .setTabData(tabEntities, this, R.id.fast_main_frame_layout, fragments)
    }

}
