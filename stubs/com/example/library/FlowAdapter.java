/* Stand-in for com.example.library.FlowAdapter (AutoFlowLayout library, not served): supplies AutoFlowLayout's item views. */
package com.example.library;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class FlowAdapter<T> {

    private final List<T> mList;

    public FlowAdapter(List<T> list) {
        this.mList = list;
    }

    public FlowAdapter(T[] array) {
        this(Arrays.asList(array));
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public abstract View getView(int position);
}
