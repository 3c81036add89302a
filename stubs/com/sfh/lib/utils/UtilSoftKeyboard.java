/* Stand-in for com.sfh.lib.utils.UtilSoftKeyboard (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Hides the soft keyboard.
 */
package com.sfh.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UtilSoftKeyboard {

    public static void hide(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
