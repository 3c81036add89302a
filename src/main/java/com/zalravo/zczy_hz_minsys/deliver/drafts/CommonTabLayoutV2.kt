package com.zalravo.zczy_hz_minsys.deliver.drafts

import android.content.Context
import android.support.v4.app.Fragment
import android.util.AttributeSet

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.utils.FragmentChangeManager

import java.util.ArrayList

/**
 * Tab layout that can place its tab fragments under a Fragment's child fragment manager instead of
 * an activity's.
 */
class CommonTabLayoutV2 : CommonTabLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Binds the tabs to fragments managed by the child fragment manager of [fa],
     * by injecting the manager into the private field of [CommonTabLayout].
     * Falls back to the activity's fragment manager if the injection fails.
     */
    fun setTabData(tabEntitys: ArrayList<CustomTabEntity>, fa: Fragment, containerViewId: Int, fragments: ArrayList<Fragment>) {
        val fragmentChangeManager = FragmentChangeManager(fa.childFragmentManager, containerViewId, fragments)
        try {
            // The name must match the private field in CommonTabLayout exactly. If it is not found
            // or cannot be set, the catch below takes over.
            val fieldFragmentChangeManager = CommonTabLayout::class.java.getDeclaredField("mFragmentChangeManager")
            fieldFragmentChangeManager.isAccessible = true
            fieldFragmentChangeManager.set(this, fragmentChangeManager)
        } catch (e: Exception) {
            // return keeps the single-argument setTabData below from running on this path.
            setTabData(tabEntitys, fa.activity, containerViewId, fragments)
            return
        }
        // Runs only after the field has been set.
        setTabData(tabEntitys)
    }
}
