/* Stand-in for com.flyco.tablayout.CommonTabLayout (FlycoTabLayout, not served): equal-width tabs from CustomTabEntity
 * items; a tap selects the tab, tells the OnTabSelectListener and (when given fragments) shows that tab's fragment. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends FrameLayout {

    private final TabRow mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private FragmentChangeManager mFragmentChangeManager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Here attrs only reach FrameLayout, so no tl_ styling attributes are read and no
        // indicator or underline is drawn, unlike the library's CommonTabLayout, which reads those
        // attributes and draws its indicator.
        super(context, attrs, defStyleAttr);
        mTabsContainer = new TabRow(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.isEmpty()) throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntitys);
    }

    public void notifyDataSetChanged() {
        List<String> titles = new ArrayList<>();
        int[][] icons = new int[mTabEntitys.size()][];
        for (int i = 0; i < mTabEntitys.size(); i++) {
            CustomTabEntity entity = mTabEntitys.get(i);
            titles.add(entity.getTabTitle());
            icons[i] = new int[]{entity.getTabSelectedIcon(), entity.getTabUnselectedIcon()};
        }
        mTabsContainer.setTabs(titles, icons, true, position -> {
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) mListener.onTabSelect(position);
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        mTabsContainer.select(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mTabsContainer.select(currentTab);
        if (mFragmentChangeManager != null) mFragmentChangeManager.setFragments(currentTab);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabEntitys.size();
    }

    public TextView getTitleView(int tab) {
        return mTabsContainer.titleView(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public void showMsg(int position, int num) {
        mTabsContainer.showMsg(position, num);
    }

    public void showDot(int position) {
        mTabsContainer.showMsg(position, 0);
    }

    public void hideMsg(int position) {
        mTabsContainer.hideMsg(position);
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        mTabsContainer.setMsgMargin(position, leftPadding, bottomPadding);
    }

    public TextView getMsgView(int position) {
        return mTabsContainer.msgView(position);
    }
}
