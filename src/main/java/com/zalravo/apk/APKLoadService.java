/*
 * Downloads an update APK on the IntentService worker thread and reports progress through local
 * broadcasts on ACTION, which VersonLoadDialog listens for. startLoadService passes the EVersion
 * as JSON in the "DATA" extra. onHandleIntent parses it back and asks loadAPK whether a download
 * is needed. It downloads if so, then validates the file and either installs it or reports
 * "ERROR". The cache folder holds APKs for a single file name: when the name stored under
 * "version_code" changes, the folder is emptied first.
 */
package com.zalravo.apk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.sfh.lib.AppCacheManager;
import com.sfh.lib.http.down.HttpDownHelper;
import com.sfh.lib.http.down.ProgressListener;

import java.io.File;

public class APKLoadService extends IntentService {

    /**
     * 升级广播
     */
    public static final String ACTION = "com.zalravo.apk";

    /**
     * 升级下载apk服务
     */
    public static void startLoadService(Context context, EVersion eVersion) {
        Intent intent = new Intent(context, APKLoadService.class);
        // EVersion is sent as a JSON string because Intent extras cannot carry the object itself.
        intent.putExtra("DATA", eVersion.toJson());
        context.startService(intent);
    }

    private File mApk;

    /**
     * 当前升级数据
     */
    private EVersion version;

    public APKLoadService() {
        super("APKLoadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent data) {
        // loadAPK must run before the download and the check below, because it sets mApk.
        version = EVersion.toJsonObject(data.getStringExtra("DATA"));
        if (loadAPK(version)) {
            // The currentTime query parameter gives each request a distinct URL. The legality
            // check below runs only after start() returns.
            try {
                //开始下载
                new HttpDownHelper.Builder(version.getVersionPath() + "?currentTime=" + System.currentTimeMillis())
                        .setTagFile(mApk).setProgressListener(new ProgressListener() {
                    @Override
                    public void onProgress(long max, long percent, long progress) {
                        Intent intent = new Intent(ACTION);
                        intent.putExtra("type", "LOAD");
                        intent.putExtra("size", percent);
                        // Both sizes are converted from bytes to MB. For example, 5242880 /
                        // 1048576 = 5.0f, which the dialog shows as "5.00 M".
                        intent.putExtra("loadSize", progress / (1024.0f * 1024.0f));
                        intent.putExtra("allSize", max / (1024.0f * 1024.0f));
                        LocalBroadcastManager.getInstance(APKLoadService.this).sendBroadcast(intent);
                    }
                }).start();
            } catch (Exception e) {
                //下载中断异常
                Intent intent = new Intent(ACTION);
                // After this error broadcast, execution still falls through to the file check
                // below.
                intent.putExtra("type", "ERROR");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        // Runs both after a download and when loadAPK found a valid cached APK.
        if (ApkCheckUtils.isLegalApk(mApk.getAbsolutePath())) {
            //升级 呼起升级 完成
            Intent intent = new Intent(ACTION);
            intent.putExtra("type", "LOAD");
            // 101 is above any percentage, and VersonLoadDialog treats any size above 100 as
            // finished.
            intent.putExtra("size", 101L);
            intent.putExtra("apk", mApk.getAbsolutePath());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            ApkCheckUtils.installApk(this, mApk, version.getAuth());
        } else {
            //升级错误
            Intent intent = new Intent(ACTION);
            intent.putExtra("type", "ERROR");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            Toast.makeText(this, "下载更新失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false only when a non-empty APK that passes isLegalApk already exists, so the
     * download is skipped. For example, fileName "app" with versionNum "120" checks "app120.apk".
     */
    private boolean loadAPK(EVersion eVersion) {
        String fileName = eVersion.getFileName() + eVersion.getVersionNum();
        this.mApk = exitFile(fileName);
        if (this.mApk.exists() && this.mApk.length() > 0) {
            if (ApkCheckUtils.isLegalApk(this.mApk.getAbsolutePath())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the "apk" folder under the file cache if it is missing, and clears it when the file
     * name changed. The returned file may not exist yet.
     */
    private File exitFile(String fileName) {
        File update = new File(AppCacheManager.getFileCache(), "apk");
        if (!update.exists())
            update.mkdirs();
        clearLoadFile(update, fileName);
        return new File(update + File.separator + fileName + ".apk");
    }

    private static final String VERSION_CODE = "version_code";

    /**
     * On first use the stored value is null, so it differs from installApkCode. The new name is
     * saved and every old file is deleted.
     */
    private void clearLoadFile(File file, String installApkCode) {
        if (!file.exists()) {
            return;
        }
        String versionCode = AppCacheManager.getCache(VERSION_CODE, String.class);
        if (!TextUtils.equals(installApkCode, versionCode)) {
            AppCacheManager.putCache(VERSION_CODE, installApkCode, true);
            deleteAllFiles(file);
        }
    }

    /**
     * Deletes depth-first, because File.delete removes a folder only when it is empty. The root
     * folder is kept. listFiles returns null on error, and then nothing is deleted.
     */
    private void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile()) {
                    // 判断是否为文件
                    f.delete();
                } else if (f.isDirectory()) {
                    // 否则为文件夹
                    deleteAllFiles(f);
                    // 将文件夹删除
                    f.delete();
                }
            }
        }
    }

}
