/*
 * Makes a CommonTabLayout switch tabs by showing and hiding fragments that stay added, in place of
 * the library's own switching. inject puts an instance of this class into the layout's private
 * manager field by reflection and then sets the tab data. The constructor adds every fragment
 * hidden and shows the first. Each later setFragments call shows one fragment, hides the rest and
 * records the index that getCurrentTab and getCurrentFragment report.
 */
package com.zalravo.comm.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.zalravo.zczy_hz_minsys.libcomm.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ZCZYFragmentChangeManager extends FragmentChangeManager {

    private FragmentManager mFragmentManager2;
    private int mContainerViewId2;
    private int mCurrentTab2;
    private ArrayList<Fragment> mFragments2;

    public static void inject(CommonTabLayout commonTabLayout, ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fm,
                              FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        // If the reflective swap fails for any reason, such as the field not existing, the code
        // falls back to the library's own setTabData with the activity, so the tabs still work
        // with the default switching.
        try {
            Field mFragmentChangeManagerField = CommonTabLayout.class.getDeclaredField("mFragmentChangeManager");
            mFragmentChangeManagerField.setAccessible(true);
            ZCZYFragmentChangeManager mFragmentChangeManager = new ZCZYFragmentChangeManager(fragmentManager,
                    containerViewId, fragments);
            mFragmentChangeManagerField.set(commonTabLayout, mFragmentChangeManager);
            commonTabLayout.setTabData(tabEntitys);
        } catch (Exception e) {
            e.printStackTrace();
            commonTabLayout.setTabData(tabEntitys, fm, containerViewId, fragments);
        }
    }

    public ZCZYFragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        // The base class gets an empty list, so it manages no fragments itself; this class keeps
        // its own copy of every argument.
        super(fm, containerViewId, new ArrayList<Fragment>());
        mFragmentManager2 = fm;
        mContainerViewId2 = containerViewId;
        mFragments2 = fragments;
        initFragments();
    }

    private void initFragments() {
        for (Fragment fragment : mFragments2) {
            // Each fragment is added and hidden in its own transaction, committed even after state
            // is saved. An empty list adds nothing, but setFragments(0) still runs.
            mFragmentManager2.beginTransaction().add(mContainerViewId2, fragment).hide(fragment).commitAllowingStateLoss();
        }
        setFragments(0);
    }

    @Override
    public void setFragments(int index) {
        // One transaction per fragment: the fragment at index is shown and all others are hidden.
        for (int i = 0; i < mFragments2.size(); i++) {
            FragmentTransaction ft = mFragmentManager2.beginTransaction();
            Fragment fragment = mFragments2.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        mCurrentTab2 = index;
    }

    @Override
    public int getCurrentTab() {
        return mCurrentTab2;
    }

    @Override
    public Fragment getCurrentFragment() {
        return mFragments2.get(mCurrentTab2);
    }
}
