/*
 * Opens the system dialer with a number filled in.
 */
package com.zalravo.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 电话
 */
public final class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * 打开拨号界面（不直接拨出）
     */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only shows the number, so no call permission is needed. NEW_TASK allows a
        // non-Activity context, and a failure to start, such as no dialer, is caught and logged.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
