/*
 * Reads the running app's version code, checks whether a downloaded package file is a readable
 * package for this same app, and hands a file to the system installer. isLegalApk and installApk
 * run independently, and installApk itself only checks that the file exists.
 */
package com.zalravo.apk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.sfh.lib.AppCacheManager;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 安装包检查与安装
 */
public final class ApkCheckUtils {

    private ApkCheckUtils() {
    }

    /**
     * 当前安装的版本号
     */
    public static int getLocationVersionCode() {
        Context context = AppCacheManager.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Falls back to 0 when the lookup throws, so a failed lookup compares lower than any
            // positive version code.
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 下载的安装包是否完整合法：是完整的 apk（含 AndroidManifest.xml 与 classes.dex 的 zip），
     * 能被系统解析，且包名与本应用一致
     */
    public static boolean isLegalApk(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() <= 0) {
            return false;
        }
        boolean manifest = false;
        boolean dex = false;
        // Opening fails on truncated or non-zip files, which rejects an interrupted download.
        // Entry names must match exactly at the archive root, so classes2.dex alone would not
        // count.
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if ("AndroidManifest.xml".equals(name)) {
                    manifest = true;
                } else if ("classes.dex".equals(name)) {
                    dex = true;
                }
            }
        } catch (Exception e) {
            // 下载不完整，不是合法的 zip
            return false;
        }
        if (!manifest || !dex) {
            return false;
        }
        // The system parses the archive only after the cheaper zip checks pass. A null result
        // means it is not a readable package, and its package name must equal this app's.
        Context context = AppCacheManager.getApplication();
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        return info != null && TextUtils.equals(info.packageName, context.getPackageName());
    }

    /**
     * 呼起系统安装
     *
     * @param auth FileProvider authority（7.0 以上使用）
     */
    public static void installApk(Context context, File apk, String auth) {
        if (context == null || apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context, such as the Application, start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, auth, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
