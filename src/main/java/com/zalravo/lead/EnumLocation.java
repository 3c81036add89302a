/*
 * Computes where a guide layer should go relative to a target rectangle, at one of nine anchor
 * points: left, center or right crossed with top, center or bottom. The layer view is measured
 * without limits to get its natural size. The returned point is the layer's top-left corner, in
 * the same coordinates as the target rectangle.
 */
package com.zalravo.lead;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public enum EnumLocation {
    LEFT_TOP, LEFT_BOTTOM, LEFT_CENTER,
    RIGHT_TOP, RIGHT_BOTTOM, RIGHT_CENTER,
    CENTER_TOP, CENTER_BOTTOM, CENTER;


    /**
     * Starts from the target's top-left, so LEFT_TOP changes nothing. Right variants align right
     * edges, bottom variants align bottom edges, and center variants subtract half of each size,
     * with integer truncation. Example: a target spanning x 100..300 and a layer 50 wide give
     * CENTER_TOP x = 300 - 100 - 25 = 175.
     */
    public static Point location(EnumLocation location, Rect targRect, View layer) {

        Rect layerRect = getViewRect(layer);
        Point point = new Point(targRect.left, targRect.top);

        switch (location) {
            case LEFT_TOP:
                break;
            case LEFT_BOTTOM:
                point.y = targRect.bottom - layerRect.height();
                break;
            case LEFT_CENTER:
                point.y = targRect.bottom - targRect.height() / 2 - layerRect.height() / 2;
                break;
            case RIGHT_TOP:
                point.x = targRect.right - layerRect.width();
                break;
            case RIGHT_BOTTOM:
                point.x = targRect.right - layerRect.width();
                point.y = targRect.bottom - layerRect.height();
                break;
            case RIGHT_CENTER:
                point.x = targRect.right - layerRect.width();
                point.y = targRect.bottom - targRect.height() / 2 - layerRect.height() / 2;
                break;
            case CENTER_TOP:
                point.x = targRect.right - targRect.width() / 2 - layerRect.width() / 2;
                break;
            case CENTER_BOTTOM:
                point.x = targRect.right - targRect.width() / 2 - layerRect.width() / 2;
                point.y = targRect.bottom - layerRect.height();
                break;
            case CENTER:
                point.x = targRect.right - targRect.width() / 2 - layerRect.width() / 2;
                point.y = targRect.bottom - targRect.height() / 2 - layerRect.height() / 2;
                break;
        }
        return point;
    }

    /**
     * Measuring with UNSPECIFIED on both axes makes the view report its unconstrained size. The
     * Rect sits at 0,0 and only its width and height are used.
     */
    private static Rect getViewRect(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int height = v.getMeasuredHeight();
        int width = v.getMeasuredWidth();
        return new Rect(0, 0, width, height);
    }
}
