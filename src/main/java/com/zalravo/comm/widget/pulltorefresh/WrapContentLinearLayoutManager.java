/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException, prints it and
 * returns, so that pass is abandoned instead of crashing the app. Any other exception still
 * propagates.
 */
package com.zalravo.comm.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 数据刷新与布局交错时 RecyclerView 会抛 IndexOutOfBoundsException（Inconsistency detected），这里吞掉避免崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
