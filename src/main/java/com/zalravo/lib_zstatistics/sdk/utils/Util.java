/*
 * Resolves a view's id to its resource entry name, so R.id.tv_next gives "tv_next"; an id with no
 * resource name gives an empty string.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.view.View;

public class Util {

    /**
     * 控件 id 的资源名，无 id 时返回空串
     */
    public static String getIdName(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return "";
        }
    }
}
