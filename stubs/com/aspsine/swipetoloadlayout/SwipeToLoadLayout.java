/* Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout, not served): pull-to-refresh container.
 * Children: an optional header (id swipe_refresh_header, else the first of two children) and the scrolling target
 * (id swipe_target, else the only / second child). Pulling the target down past the header's height, or
 * setRefreshing(true), shows the header and calls OnRefreshListener.onRefresh(); setRefreshing(false) hides it. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private View mHeaderView;
    private View mTargetView;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mRefreshEnabled = true;
    private int mOffset;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing || (refreshing && !mRefreshEnabled)) return;
        mRefreshing = refreshing;
        mOffset = refreshing ? triggerOffset() : 0;
        requestLayout();
        if (refreshing && mRefreshListener != null) {
            final OnRefreshListener listener = mRefreshListener;
            post(listener::onRefresh);
        }
    }

    /** Load-more state flag (this stand-in has no footer; loading more is the list adapter's job). */
    private boolean mLoadingMore;

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /**
     * This stub only stores the flag. In the library, true moves the footer into view and calls
     * the load-more listener, and false hides the footer once loading ends.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.mLoadingMore = loadingMore;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        this.mRefreshEnabled = enable;
    }

    private void findChildren() {
        mHeaderView = null;
        mTargetView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_refresh_header".equals(name)) mHeaderView = child;
            else if ("swipe_target".equals(name)) mTargetView = child;
        }
        int count = getChildCount();
        // When the ids are absent, this stub falls back to child positions. The library looks up
        // the header and target only by the ids swipe_refresh_header and swipe_target.
        if (mTargetView == null && count > 0) mTargetView = getChildAt(count == 1 ? 0 : 1);
        if (mHeaderView == null && count > 1 && getChildAt(0) != mTargetView) mHeaderView = getChildAt(0);
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private int triggerOffset() {
        int header = mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
        return header > 0 ? header : (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildren();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mRefreshing) mOffset = triggerOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                child.layout(left, top + mOffset, left + child.getMeasuredWidth(), top + mOffset + child.getMeasuredHeight());
            } else if (child == mHeaderView) {
                int bottom = top + mOffset;
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            } else { // a footer: kept below the bottom edge
                int bottom = getMeasuredHeight() + child.getMeasuredHeight();
                child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
            }
        }
    }

    private boolean canPull() {
        return mRefreshEnabled && !mRefreshing && mTargetView != null && !mTargetView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) mDragging = true;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) mDragging = true;
                if (mDragging) {
                    mOffset = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= triggerOffset()) {
                        setRefreshing(true);
                    } else {
                        mOffset = 0;
                        requestLayout();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
