/* Stand-in for com.example.library.AutoFlowLayout (AutoFlowLayout library, not served): lays its item views out left to
 * right, wrapping onto new lines (at most getMaxLines()); a tap selects the item (single choice) and calls
 * OnItemClickListener; getCheckedViews() lists the selected item views. */
package com.example.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoFlowLayout<T> extends ViewGroup {

    private FlowAdapter<T> mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mMaxLines = Integer.MAX_VALUE;
    private boolean mIsMultiChecked;
    private final int mSpacing;

    public AutoFlowLayout(Context context) {
        this(context, null);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The AttributeSet is only passed to the superclass. Spacing is fixed at 8dp, and max
        // lines and multi-check can only be set through the setters, unlike the library's view,
        // which also takes these options from its XML attributes.
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(FlowAdapter<T> adapter) {
        this.mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(i);
            final int position = i;
            view.setOnClickListener(v -> {
                if (!mIsMultiChecked) {
                    for (int j = 0; j < getChildCount(); j++) {
                        if (getChildAt(j) != v) getChildAt(j).setSelected(false);
                    }
                    v.setSelected(true);
                } else {
                    v.setSelected(!v.isSelected());
                }
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position, v);
            });
            addView(view);
        }
    }

    public FlowAdapter<T> getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setMultiChecked(boolean isMultiChecked) {
        this.mIsMultiChecked = isMultiChecked;
    }

    public List<View> getCheckedViews() {
        List<View> checked = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) checked.add(getChildAt(i));
        }
        return checked;
    }

    public void clearViews() {
        removeAllViews();
    }

    public int getMaxLines() {
        return mMaxLines;
    }

    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, height = 0, maxWidth = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (!unbounded && lineWidth > 0 && lineWidth + w > available) {
                if (lines >= mMaxLines) break;
                height += lineHeight + mSpacing;
                maxWidth = Math.max(maxWidth, lineWidth - mSpacing);
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
        height += lineHeight;
        maxWidth = Math.max(maxWidth, lineWidth - mSpacing);
        int w = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > available) {
                lines++;
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            if (lines > mMaxLines) {
                child.layout(0, 0, 0, 0); // beyond the last allowed line: not shown
                continue;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
