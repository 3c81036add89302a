/* Stand-in for com.flyco.tablayout.SlidingTabLayout (FlycoTabLayout, not served): a scrollable row of tabs bound to a
 * ViewPager (tap a tab -> page; swipe a page -> tab), with message badges; can build the pager's fragment adapter. */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final TabRow mTabsContainer;
    private ViewPager mViewPager;
    private List<String> mTitles;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new TabRow(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        mViewPager = vp;
        // A null titles array is accepted here, and the pager's page titles are used in its place.
        // The library's SlidingTabLayout throws IllegalStateException when titles are null, empty,
        // or a different length from the pager's page count.
        mTitles = titles == null ? null : new ArrayList<>(Arrays.asList(titles));
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setViewPager(vp, titles);
    }

    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        int count = mTitles != null ? mTitles.size() : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles != null ? mTitles.get(i) : adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        mTabsContainer.setTabs(titles, new int[count][], count <= 5, position -> {
            if (mViewPager.getCurrentItem() != position) {
                mViewPager.setCurrentItem(position);
                if (mListener != null) mListener.onTabSelect(position);
            } else if (mListener != null) {
                mListener.onTabReselect(position);
            }
        });
        mTabsContainer.select(mViewPager.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        mTabsContainer.select(currentTab);
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mTabsContainer.select(currentTab);
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public int getCurrentTab() {
        return mTabsContainer.current();
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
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

    /**
     * This is empty in this stub. The library's SlidingTabLayout moves its indicator and scrolls
     * the tab row here while a page is being swiped.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mTabsContainer.select(position);
        if (position < mTabsContainer.getChildCount()) {
            android.view.View tab = mTabsContainer.getChildAt(position);
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
