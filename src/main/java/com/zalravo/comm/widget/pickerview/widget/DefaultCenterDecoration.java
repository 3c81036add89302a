/*
 * Draws the two horizontal lines that bound a picker's selected row; the picker supplies the row
 * rectangle and this class only strokes its top and bottom edges.
 */
package com.zalravo.comm.widget.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 选择器中间选中项的上下分割线
 */
public class DefaultCenterDecoration {

    /** 分割线默认颜色（可全局修改） */
    public static int sDefaultLineColor = 0xFFE5E5E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultCenterDecoration(Context context) {
        // Stroke width equals the screen density, so the lines are one dp thick.
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mPaint.setColor(sDefaultLineColor);
    }

    public void drawIndicator(Canvas canvas, int left, int top, int right, int bottom) {
        if (mPaint.getColor() == 0) {
            return;
        }
        canvas.drawLine(left, top, right, top, mPaint);
        canvas.drawLine(left, bottom, right, bottom, mPaint);
    }
}
