/*
 * Tells the adapter library's load-more footer which layout to inflate and which child ids stand
 * for the loading, failed and no-more states; the base LoadMoreView switches between these views.
 */
package com.zalravo.comm.widget.pulltorefresh;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zalravo.comm.widget.R;

/**
 * 列表底部加载更多：加载中 / 加载失败（点击重试）/ 没有更多
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.base_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
