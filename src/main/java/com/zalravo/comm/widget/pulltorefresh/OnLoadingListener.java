/*
 * Separate refresh and load-more callbacks, each given the page number to fetch.
 */
package com.zalravo.comm.widget.pulltorefresh;

@Deprecated
public interface OnLoadingListener {
    void onRefreshUI(int page);
    void onLoadMoreUI(int page);
}
