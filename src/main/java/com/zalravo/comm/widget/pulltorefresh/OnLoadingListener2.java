/*
 * A single load callback, given the page to fetch; page 1 means refresh.
 */
package com.zalravo.comm.widget.pulltorefresh;

public interface OnLoadingListener2 {
    void onLoadUI(int page);
}
