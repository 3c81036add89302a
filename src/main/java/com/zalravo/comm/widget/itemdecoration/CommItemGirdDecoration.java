/*
 * Adds even spacing between grid cells with no outer margin. The horizontal gap is shared across
 * columns, so every cell gives up the same total width. With a GridLayoutManager the column and
 * row come from its span lookup. Any other layout manager is treated as a single column, so items
 * are only spaced vertically.
 */
package com.zalravo.comm.widget.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距：列与列之间 horizontalSpace，行与行之间 verticalSpace，四周不留边
 */
public class CommItemGirdDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public CommItemGirdDecoration(int space) {
        this(space, space);
    }

    public CommItemGirdDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed have no adapter position and get no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Column c gives up c*h/n on the left and h-(c+1)*h/n on the right. For example, with n=3
        // and h=30, the columns get (0,20), (10,10) and (20,0): each loses 20px, so widths stay
        // equal and the outer edges stay flush.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Only rows after the first get top spacing, so the grid has no margin at the top.
        outRect.top = row > 0 ? verticalSpace : 0;
    }
}
