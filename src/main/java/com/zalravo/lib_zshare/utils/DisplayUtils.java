/*
 * Converts dp to pixels using the display density and rounds to the nearest pixel; for example,
 * 10dp at density 2.75 gives 28.
 */
package com.zalravo.lib_zshare.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
