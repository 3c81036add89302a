/*
 * Draws group titles in a sectioned list. Each group's first item gets a title band above it, and
 * the current group's title stays pinned at the top. Groups are found by comparing each item's
 * getSuspensionTag with the previous item's tag in mDatas. mDatas must therefore be in the same
 * order as the adapter. getItemOffsets reserves the band, onDraw paints titles into the reserved
 * bands, and onDrawOver paints the pinned title above all children.
 */
package com.zalravo.comm.widget.itemdecoration.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 分组标题：每组第一项上方画标题（索引标签），列表顶部悬停当前分组的标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#F5F5F5");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#666666");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mPaddingLeft;
    private List<? extends BaseIndexPinyinBean> mDatas;
    private int mTitleHeight;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The title band is 30dp high and the text starts 15dp in, both converted with the screen
        // density.
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (15 * density);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int position) {
        // Out-of-range positions and a missing list give null, which the callers treat as "no
        // title".
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position).getSuspensionTag();
    }

    /** 该位置是分组的第一项 */
    private boolean isGroupFirst(int position) {
        String tag = tagAt(position);
        // An item starts a group when it has a non-empty tag that differs from the previous item's
        // tag. Position 0 starts one whenever its tag is non-empty.
        return !TextUtils.isEmpty(tag) && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Layout position is used so the offsets follow the item's current place during layout.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isGroupFirst(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isGroupFirst(position)) {
                // The band is drawn just above the child's top margin, in the space getItemOffsets
                // reserved.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first attached child decides which group's title is pinned.
        View child = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一组的标题把当前悬停标题顶上去
        String next = tagAt(position + 1);
        // When the next item starts another group and the top child's bottom edge has moved into
        // the band, the pinned title is pushed up with it. For example, with an 90px band,
        // paddingTop 0 and a child bottom at 60, the title is drawn at -30, partly off screen, so
        // the next title appears to push it out.
        if (next != null && !tag.equals(next) && child.getBottom() < top + mTitleHeight) {
            top = child.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits half the text bounds' height below the band's middle, which roughly
        // centers the glyphs vertically.
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
