/*
 * Combines a pull-to-refresh header and a RecyclerView into a paging list driven by a
 * BaseQuickAdapter. Pulling down calls onRefresh, which resets the page to 1, and reaching the end
 * calls onLoadMoreRequested, which advances it. Both report the page to the registered listeners,
 * which fetch data and hand it back through onRefreshCompale or onLoadMoreFail. Those calls
 * replace or append adapter data, close the header after a short delay, end load-more on the last
 * page and install the empty view when there are no rows. setAdapter must run first, since most
 * adapter-facing methods return early while no adapter is set.
 */
package com.zalravo.comm.widget.pulltorefresh;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalravo.comm.widget.R;
import com.zalravo.comm.widget.itemdecoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SwipeRefreshMoreLayout extends SwipeToLoadLayout implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {

    /**
     * Page number last requested or reported, where 1 is the first page. onRefresh resets it to 1,
     * onLoadMoreRequested increments it before notifying, and onRefreshCompale overwrites it with
     * the page actually received.
     */
    private int mNowPage = 1;

    private BaseQuickAdapter pullToRefreshAdapter;

    private RecyclerView mRecyclerView;

    private View emptyView;

    private OnLoadingListener mListener;

    private OnLoadingListener2 mListener2;

    public SwipeRefreshMoreLayout(Context context) {
        super(context);
        initView();
    }

    public SwipeRefreshMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeRefreshMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The header and list get the swipe_refresh_header and swipe_target ids, which
     * SwipeToLoadLayout uses to find its header and target children. The header padding is in raw
     * pixels.
     */
    private void initView() {
        RefreshHeaderView head = new RefreshHeaderView(getContext());
        head.setId(R.id.swipe_refresh_header);
        head.setPadding( 20, 20, 20, 20);
        head.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(head);
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setId(R.id.swipe_target);
        addView(mRecyclerView);
    }

    public void addItemDecorationSize(int size){
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(size));
    }

    public void setRecyclerViewPadding(int left, int top, int right, int bottom){
        mRecyclerView.setPadding(left, top, right, bottom);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public void addOnItemListener(OnItemClickListener onItemClickListener) {
        mRecyclerView.addOnItemTouchListener(onItemClickListener);
    }

    /**
     * A null adapter returns before the refresh listener is registered, so pulling down then never
     * calls onRefresh here.
     */
    public void setAdapter(BaseQuickAdapter adapter, boolean enableLoadMore) {
        if (adapter == null){
            return;
        }
        this.pullToRefreshAdapter = adapter;
        setOnRefreshListener(this);
        // This replaces any layout manager set earlier, so setLayoutManager only takes effect if
        // it is called after setAdapter.
        RecyclerView.LayoutManager layout = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layout);
        pullToRefreshAdapter.openLoadAnimation();
        pullToRefreshAdapter.bindToRecyclerView(mRecyclerView);
        if (enableLoadMore) {
            pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
            pullToRefreshAdapter.disableLoadMoreIfNotFullPage();
            pullToRefreshAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
    }

    /**
     * The view is only stored here. showEmptyView hands it to the adapter later, the first time a
     * result arrives with no rows.
     */
    public View setEmptyView(int layoutId) {
        emptyView = inflate(getContext(), layoutId, null);
        return emptyView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    @Deprecated
    public void setOnLoadListener(OnLoadingListener mListener) {
        this.mListener = mListener;
    }

    public void setOnLoadListener2(OnLoadingListener2 mListener) {
        this.mListener2 = mListener;
    }

    /**
     * This is ignored when no adapter is set yet, unlike the other addOnItemListener overload,
     * which attaches a touch listener directly to the RecyclerView.
     */
    public void addOnItemListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void addOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        if (pullToRefreshAdapter != null) {
            pullToRefreshAdapter.setOnItemChildClickListener(onItemChildClickListener);
        }
    }

    /**
     * Removing its own pending copies first means several onAutoRefresh calls within the delay
     * still start only one refresh.
     */
    private Runnable autoRefresh = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            setRefreshing(true);
        }
    };

    /**
     * If a refresh is already running this does nothing. Otherwise the refresh starts 250 ms later
     * rather than immediately.
     */
    public void onAutoRefresh() {
        if (isRefreshing()) {
            return;
        }
        postDelayed(autoRefresh, 250);
    }

    /**
     * Page 1 replaces all rows, turns load-more back on (onRefresh turned it off) and closes the
     * header. Any other page appends rows and finishes the load-more footer. For example, with
     * nowPage 3 and totalPage 3, the rows are appended and then onLoadAllCompale ends load-more. A
     * null list is treated as an empty page.
     */
    public <T> void onRefreshCompale(int nowPage, int totalPage, List<T> temp) {
        if (pullToRefreshAdapter == null) {
            return;
        }
        this.mNowPage = nowPage;
        temp = temp == null ? new ArrayList<T>(0) : temp;
        if (nowPage != 1) {
            pullToRefreshAdapter.addData(temp);
            pullToRefreshAdapter.loadMoreComplete();
        } else {
            pullToRefreshAdapter.setNewData(temp);
            pullToRefreshAdapter.setEnableLoadMore(true);
            closeRefresh();
            showEmptyView();
        }
        if (nowPage >= totalPage) {
            onLoadAllCompale();
        }
    }

    /**
     * A null result counts as a failed load. Pages 0 and below are treated as a first page here,
     * whereas the int overload appends them.
     */
    public <T> void onRefreshCompale(@Nullable IPageList<T> data) {
        if (data == null) {
            onLoadMoreFail();
            return;
        }
        if (pullToRefreshAdapter == null) {
            return;
        }
        this.mNowPage = data.getNowPage();
        List<T> temp = data.getRootArray() == null ? new ArrayList<T>(0) : data.getRootArray();
        if (data.getNowPage() > 1) {
            pullToRefreshAdapter.addData(temp);
            pullToRefreshAdapter.loadMoreComplete();
        } else {
            pullToRefreshAdapter.setNewData(temp);
            pullToRefreshAdapter.setEnableLoadMore(true);
            closeRefresh();
            showEmptyView();
        }
        if (data.getNowPage() >= data.getTotalPage()) {
            onLoadAllCompale();
        }
    }

    /**
     * This can run right after the page-1 branch has already scheduled a close. The second post is
     * harmless because the runnable cancels its pending duplicates when it runs.
     */
    private void onLoadAllCompale() {
        if (pullToRefreshAdapter == null) {
            return;
        }
        pullToRefreshAdapter.loadMoreEnd();
        closeRefresh();
        showEmptyView();
    }

    public void onLoadMoreFail() {
        if (pullToRefreshAdapter == null) {
            return;
        }
        pullToRefreshAdapter.loadMoreFail();
        closeRefresh();
        showEmptyView();
    }

    /**
     * The 250 ms delay keeps the header visible briefly after data arrives. Pending posts are
     * cancelled in onDetachedFromWindow.
     */
    private void closeRefresh() {
        postDelayed(closeRefresh, 250);
    }

    private Runnable closeRefresh = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            setRefreshing(false);
        }
    };

    /**
     * An empty view that the adapter already has is left in place, so a view set later through
     * setEmptyView is not swapped in by this path.
     */
    private void showEmptyView() {
        if (pullToRefreshAdapter == null) {
            return;
        }
        List data = pullToRefreshAdapter.getData();
        if (data == null || data.isEmpty()) {
            View emptyView = this.pullToRefreshAdapter.getEmptyView();
            if (emptyView == null && this.emptyView != null){
                this.pullToRefreshAdapter.setEmptyView(this.emptyView);
            }
        }
    }

    /**
     * After this, every method that needs the adapter returns early, and no listener receives page
     * requests.
     */
    public void onDestory() {
        if (mRecyclerView != null){
            mRecyclerView.setAdapter(null);
        }
        this.pullToRefreshAdapter = null;
        this.emptyView = null;
        this.mListener = null;
        this.mListener2 = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the delayed refresh open or close from running against a detached view.
        removeCallbacks(closeRefresh);
        removeCallbacks(autoRefresh);
        super.onDetachedFromWindow();
    }

    @Override
    public void onRefresh() {
        if (pullToRefreshAdapter == null) {
            return;
        }
        // Load-more stays off while page 1 reloads, so reaching the end cannot request page 2
        // concurrently. The page-1 branch of onRefreshCompale turns it back on.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mNowPage = 1;
        if (this.mListener != null) {
            this.mListener.onRefreshUI(mNowPage);
        }
        if (this.mListener2 != null) {
            this.mListener2.onLoadUI(mNowPage);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves before the fetch. For example, after page 2 has been shown, the
        // listeners are asked for page 3.
        mNowPage++;
        if (this.mListener != null) {
            this.mListener.onLoadMoreUI(mNowPage);
        }
        if (this.mListener2 != null) {
            this.mListener2.onLoadUI(mNowPage);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            // Starting a refresh first jumps the list back to the top. Any exception from the
            // scroll is printed and does not stop the refresh.
            try {
                scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.setRefreshing(isRefreshing);
    }

    public void setRecyclerViewBgColor(@ColorInt int color) {
        mRecyclerView.setBackgroundColor(color);
    }

    public void scrollToPosition(int pos){
        mRecyclerView.scrollToPosition(pos);
    }

    /**
     * Passes the gone flag through to the adapter's loadMoreEnd, unlike onLoadAllCompale, which
     * uses the no-argument form.
     */
    public void loadMoreEnd(boolean gone) {
        if (this.pullToRefreshAdapter != null) {
            this.pullToRefreshAdapter.loadMoreEnd(gone);
        }
    }

    public void addFooterView(View view) {
        if (this.pullToRefreshAdapter != null) {
            this.pullToRefreshAdapter.addFooterView(view);
        }
    }

    public void removeFooterView(View view) {
        if (this.pullToRefreshAdapter != null) {
            this.pullToRefreshAdapter.removeFooterView(view);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseQuickAdapter getPullToRefreshAdapter() {
        return pullToRefreshAdapter;
    }
}
