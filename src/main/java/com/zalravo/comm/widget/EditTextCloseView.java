/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and
 * non-empty text, rechecking after every text change and focus change. onDraw overlays a small
 * text label centered on that icon. onTouchEvent treats an up event inside the icon's horizontal
 * band as a tap that empties the field. The draw and touch code both test only whether the right
 * slot holds a drawable, so any right drawable set by other code gets the same label and clearing.
 */
package com.zalravo.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空
 */
public class EditTextCloseView extends AppCompatEditText {

    private Drawable mCloseDrawable;

    public EditTextCloseView(Context context) {
        super(context);
        init();
    }

    public EditTextCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCloseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.base_close_circle);
        if (mCloseDrawable != null) {
            // The 18dp fallback is used when the drawable reports no intrinsic size; at density 3
            // it is 54px. Bounds must be set here because showClose uses setCompoundDrawables,
            // which does not size the drawable.
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            int w = mCloseDrawable.getIntrinsicWidth() > 0 ? mCloseDrawable.getIntrinsicWidth() : size;
            int h = mCloseDrawable.getIntrinsicHeight() > 0 ? mCloseDrawable.getIntrinsicHeight() : size;
            mCloseDrawable.setBounds(0, 0, w, h);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClose(hasFocus() && s.length() > 0);
            }
        });
        // The icon starts hidden because a new view has neither focus nor text.
        showClose(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClose(focused && length() > 0);
    }

    private void showClose(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // were.
        setCompoundDrawables(drawables[0], drawables[1], show ? mCloseDrawable : null, drawables[3]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable close = getCompoundDrawables()[2];
        if (close != null) {
            // 清除图标上写明“清除”
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF333333);
            // getScrollX and getScrollY are added because TextView scrolls its canvas, which keeps
            // the label on the icon when the text scrolls.
            float x = getScrollX() + getWidth() - getPaddingRight() - close.getBounds().width() / 2f;
            // Setting the baseline a third of the text size below the vertical center roughly
            // centers the glyphs; at 10sp with a scaled density of 3, the size is 30px and the
            // baseline sits 10px below center.
            canvas.drawText("清除", x, getScrollY() + getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The band runs from the icon's left edge to the view's right edge, right padding
            // included. For example, with width 600, right padding 20 and an icon 54 wide, any up
            // at x 526 or more clears the text and consumes the event.
            int closeLeft = getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width();
            if (event.getX() >= closeLeft) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
