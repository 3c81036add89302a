/*
 * Reads sizes, colours, drawables and strings through the Application context from
 * AppCacheManager, so callers need no Context. Values therefore come from the application's
 * resources and theme, not an Activity's.
 */
package com.zalravo.comm.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.sfh.lib.AppCacheManager;

/**
 * 资源工具（使用 Application 上下文）
 */
public final class ResUtil {

    private ResUtil() {
    }

    private static Context context() {
        return AppCacheManager.getApplication();
    }

    public static int dp2px(float dp) {
        float density = context().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // which gives 23px.
        return (int) (dp * density + 0.5f);
    }

    public static int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static Drawable getResDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    public static String getResString(@StringRes int id) {
        return context().getString(id);
    }

    public static String getResString(@StringRes int id, Object... args) {
        // Fills the resource's format specifiers from args in order.
        return context().getString(id, args);
    }

    public static int getResDimensionPixelOffset(@DimenRes int id) {
        return context().getResources().getDimensionPixelOffset(id);
    }
}
