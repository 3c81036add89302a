/*
 * Tab page with two children, a normal-goods form and a batch-goods form, switched by a
 * CommonTabLayout. Both child fragments are built lazily from this fragment's context. bindView
 * gives the tab titles and the fragment list to setTabData, which places them in frame_layout.
 * initData then selects tab 0. Both steps look up the tab layout through view!!, so they need the
 * view to exist.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.sfh.lib.mvvm.service.BaseViewModel
import com.sfh.lib.utils.UtilLog
import com.zalravo.comm.ui.BaseFragment
import com.zalravo.comm.widget.tablayout.CommonTabEntity
import com.zalravo.zczy_hz_minsys.deliver.R
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderBatchFragmentV2
import com.zalravo.zczy_hz_minsys.deliver.addorder.ui.DeliverAddOrderNormalFragmentV3

class DeliverAddOrderMainFragment : BaseFragment<BaseViewModel>() {

    /**
     * Lazy creation reads context on first access rather than at construction, when a fragment's
     * context is still null.
     */
    private val normalFragment: DeliverAddOrderNormalFragmentV3 by lazy { DeliverAddOrderNormalFragmentV3.instance(context) }
    private val batchFragment: DeliverAddOrderBatchFragmentV2 by lazy { DeliverAddOrderBatchFragmentV2.instance(context) }


    companion object {
        /**
         * Fragment.instantiate builds the fragment by reflection with an empty argument bundle, so
         * the class needs a public no-argument constructor.
         */
        fun instance(context: Context): DeliverAddOrderMainFragment {
            val data = Bundle()
            return Fragment.instantiate(context, DeliverAddOrderMainFragment::class.java.name, data) as DeliverAddOrderMainFragment
        }

    }

    override fun getLayout(): Int {
        return R.layout.deliver_add_order_main_fragment
    }

    override fun bindView(view: View, bundle: Bundle?) {
        UtilLog.e(TAG, "bindView")
        initTabView()
    }

    override fun initData() {
        view!!.findViewById<CommonTabLayout>(R.id.common_tab_layout).currentTab = 0
    }


    private fun initTabView() {
        // Title order must match the fragments list: index 0 is the normal form, index 1 the batch
        // form.
        val mTabEntities = ArrayList<CustomTabEntity>()
        mTabEntities.add(CommonTabEntity("发普通货"))
        mTabEntities.add(CommonTabEntity("发批量货"))
        val fragments = ArrayList<Fragment>()
        fragments.add(normalFragment)
        fragments.add(batchFragment)
        view!!.findViewById<CommonTabLayout>(R.id.common_tab_layout).setTabData(mTabEntities, activity, R.id.frame_layout, fragments)
    }


}
