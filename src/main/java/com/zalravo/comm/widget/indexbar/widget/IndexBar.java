/*
 * A vertical letter bar that scrolls a linked list to the first item of the touched group. By
 * default it shows A to Z plus #. It can instead show only the indexes present in the data,
 * computed by the data helper from the source list. Touch positions map to equal-height slots, and
 * each change of slot bolds that letter and moves the LinearLayoutManager to the first item whose
 * tag equals it. Both setmLayoutManager and setmSourceDatas must be called before touches can
 * scroll anything.
 */
package com.zalravo.comm.widget.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zalravo.comm.widget.indexbar.bean.BaseIndexPinyinBean;
import com.zalravo.comm.widget.indexbar.helper.IIndexBarDataHelper;
import com.zalravo.comm.widget.indexbar.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引条：触摸某个字母时，列表滚到该分组的第一项
 */
public class IndexBar extends View {

    /**
     * The 27 default entries: the Latin letters plus # for everything else.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private final List<String> mIndexDatas = new ArrayList<>();
    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private LinearLayoutManager mLayoutManager;
    private int mPressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
    }

    /** true：只显示数据里实际有的索引；false：显示完整的 A-Z# */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        initIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 设置数据源：会按首字母排序并填好每项的索引标签 */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // The helper is handed the list itself, and scrollTo indexes into that same list. The
        // adapter must show the items in this order for the positions to match.
        mDataHelper.sortSourceDatas(sourceDatas);
        initIndexDatas();
        return this;
    }

    private void initIndexDatas() {
        // Every change rebuilds the index list from scratch, so it never keeps stale letters.
        // Layout and redraw are requested because the slot height depends on the entry count.
        mIndexDatas.clear();
        if (isNeedRealIndex) {
            mDataHelper.getSortedIndexDatas(mSourceDatas, mIndexDatas);
        } else {
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each entry gets an equal share of the height inside the padding. For example, 540px and
        // 27 entries give 20px slots, so entry 3 is centered at 70px.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            mPaint.setFakeBoldText(i == mPressedIndex);
            // Subtracting half of ascent plus descent moves the baseline so each glyph is
            // vertically centered in its slot. Ascent is negative, so this shifts the text down.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
                // The touch Y is turned into a slot index and clamped to the valid range. For
                // example, with 20px slots, Y 65 gives index 3 ("D"), and dragging above or below
                // the bar sticks to the first or last entry.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                // The list scrolls only when the slot changes, so small moves inside one letter
                // don't scroll it again.
                if (index != mPressedIndex) {
                    mPressedIndex = index;
                    scrollTo(mIndexDatas.get(index));
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action clear the highlight.
                mPressedIndex = -1;
                invalidate();
                break;
        }
        // The bar consumes the whole gesture so it keeps receiving MOVE events after DOWN.
        return true;
    }

    private void scrollTo(String tag) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            // A linear search finds the first item of the group; if no item has this tag, nothing
            // scrolls.
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                // An offset of 0 puts that item at the top of the list.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
