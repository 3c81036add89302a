/* Stand-in for com.sfh.lib.utils.UtilLog (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Android.util.Log with a tag from a String, a Class or any object.
 */
package com.sfh.lib.utils;

import android.util.Log;

public class UtilLog {

    private static String tag(Object tag) {
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        if (tag instanceof CharSequence) {
            return tag.toString();
        }
        return tag == null ? "UtilLog" : tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }
}
