/*
 * Scrollable single-column wheel that draws adapter texts around a fixed center row and lets the
 * user drag and fling between them. Position is held as mSelected plus a pixel mOffset. onDraw
 * places rows from these two values, and moveBy shifts mSelected whenever a drag pushes the offset
 * past half a row. On release, the velocity is turned into a target row and startSettle animates
 * mOffset back to 0. Style values are copied from the static defaults in the constructor, so later
 * changes to them affect only views created afterwards.
 */
package com.zalravo.comm.widget.pickerview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 滚轮选择控件（一列）
 */
public class PickerView extends View {

    /** 全局默认样式：非选中项字号(sp) */
    public static int sOutTextSize = 15;
    /** 选中项字号(sp) */
    public static int sCenterTextSize = 16;
    public static int sCenterColor = Color.BLACK;
    public static int sOutColor = Color.GRAY;
    /** 可见条目数 */
    public static int sDefaultVisibleItemCount = 5;

    public interface Adapter {
        int getItemCount();

        CharSequence getText(int position);
    }

    /**
     * Called on a touch release when the settled row differs from the row selected at the start of
     * that touch; setSelectedPosition does not call it.
     */
    public interface OnSelectedListener {
        void onSelected(PickerView pickerView, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mVisibleCount;
    private final float mOutTextSize;
    private final float mCenterTextSize;
    private final int mCenterColor;
    private final int mOutColor;
    private final DefaultCenterDecoration mCenterDecoration;

    private Adapter mAdapter;
    private int mSelected;
    /**
     * Pixel shift of all rows from their rest position, positive moving them down; drags keep it
     * within half a row, and only a settle animation starts from further away.
     */
    private float mOffset;
    private float mLastY;
    private int mDownSelected;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private OnSelectedListener mListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mVisibleCount = Math.max(1, sDefaultVisibleItemCount);
        mOutTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sOutTextSize, getResources().getDisplayMetrics());
        mCenterTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sCenterTextSize, getResources().getDisplayMetrics());
        mCenterColor = sCenterColor;
        mOutColor = sOutColor;
        mCenterDecoration = new DefaultCenterDecoration(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        int count = getCount();
        // Only clamps when the selection is now past the end; an empty adapter gives 0.
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        invalidate();
    }

    public void setSelectedPosition(int position) {
        stopAnimator();
        mOffset = 0;
        // Clamps into range: position 9 with 5 items selects 4, and any position with no items
        // selects 0.
        mSelected = Math.max(0, Math.min(position, getCount() - 1));
        invalidate();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * mVisibleCount, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Draws one extra row beyond each visible edge, i from -3 to 3 for five rows, so rows
        // sliding in during a drag are already painted.
        int half = mVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = mSelected + i;
            if (position < 0 || position >= count) {
                continue;
            }
            float y = centerY + i * mItemHeight + mOffset;
            boolean center = Math.abs(y - centerY) < mItemHeight / 2f;
            mPaint.setTextSize(center ? mCenterTextSize : mOutTextSize);
            mPaint.setColor(center ? mCenterColor : mOutColor);
            CharSequence text = mAdapter.getText(position);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Ascent is negative, so with ascent -40 and descent 10 the baseline sits 15px below
            // y, which centers the glyphs on the row.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text == null ? "" : text.toString(), centerX, baseline, mPaint);
        }
        int top = (int) (centerY - mItemHeight / 2f);
        mCenterDecoration.drawIndicator(canvas, 0, top, getWidth(), top + mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the touch is not consumed, so no drag, fling or listener call happens.
        if (getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimator();
                mLastY = event.getY();
                mDownSelected = mSelected;
                // Stops a scrolling parent from intercepting the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - mLastY);
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Velocity in px/s is scaled to a projected extra distance; 1600 px/s gives 240px.
                float fling = mVelocityTracker.getYVelocity() * 0.15f;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // 惯性滑动：直接换算成目标条目，再动画归位
                int target = mSelected - Math.round((mOffset + fling) / mItemHeight);
                // Rounding projects the distance into whole rows: with 120px rows, offset 30 and
                // fling 240, (30+240)/120 rounds to 2, so the target is two rows before mSelected;
                // it is then clamped to the item range.
                target = Math.max(0, Math.min(target, getCount() - 1));
                // Rebases the offset onto the new row so nothing jumps: in that example 30 - 240 =
                // -210 keeps the old picture, and the settle animation then slides it to 0.
                mOffset += (target - mSelected) * mItemHeight;
                mSelected = target;
                startSettle();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(float dy) {
        mOffset += dy;
        int count = getCount();
        // Each half row crossed moves the selection one row and takes a full row out of the
        // offset; with 120px rows, an offset of 70 becomes the previous row with offset -50.
        while (mOffset > mItemHeight / 2f && mSelected > 0) {
            mSelected--;
            mOffset -= mItemHeight;
        }
        while (mOffset < -mItemHeight / 2f && mSelected < count - 1) {
            mSelected++;
            mOffset += mItemHeight;
        }
        // At the first or last row the overscroll is capped at half a row.
        if (mSelected == 0 && mOffset > 0) {
            mOffset = Math.min(mOffset, mItemHeight / 2f);
        } else if (mSelected == count - 1 && mOffset < 0) {
            mOffset = Math.max(mOffset, -mItemHeight / 2f);
        }
    }

    private void startSettle() {
        mAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener fires as the animation starts, not when it ends, and only if the row
        // changed since ACTION_DOWN.
        if (mDownSelected != mSelected && mListener != null) {
            mListener.onSelected(this, mSelected);
        }
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            // Cancel leaves mOffset at its last animated value, so a new drag continues from where
            // the rows visibly are.
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
