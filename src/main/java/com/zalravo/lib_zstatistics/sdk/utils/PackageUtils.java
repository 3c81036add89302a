/*
 * Process and package helpers: they tell whether the code runs in the app's main process and read
 * the app's version name.
 */
package com.zalravo.lib_zstatistics.sdk.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

public class PackageUtils {

    /**
     * 是否为主进程
     */
    public static boolean isMain(Context context) {
        String processName = null;
        // API 28 added Application.getProcessName; older releases scan the running processes for
        // this pid instead.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If no entry matches this pid, processName stays null, and the check below treats the
            // process as the main one.
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        // 取不到进程名时按主进程处理
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, context.getPackageName());
    }

    public static String getPackageVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // versionName is null when the manifest has none; that case and a failed lookup both
            // give an empty string.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
