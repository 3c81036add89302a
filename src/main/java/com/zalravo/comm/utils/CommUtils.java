/*
 * Static screen and input helpers: dp-to-px conversion, screen size from the system display
 * metrics, a password-visibility toggle, clipboard copy and a decimal-place input filter for
 * EditText. The only state is a cached WindowManager.
 */
package com.zalravo.comm.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * 测量相关的帮助类
 */

public class CommUtils {

    /**
     * Cached from the first context passed in; later calls reuse it and ignore their own context.
     */
    private static WindowManager windowManager;

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 获取当前屏幕的密度
     */
    private static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 获取当前屏幕的字体的密度
     */
    private static float getFontDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }


    /**
     * 获取屏幕信息
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(display);
        return display;
    }

    /**
     * 根据手机的分辨率从 dp(与密度有关) 的单位 转成为 px(像素)
     */
    @Deprecated
    public static int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10.3 dp at density 3.0
        // gives 30.9 + 0.5 = 31.4, which becomes 31.
        return (int) (dpValue * getDensity() + 0.5);
    }


    /**
     * 获取屏幕矩阵
     *
     * @return
     */
    public static Rect getScreenRect() {
        final DisplayMetrics displayMetric = Resources.getSystem().getDisplayMetrics();
        Rect f = new Rect(0, 0, displayMetric.widthPixels, displayMetric.heightPixels);
        return f;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        return getScreenRect().width();
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        return getScreenRect().height();
    }


    /**
     * Returns true when the text is now shown. A non-null transformation that is not a password
     * one switches to hidden and returns false; null or a password transformation switches to
     * shown and returns true. The cursor then goes to the end.
     */
    public static boolean lookEditPassWord(EditText et) {
        boolean lookPassWord;
        TransformationMethod mTransformations = et.getTransformationMethod();
        if (mTransformations != null && !(mTransformations instanceof PasswordTransformationMethod)) {
            lookPassWord = false;
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            lookPassWord = true;
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        String pwd = et.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            et.setSelection(pwd.length());
        }
        return lookPassWord;
    }


    public static boolean copyText(Context context, String label, String text) {
        // On API 11 and above the text is copied through ClipData, which uses the label; older
        // versions set plain text and drop the label. A missing service returns false.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            return true;
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setText(text);
            return true;
        }
    }





    public static void setEditTextInputType(EditText et, int size) {
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // In this filter, returning "" rejects the edit, null keeps it, and any other text
        // replaces it.
        et.setFilters(new InputFilter[]{(source1, start, end, dest, dstart, dend) -> {
            int cl = dest.length();
            if (TextUtils.equals(".", source1)) {
                // A dot typed at the start becomes "0.", so with size 2 a dot put before "5"
                // yields "0.5". It is refused if a dot already sits past index 0 or the text is
                // longer than size.
                if (dstart == 0) {
                    if (TextUtils.indexOf(dest, '.') > 0) return "";
                    else if (cl > size) return "";
                    else return "0.";
                } else {
                    // Elsewhere a dot is refused if one exists, or if more than size characters
                    // would follow it. In "12345" with size 2, a dot at 2 leaves 3 after it and is
                    // refused; a dot at 3 gives "123.45".
                    if (TextUtils.indexOf(dest, '.') > 0) return "";
                    else if (cl - dstart > size) return "";
                    else return null;
                }
            } else {
                if (TextUtils.isEmpty(dest)) return null;
                int index = TextUtils.indexOf(dest, '.');
                // With size 2 and "12.34", a digit typed at the end (dend 5, past the dot at 2) is
                // refused, while one typed before the dot is kept.
                if (index > 0) {
                    int mlength = TextUtils.substring(dest, index + 1, cl).length();
                    if (mlength == size && dend > index) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }


}
