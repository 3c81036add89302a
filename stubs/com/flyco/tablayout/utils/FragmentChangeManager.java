/* Stand-in for com.flyco.tablayout.utils.FragmentChangeManager (FlycoTabLayout, not served):
 * adds the fragments to a container and shows only the one of the selected tab. */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentChangeManager {

    private final FragmentManager mFragmentManager;
    private final ArrayList<Fragment> mFragments;
    private int mCurrentTab;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        // not through setFragments(): subclasses override it and are not built yet
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = fm.beginTransaction().add(containerViewId, fragment);
            if (i != 0) ft.hide(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void setFragments(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == index) ft.show(mFragments.get(i));
            else ft.hide(mFragments.get(i));
        }
        ft.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public Fragment getCurrentFragment() {
        return mFragments.get(mCurrentTab);
    }
}
