/*
 * Image span centered vertically on its text: getSize enlarges the line metrics to fit the taller
 * of text and image, and draw offsets the image from the text's middle.
 */
package com.zalravo.comm.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = d.getBounds().height();
            // 文字行高与图片高度取大者，居中分配
            int centerY = pfm.ascent + fontHeight / 2;
            // With ascent -40 and descent 10, the text center is -15; an 80px image gives half 40,
            // so the line spans -55 to 25.
            int half = Math.max(fontHeight, drawableHeight) / 2;
            fm.ascent = fm.top = centerY - half;
            fm.descent = fm.bottom = centerY + half;
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The image top is the text center minus half the image height: baseline 100 with the
        // metrics above puts the center at 85, so an 80px image starts at 45.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
