/*
 * Nine placements for laying a view over a target rectangle. Each one aligns the view's left edge,
 * right edge or center with the target's horizontally, and its top, bottom or center vertically.
 * location measures the layer at its natural size, then moves the target's top-left corner to the
 * chosen alignment, so the layer always lies inside the target's edges rather than beside them.
 */
package com.zalravo.zczy_hz_minsys.lead;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public enum EnumLocation {

    /**
     * 左上
     */
    LEFT_TOP,

    /**
     * 左下
     */
    LEFT_BOTTOM,

    /**
     * 左中
     */
    LEFT_CENTER,

    /**
     * 右上
     */
    RIGHT_TOP,

    /**
     * 右下
     */
    RIGHT_BOTTOM,

    /**
     * 右中
     */
    RIGHT_CENTER,

    /**
     * 中上
     */
    CENTER_TOP,

    /**
     * 中下
     */
    CENTER_BOTTOM,

    /**
     * 正中
     */
    CENTER;

    public static Point location(EnumLocation enumLocation, Rect targRect, View layer) {
        Rect layerRect = getViewRect(layer);
        // Starting at the target's top-left gives LEFT_TOP, which has no case. It also supplies
        // the axis each other case leaves unchanged.
        Point point = new Point(targRect.left, targRect.top);
        switch (enumLocation) {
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
            // Example: a target of (100,200,300,260) and a layer measuring 80 by 40 give x = 300 -
            // 100 - 40 = 160 and y = 260 - 30 - 20 = 210. For odd sizes, integer division rounds
            // the halves down.
            case CENTER:
                point.x = targRect.right - targRect.width() / 2 - layerRect.width() / 2;
                point.y = targRect.bottom - targRect.height() / 2 - layerRect.height() / 2;
                break;
        }
        return point;
    }

    /**
     * Measures with unspecified specs, so the view reports its wrap-content size even before it is
     * attached or laid out. The rect sits at the origin, so only its width and height matter.
     */
    private static Rect getViewRect(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        return new Rect(0, 0, width, height);
    }
}
