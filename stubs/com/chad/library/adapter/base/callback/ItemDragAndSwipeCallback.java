/* Stand-in for com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback (BaseRecyclerViewAdapterHelper 2.x, not served):
 * the ItemTouchHelper callback that moves a BaseItemDraggableAdapter's rows while they are dragged. */
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter mAdapter;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.mAdapter = adapter;
    }

    private static boolean isFixedRow(RecyclerView.ViewHolder holder) {
        int type = holder.getItemViewType();
        return type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.LOADING_VIEW
                || type == BaseQuickAdapter.FOOTER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false; // the adapter starts the drag itself on a long press
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isFixedRow(viewHolder)) return makeMovementFlags(0, 0);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        boolean grid = lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager;
        // The library defaults to all four drag directions for any layout manager; this stub drops
        // left and right for linear lists and has no setters to change the flags.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | (grid ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        int swipe = mAdapter.isItemSwipeEnable() ? ItemTouchHelper.END : 0;
        return makeMovementFlags(mAdapter.isItemDraggable() ? drag : 0, swipe);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType() || isFixedRow(target)) return false;
        mAdapter.onItemDragMoving(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!isFixedRow(viewHolder)) mAdapter.onItemSwiped(viewHolder);
    }
}
