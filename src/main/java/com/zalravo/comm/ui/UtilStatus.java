/*
 * Gives the activity a light status bar in the given color at zero alpha, and makes the content
 * root's first child fit system windows so it is padded clear of the status bar. An empty root is
 * left alone.
 */
package com.zalravo.comm.ui;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

public final class UtilStatus {

    public static void initStatus(Activity activity, @ColorInt int color) {
        StatusBarUtil.setLightMode(activity);
        StatusBarUtil.setColor(activity, color, 0);
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            ViewGroup rootView = (ViewGroup) contentView;
            if (rootView.getChildCount() > 0) {
                // 第一view 不铺满
                View firstView = rootView.getChildAt(0);
                firstView.setFitsSystemWindows(true);
            }
        }
    }

}
