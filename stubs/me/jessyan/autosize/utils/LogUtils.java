/* Stand-in for me.jessyan.autosize.utils.LogUtils (AndroidAutoSize, not served): debug logging under the tag "AndroidAutoSize",
 * printed only after setDebug(true). */
package me.jessyan.autosize.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "AndroidAutoSize";
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String message) {
        if (debug) Log.d(TAG, message);
    }

    public static void w(String message) {
        if (debug) Log.w(TAG, message);
    }

    public static void e(String message) {
        if (debug) Log.e(TAG, message);
    }
}
