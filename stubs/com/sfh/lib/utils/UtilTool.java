/* Stand-in for com.sfh.lib.utils.UtilTool (com.sfh.lib MVVM/HTTP framework, not served). */
/*
 * Version name, device id, network state, clipboard and a decimal-places input filter.
 */
package com.sfh.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.sfh.lib.AppCacheManager;

import java.util.UUID;

public class UtilTool {

    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name; // 清单里没写 versionName 时
        } catch (Exception e) {
            return "";
        }
    }

    /** 设备标识：ANDROID_ID，取不到时生成一个并持久保存 */
    public static String getMacDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(id)) {
            id = AppCacheManager.getCache("sfh_device_uuid", String.class);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                AppCacheManager.putCache("sfh_device_uuid", id, true);
            }
        }
        return id;
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setCopyText(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /** 限制输入框小数点后最多 size 位 */
    public static void setEditTextInputSize(EditText editText, final int size) {
        if (editText == null) {
            return;
        }
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = java.util.Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                if (dot >= 0 && (result.length() - dot - 1 > size || result.indexOf('.', dot + 1) >= 0)) {
                    return dest.subSequence(dstart, dend);
                }
                return null;
            }
        };
        editText.setFilters(filters);
    }
}
